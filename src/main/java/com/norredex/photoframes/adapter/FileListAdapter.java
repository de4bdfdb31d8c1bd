/*
 * Binds the host's list of ImageItem paths to image rows loaded by Glide. The context passed in
 * must also implement FileActionListener, because each ViewHolder casts it. Taps and the
 * long-press dialog's choice go back through that interface, and the host decides what each action
 * index does. The list is held rather than copied, so the host must notify the adapter after
 * changing it.
 */
package com.norredex.photoframes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norredex.photoframes.listener.FileActionListener;
import com.norredex.photoframes.model.ImageItem;
import com.village.frame.norredex.myvillagephotoframes.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One row per saved image. A tap reports the row's position to the host (a FileActionListener);
 * a long press offers the file's actions, 0 wallpaper and 1 share.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {

    /**
     * The dialog item order gives the which index: 0 for wallpaper and 1 for share, matching
     * FileActionListener.
     */
    private static final String[] ACTIONS = {"Set as Wallpaper", "Share"};

    private final Context context;
    private final ArrayList<ImageItem> items;

    public FileListAdapter(Context context, ArrayList<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_gallery, parent, false);
        // Forces full width whatever the layout file sets, so each row spans the list.
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide loads asynchronously and replaces an earlier request on a recycled holder's
        // ImageView.
        Glide.with(context).load(items.get(position).getPath()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // The row's root view must be the ImageView itself, or this cast fails.
            image = (ImageView) itemView;
            // Cast once per holder. A context that isn't a FileActionListener fails here, when the
            // first row is created.
            final FileActionListener listener = (FileActionListener) context;
            itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
            itemView.setOnLongClickListener(v -> {
                // The file is taken at press time from the holder's current adapter position, so
                // it matches the row as it is now bound.
                final File file = new File(items.get(getAdapterPosition()).getPath());
                new AlertDialog.Builder(context)
                        .setItems(ACTIONS, (dialog, which) -> listener.onItemAction(which, file))
                        .show();
                // Returning true consumes the long press, so the click listener doesn't also fire.
                return true;
            });
        }
    }
}
