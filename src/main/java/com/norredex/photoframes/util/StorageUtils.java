/*
 * Works out where images are saved and estimates memory headroom. getSaveDirectory builds a
 * default folder named after the app. A custom folder stored in the default shared preferences can
 * replace it, either with no checks or only after isWritableDirectory writes and deletes a test
 * file there. getAvailableMemory stands apart from the rest.
 */
package com.norredex.photoframes.util;

import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.village.frame.norredex.myvillagephotoframes.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class StorageUtils {
    public static double getAvailableMemory() {
        double maxMemory = Runtime.getRuntime().maxMemory();
        double allocatedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        double nativeHeapSize = Debug.getNativeHeapAllocatedSize();
        // Returns bytes: the maximum heap minus the used Java heap minus the allocated native
        // heap. For example, 256 MB − 100 MB − 50 MB = 106 MB. The result can be negative.
        return (maxMemory - allocatedMemory) - nativeHeapSize;
    }

    public static String getSaveDirectory(Context context, boolean sdCard, boolean fullBase, boolean pictures) {
        StringBuilder sb;
        String appFolder;
        // With pictures set, the path is Pictures/AppName with no trailing separator; otherwise it
        // is root/AppName/ with one.
        if (pictures) {
            sb = new StringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
            sb.append(File.separator);
            appFolder = context.getResources().getString(R.string.app_name);
        } else {
            sb = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
            appFolder = context.getResources().getString(R.string.app_name);
            appFolder = "/" + appFolder + "/";
        }
        sb.append(appFolder);
        String dataPath = sb.toString();
        String prefDir = PreferenceManager.getDefaultSharedPreferences(context).getString("save_image_directory_custom", null);
        if (prefDir != null) {
            // The trailing separator is needed because isWritableDirectory appends its test file
            // name directly to this string.
            prefDir = prefDir + File.separator;
            // With fullBase set, the preference is returned as is and no access checks run.
            if (fullBase) {
                return prefDir;
            }
            File prefDirFile = new File(prefDir);
            // canRead and canWrite are false for a missing folder, so the write test, which could
            // create the folder, only runs on one that already exists.
            boolean isPrefDirOk = prefDirFile.canRead() && prefDirFile.canWrite() && isWritableDirectory(prefDir);
            if (isPrefDirOk) {
                dataPath = prefDir;
            }
        }
        return dataPath;
    }

    // Checks the directory by writing and deleting a small test file in it
    public static boolean isWritableDirectory(String directory) {
        boolean isWritable = false;
        Writer writer = null;
        try {
            File file = new File(directory);
            // Plain concatenation: for /sd/Frames/ the test file is /sd/Frames/mpp.
            String fileName = directory + "mpp";
            file.mkdirs();
            // If the file cannot be opened, the FileNotFoundException reaches the outer catch and
            // false is returned.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "utf-8"));
            try {
                writer.write("Something");
                // Set only after the write call returns. The test file is then closed and deleted.
                isWritable = true;
                writer.close();
                File f = new File(fileName);
                f.delete();
                writer.close();
                return isWritable;
            } catch (IOException e) {
                writer.close();
                return isWritable;
            } finally {
                try {
                    writer.close();
                } catch (Exception fe) {
                }
            }
        } catch (IOException e2) {
            // Not writable: isWritable stays false.
        }
        return isWritable;
    }
}
