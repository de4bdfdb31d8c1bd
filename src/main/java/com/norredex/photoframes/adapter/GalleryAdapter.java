/*
 * Reuses ThumbnailAdapter's binding and click wiring with the gallery item layout. It overrides
 * only the click, so the host gets the tapped drawable id instead of the position, and the context
 * must implement ImageEventListener.
 */
package com.norredex.photoframes.adapter;

import android.content.Context;

import com.norredex.photoframes.listener.ImageEventListener;
import com.village.frame.norredex.myvillagephotoframes.R;

import java.util.ArrayList;

/**
 * One thumbnail per sticker drawable; a tap tells the host (an ImageEventListener) the sticker's
 * drawable id.
 */
public class GalleryAdapter extends ThumbnailAdapter {

    public GalleryAdapter(Context context, ArrayList<Integer> stickerIds) {
        super(context, stickerIds, R.layout.item_image_gallery);
    }

    @Override
    protected void onItemClick(int position) {
        ((ImageEventListener) context).onStickerSelected(drawableIds.get(position));
    }
}
