/*
 * Shows the user's saved images in a single-column list, where each image can be opened, set as
 * wallpaper after a confirmation dialog, or shared through a chooser. onCreate inflates the
 * layout, binds the views, loads the list from FrameHelper.listSavedImages and hands it to a
 * FileListAdapter. The FileActionListener callbacks onItemClick and onItemAction handle taps and
 * actions on items. Wallpaper and share failures are caught and reported with a toast. Ads are set
 * up only when FrameHelper.enabled is true and the list is non-empty.
 */
package com.norredex.photoframes;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.norredex.photoframes.adapter.FileListAdapter;
import com.norredex.photoframes.listener.FileActionListener;
import com.norredex.photoframes.model.ImageItem;
import com.norredex.photoframes.util.FrameHelper;
import com.village.frame.norredex.myvillagephotoframes.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ColActivity extends BaseAdActivity implements FileActionListener {

    /**
     * Filled by ColActivity_ViewBinding during ButterKnife.bind in onCreate, and null before that
     * call.
     */
    RecyclerView collRecyclerView;
    TextView emptyTextView;

    private GridLayoutManager layoutManager;
    private FileListAdapter adapter;
    /**
     * Starts empty and is replaced in onCreate by the list from FrameHelper.listSavedImages, and
     * that same list object is given to the adapter.
     */
    private ArrayList<ImageItem> items = new ArrayList<>();

    /**
     * Decodes the file, stretches it to exactly the screen's width and height without keeping the
     * aspect ratio, and installs it as the wallpaper. If decodeFile cannot read the file it
     * returns null, createScaledBitmap then throws, and the outer catch shows the failure toast.
     */
    private void setWallpaper(File file) {
        try {

            Bitmap bitmapOrg = BitmapFactory.decodeFile(file.getAbsolutePath());
            Point size = FrameHelper.getScreenSize(this);
            Bitmap wallBitmap = Bitmap.createScaledBitmap(bitmapOrg, size.x, size.y, true);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            wallpaperManager.setWallpaperOffsetSteps(1f, 1f);
            wallpaperManager.suggestDesiredDimensions(size.x, size.y);
            // setBitmap declares IOException, which this inner catch handles; the outer catch
            // covers decoding, scaling and other runtime errors, and both show the same toast.
            try {
                wallpaperManager.setBitmap(wallBitmap);
                showToast("WallPaper Applied Successfully");
            } catch (IOException e) {
                e.printStackTrace();
                showToast("Unable to Change Wallpaper");
            }

        } catch (Exception e) {
            e.printStackTrace();

            showToast("Unable to Change Wallpaper");
        }

    }

    /**
     * The file parameter is final so the anonymous listener can capture it. Only Yes calls
     * setWallpaper, while NO, Back or a tap outside (setCancelable(true)) close the dialog without
     * any change.
     */
    private void confirmSetWallpaper(final File file) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.wall_desc));
        builder.setTitle(getResources().getString(R.string.wall_title));
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                setWallpaper(file);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // Shows a centered title view in the action bar.
    private void addCustomTitle() {
        TextView textView = new TextView(ColActivity.this);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textView.setText("My Album");
        textView.setTypeface(ResourcesCompat.getFont(this, R.font.lucon));
        // DISPLAY_SHOW_CUSTOM replaces every display option and hides the default title, so this
        // call must stay before setDisplayHomeAsUpEnabled in onCreate or it would clear the Up
        // arrow.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(ColActivity.this, ImageShareActivity.class);
        // Only the item index is passed, under the extra key "position".
        intent.putExtra("position", pos);
        startActivity(intent);
    }

    @Override
    public void onItemAction(int which, File file) {
        // A which value of 0 asks to set the wallpaper, and any other value, for example 1, shares
        // the file.
        if (which == 0) {
            confirmSetWallpaper(file);
        } else {
            shareImage(file);
        }
    }

    public void shareImage(File file) {
        try {
            // The authority must equal the one declared for the FileProvider in the manifest,
            // otherwise getUriForFile throws and the catch tells the user.
            Uri uri = FileProvider.getUriForFile(this, "com.village.frame.norredex.myvillagephotoframes.provider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
            shareIntent.setType("image/jpeg");
            // Lets the app picked in the chooser read the content URI for this send.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share Image"));

        } catch (Exception ex) {
            ex.printStackTrace();
            showToast("Unable to share Image,Try Again...");
        }
    }

    @Override
    public void onBackPressed() {
        if (FrameHelper.enabled) {
            // The interstitial is offered before super.onBackPressed, which by default finishes
            // the activity.
            showInterstitialIfReady();
        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up collRecyclerView and
        // emptyTextView in it and throws if either is missing.
        setContentView(R.layout.activity_col);

        ButterKnife.bind(this);

        items = FrameHelper.listSavedImages(ColActivity.this);

        // An empty list shows emptyTextView and skips both banner and interstitial setup.
        if (items.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            if (FrameHelper.enabled) {
                setBannerContainer(R.id.rootViewGroup);
                loadInterstitialAd(true);
            }
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
        addCustomTitle();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A span count of 1 gives a single-column grid, so items appear as a vertical list.
        layoutManager = new GridLayoutManager(this, 1);
        collRecyclerView.setLayoutManager(layoutManager);

        adapter = new FileListAdapter(this, items);
        collRecyclerView.setAdapter(adapter);
    }
}
