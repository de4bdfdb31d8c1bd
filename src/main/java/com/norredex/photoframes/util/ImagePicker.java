/*
 * Used in two steps: the host sets a PickerCallback, then passes the gallery result Intent to
 * onGalleryResult. That method fills imagePath and calls the callback on the calling thread.
 * imagePath is overwritten by every pick and stays null until the first.
 */
package com.norredex.photoframes.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a gallery pick into a readable file path and tells the host.
 */
public class ImagePicker {

    public interface PickerCallback {
        void onImagePicked();
    }

    /**
     * Path of a readable file holding the last picked image.
     */
    public String imagePath;

    private final Activity activity;
    private PickerCallback callback;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setPickerCallback(PickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes the picked image's URI from the gallery result. A file:// URI is used as it is; any
     * other is copied into a new file in the app's cache, since it has no file path.
     */
    public void onGalleryResult(Intent data) throws IOException {
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            imagePath = uri.getPath();
        } else {
            // Each content pick makes a new, uniquely named file in the cache directory. Earlier
            // copies are not deleted here.
            File copy = File.createTempFile("picked", ".jpg", activity.getCacheDir());
            // try-with-resources closes both streams even if the copy fails. An IOException then
            // reaches the caller with imagePath unchanged and no callback.
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            }
            imagePath = copy.getAbsolutePath();
        }
        if (callback != null)
            callback.onImagePicked();
    }
}
