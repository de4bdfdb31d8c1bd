/*
 * Pager pages are plain ImageViews built on demand. instantiateItem creates one, adds it to the
 * container and returns the view itself as the page key; isViewFromObject compares keys by
 * identity, and destroyItem removes the view again. The item list is shared with the caller, not
 * copied.
 */
package com.norredex.photoframes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.norredex.photoframes.model.ImageItem;

import java.util.ArrayList;

/**
 * One full-screen image page per saved image, loaded from its path.
 */
public class FullscreenPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<ImageItem> items;

    public FullscreenPagerAdapter(Context context, ArrayList<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the very view it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // FIT_CENTER keeps the whole image visible with its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(items.get(position).getPath()).into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
