/*
 * Lets a host implement only the callbacks it needs. FileListAdapter casts its context to this
 * type and calls both methods.
 */
package com.norredex.photoframes.listener;

import java.io.File;

/**
 * Events of a list of saved image files. Both default to doing nothing, for hosts that show no
 * such list.
 */
public interface FileActionListener {

    default void onItemClick(int position) {
    }

    /**
     * @param which 0 to set the file as wallpaper, 1 to share it
     */
    default void onItemAction(int which, File file) {
    }
}
