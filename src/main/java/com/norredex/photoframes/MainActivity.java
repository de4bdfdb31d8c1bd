/*
 * Home screen that offers camera capture, gallery pick, the album list and a store rating. The
 * first three actions check the storage and camera permissions first. If any is missing, the
 * action requests it with its own code (123, 456, 789), and onRequestPermissionsResult either
 * resumes that action or shows a settings dialog. A camera result (34) and a gallery result (12)
 * both end by opening FrameActivity with an image path. photoPath links getCameraImageUri to
 * onActivityResult and survives recreation through the saved state. When FrameHelper.enabled is
 * true, an interstitial is offered after the editor opens and reloaded when it closes.
 */
package com.norredex.photoframes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;

import com.norredex.photoframes.util.FrameHelper;
import com.norredex.photoframes.util.ImagePicker;
import com.google.android.gms.ads.MobileAds;
import com.village.frame.norredex.myvillagephotoframes.R;

import java.io.File;

@SuppressLint("NewApi")
public class MainActivity extends BaseAdActivity {

    /**
     * All three permissions are requested and checked together for every action. Opening the
     * gallery or the albums therefore also needs the camera permission.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * MainActivity_ViewBinding writes these fields directly, so they cannot be private.
     */
    LinearLayout btnCamera;
    LinearLayout btnGallery;
    LinearLayout btnCollection;
    LinearLayout btnRateUS;
    /**
     * Created in onCreate. Its picked-image callback opens the editor, and openFrameEditor reads
     * its imagePath.
     */
    ImagePicker imagePicker;
    String photoPath;

    private void addCustomTitle() {
        TextView titleView = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setLines(1);
        titleView.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(getResources().getString(R.string.app_name));

        titleView.setTypeface(ResourcesCompat.getFont(this, R.font.lucon));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(titleView);
    }

    /**
     * Shown instead of the default back action. "Exit" dismisses and finishes the activity. "Rate"
     * opens the store listing but leaves this screen open. "Cancel" only dismisses.
     */
    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setCancelable(true);
        builder.setMessage("Please rate us if you like our app,your rating and feedback is more valuable to us");
        builder.setTitle("Rate us before you exit");
        builder.setNegativeButton(
                "Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        builder.setPositiveButton(
                "Rate",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openStoreListing(getPackageName());
                    }
                });
        builder.setNeutralButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create();

        builder.show();
    }

    /**
     * Starts the editor with the path from imagePicker, isSession false and frame index 0. The
     * interstitial is offered only after startActivity has been called.
     */
    private void openFrameEditor() {
        Intent myIntent = new Intent(getApplicationContext(), FrameActivity.class);
        myIntent.putExtra("selectedImagePath", imagePicker.imagePath);
        myIntent.putExtra("isSession", false);
        myIntent.putExtra("imgframe", 0);
        startActivity(myIntent);

        if (FrameHelper.enabled) {
            showInterstitialIfReady();
        }
    }

    /**
     * Requests a fresh interstitial once one closes, so the next opened image can show another.
     */
    @Override
    public void onInterstitialClosed() {

        if (FrameHelper.enabled) {
            loadInterstitialAd(true);
        }

    }

    /**
     * Target file for the camera. The name is fixed, so every capture overwrites the same file.
     * photoPath keeps its absolute path for request code 34 in onActivityResult, which does not
     * read the result intent; onSaveInstanceState keeps it across a recreation.
     */
    public Uri getCameraImageUri() {
        // mkdir creates only the final directory level, under the external storage root.
        File photoDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        if (!photoDirectory.exists()) {
            photoDirectory.mkdir();
        }
        File photoFile = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name), "IMG_hello.tmp");
        // The file must lie inside the paths configured for this provider authority. Otherwise
        // getUriForFile throws, and nothing here or in openCamera catches it.
        Uri uri = FileProvider.getUriForFile(MainActivity.this, "com.village.frame.norredex.myvillagephotoframes.provider", photoFile);
        photoPath = photoFile.getAbsolutePath();
        return uri;

    }

    /**
     * The dialog is not cancelable, so the user must pick a button. The positive button is
     * labelled "Cancel" and only dismisses. The negative "Settings" button opens this app's
     * details page. Request code 9 has no branch in onActivityResult, so coming back from settings
     * does nothing until the user taps an action again.
     */
    public void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Permission Required")
                .setCancelable(false)
                .setMessage("Please grant permissions Without Permissions app will not work. Click Settings to go to App settings.")
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 9);

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, such as a cancelled camera or picker, falls through to
        // super with no action.
        if (requestCode == 34 && resultCode == RESULT_OK) {
            try {
                // Relies on photoPath, set by getCameraImageUri before the camera was started.
                Intent myIntent = new Intent(getApplicationContext(), FrameActivity.class);
                myIntent.putExtra("selectedImagePath", photoPath);
                myIntent.putExtra("imgframe", 0);
                startActivity(myIntent);

                if (FrameHelper.enabled) {
                    showInterstitialIfReady();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 12) {
            try {
                // ImagePicker reads the picked image from data. The callback set in onCreate opens
                // the editor once ImagePicker reports a picked image. Exceptions are only logged.
                imagePicker.onGalleryResult(data);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is never called, so back only shows the rate dialog. The screen closes through its
     * "Exit" button.
     */
    @Override
    public void onBackPressed() {
        showRateDialog();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The camera's file outlives this activity when the system recreates it meanwhile.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }

        // The ads SDK is initialised before loadNativeAd and loadInterstitialAd run below.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        ButterKnife.bind(this);

        if (FrameHelper.enabled) {
            loadNativeAd(R.id.rootViewGroup,R.layout.ad_unified_image);
            loadInterstitialAd(true);

        }

        // Created before the first click can arrive. Gallery results in onActivityResult call
        // imagePicker and need it to be non-null.
        imagePicker = new ImagePicker(MainActivity.this);
        imagePicker.setPickerCallback(new ImagePicker.PickerCallback() {
            @Override
            public void onImagePicked() {
                openFrameEditor();
            }
        });


        addCustomTitle();

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a camera capture can still find its file after
        // the activity is recreated.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Success is judged by re-checking every permission, not by grantResults. Example: if
        // camera is denied on code 456, the check fails and the settings dialog appears. Unknown
        // codes return silently.
        if (requestCode == 123) {
            if (hasPermissions(this, PERMISSIONS)) {
                openCamera();
                return;
            }
        } else if (requestCode == 456) {
            if (hasPermissions(this, PERMISSIONS)) {
                openGallery();
                return;
            }
        } else if (requestCode == 789) {
            if (hasPermissions(this, PERMISSIONS)) {
                Intent intent = new Intent(this, ColActivity.class);
                startActivity(intent);
                return;
            }
        } else {
            return;
        }

        showPermissionDialog();


    }


    /**
     * With every permission granted, getCameraImageUri both supplies EXTRA_OUTPUT and sets
     * photoPath, which the code 34 branch of onActivityResult later reads.
     */
    void openCamera() {
        if (!hasPermissions(MainActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 123);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraImageUri());
            startActivityForResult(takePictureIntent, 34);

        }
    }

    void openGallery() {

        if (!hasPermissions(MainActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 456);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 12);
        }

    }


    /**
     * The albums screen opens straight away when the permissions are held. Otherwise it opens from
     * onRequestPermissionsResult under code 789.
     */
    void takeMeToAlbums() {
        if (!hasPermissions(MainActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 789);
        } else {
            Intent intent = new Intent(MainActivity.this, ColActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same store link as the dialog's "Rate" button, but without the dialog and without finishing.
     */
    void rateUs() {
        openStoreListing(getPackageName());
    }

}
