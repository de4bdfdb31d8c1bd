package com.norredex.photoframes.listener;

import java.io.File;

/**
 * Events of the editor's frame and sticker lists.
 */
public interface ImageEventListener {

    /**
     * @param index position of the tapped frame in the frames list
     */
    void onFrameSelected(int index);

    /**
     * @param drawableId drawable of the tapped sticker
     */
    void onStickerSelected(int drawableId);

    /**
     * An image at the position is ready in the file.
     */
    void onImageReady(int position, File photoFile);
}
