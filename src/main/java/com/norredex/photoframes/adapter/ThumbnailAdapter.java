/*
 * Binds a list of drawable resource ids to ImageView items inflated from a layout chosen by the
 * caller. Each ViewHolder routes its click to the overridable onItemClick, which by default
 * reports the position to the context as an ImageEventListener. Subclasses such as GalleryAdapter
 * change only that hook. The item layout's root must be an ImageView, and the id list belongs to
 * the caller, so changes to it need a notify call.
 */
package com.norredex.photoframes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norredex.photoframes.listener.ImageEventListener;

import java.util.ArrayList;

/**
 * One thumbnail per frame drawable; a tap tells the host (an ImageEventListener) the frame's
 * position.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

    protected final Context context;
    protected final ArrayList<Integer> drawableIds;
    /**
     * Layout resource inflated for every item. It is passed in so subclasses can share this code
     * with their own layout.
     */
    private final int itemLayout;

    public ThumbnailAdapter(Context context, ArrayList<Integer> drawableIds, int itemLayout) {
        this.context = context;
        this.drawableIds = drawableIds;
        this.itemLayout = itemLayout;
    }

    /**
     * Called with the position of a tapped item.
     */
    protected void onItemClick(int position) {
        ((ImageEventListener) context).onFrameSelected(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.image.setImageResource(drawableIds.get(position));
    }

    @Override
    public int getItemCount() {
        return drawableIds.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
            // getAdapterPosition is read at click time, so the position is current even after the
            // holder has been rebound.
            itemView.setOnClickListener(v -> onItemClick(getAdapterPosition()));
        }
    }
}
