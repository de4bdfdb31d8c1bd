/*
 * Static helpers for frames, ads, saved images and screen size. listSavedImages scans one folder
 * named after the app on external storage, keeps files that pass isImageFile and wraps each one in
 * an ImageItem. The class keeps no instance state.
 */
package com.norredex.photoframes.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.norredex.photoframes.model.ImageItem;
import com.google.android.gms.ads.AdRequest;
import com.village.frame.norredex.myvillagephotoframes.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrameHelper {
    public static boolean enabled = true;

    /**
     * Drawable resource ids for twelve frame backgrounds; index 0 is framebg01.
     */
    public static Integer[] frameBackgrounds = {R.drawable.framebg01, R.drawable.framebg02, R.drawable.framebg03, R.drawable.framebg04, R.drawable.framebg05, R.drawable.framebg06, R.drawable.framebg07, R.drawable.framebg08, R.drawable.framebg09, R.drawable.framebg10, R.drawable.framebg11, R.drawable.framebg12};

    public static final List<String> imageExtensions;

    static {
        // Extensions are stored in lowercase only, and isImageFile lowercases before it looks one
        // up, so JPG and Png also match.
        imageExtensions = Arrays.asList("jpg", "jpeg", "png");
    }

    // add ids from console of devices you want to test the ads on
    public static AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.addTestDevice("6D7750539B6BB27A93C5D08114B29C4C");
        builder.addTestDevice("D8263737EE87AC88791F6CB35C9E586B");
        return builder.build();
    }

    public static ArrayList<ImageItem> listSavedImages(Context context) {
        ArrayList<ImageItem> images = new ArrayList<>();
        // The folder is the external storage root plus the app_name string. Nothing is created
        // here, so a missing folder gives an empty list.
        File directory = new File(Environment.getExternalStorageDirectory() + File.separator + context.getResources().getString(R.string.app_name));

        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles returns null when the folder cannot be read, and that case also gives an
            // empty list.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String path = files[i].getAbsolutePath();
                    String name = files[i].getName();
                    // Files are chosen by extension alone; their contents are not checked.
                    if (isImageFile(path)) {
                        ImageItem pictureObj = new ImageItem();
                        pictureObj.setName(name);
                        pictureObj.setPath(path);
                        images.add(pictureObj);
                    }
                }
                if (images.size() > 0) {
                    // Reverses whatever order listFiles returned, which the platform does not
                    // define.
                    Collections.reverse(images);
                }
            }
        }
        return images;
    }

    public static boolean isImageFile(String pathName) {
        // Takes the text after the last dot. For /x/a.b/photo.JPG that is JPG, which is lowercased
        // to jpg and accepted. A path with no dot gives lastIndexOf -1, so the whole path is
        // compared and does not match.
        String fileExt = pathName.substring(pathName.lastIndexOf(".") + 1);
        return imageExtensions.contains(fileExt.toLowerCase(Locale.getDefault()));
    }

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        try {
            // For newer devices
            display.getSize(size);
        } catch (NoSuchMethodError ignore) {
            // Older device
            size.x = display.getWidth();
            size.y = display.getHeight();
        }

        return size;
    }
}
