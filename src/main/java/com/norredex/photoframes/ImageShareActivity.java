/*
 * Shows the saved images full screen in a pager and lets the user step through them, share one, or
 * set it as the wallpaper. The page starts at the index passed in the "position" extra.
 * currentIndex is the state everything shares: the page-change listener and the arrow buttons both
 * update it, while the share and wallpaper actions read it. The title always shows the path of the
 * current image. All view clicks arrive in onViewClicked, which the ButterKnife binding wires up
 * during onCreate.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.norredex.photoframes.adapter.FullscreenPagerAdapter;
import com.norredex.photoframes.model.ImageItem;
import com.norredex.photoframes.util.FrameHelper;
import com.village.frame.norredex.myvillagephotoframes.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageShareActivity extends BaseAdActivity {
    /**
     * ImageShareActivity_ViewBinding assigns these fields directly, so they cannot be private.
     */
    ViewPager pager;
    private FullscreenPagerAdapter pagerAdapter;
    int position;
    ImageView btnLeft;
    ImageView btnRight;
    LinearLayout btnShare;
    LinearLayout btnWall;

    /**
     * onCreate replaces this list with FrameHelper.listSavedImages. The adapter and every index
     * lookup then use that same list instance.
     */
    private ArrayList<ImageItem> photos = new ArrayList<>();
    /**
     * Index of the image on screen. It must stay in step with the pager, because shareImage and
     * setAsWallpaper act on photos.get(currentIndex).
     */
    int currentIndex;
    private TextView titleView;

    /**
     * Puts a custom TextView in the action bar and keeps it in titleView, so later page changes
     * can rewrite its text. The "My Album" text is replaced in onCreate by the path of the first
     * image shown.
     */
    private void addCustomTitle() {
        titleView = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        titleView.setTextColor(ContextCompat.getColor(ImageShareActivity.this, R.color.white));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("My Album");

        titleView.setTypeface(ResourcesCompat.getFont(this, R.font.lucon));

        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone. onCreate
        // must therefore turn the up arrow back on afterwards.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(titleView);
    }

    private void setAsWallpaper() {
        try {
            // decodeFile returns null for a missing or undecodable file, and createScaledBitmap
            // then throws; the outer catch turns that into the failure toast.
            Bitmap bm = BitmapFactory.decodeFile(photos.get(currentIndex).getPath());
            Point size = FrameHelper.getScreenSize(this);
            // Scales to the exact screen size without keeping the aspect ratio. For example, a
            // 3000x2000 image on a 1080x1920 screen becomes exactly 1080x1920.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, size.x, size.y, true);

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            // One offset step and desired dimensions equal to the screen size ask launchers not to
            // scroll a wider wallpaper.
            wallpaperManager.setWallpaperOffsetSteps(1, 1);
            wallpaperManager.suggestDesiredDimensions(size.x, size.y);

            // An IOException from setBitmap is reported here. Any other failure, including a null
            // bitmap, reaches the outer catch, which shows the same message.
            try {
                wallpaperManager.setBitmap(resizedBitmap);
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
     * Asks for confirmation before changing the wallpaper. Only "Yes" calls setAsWallpaper.
     * Because the dialog is cancelable, back or an outside tap closes it with no change.
     */
    private void showWallpaperDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ImageShareActivity.this);
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.wall_desc));
        builder.setTitle(getResources().getString(R.string.wall_title));
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setAsWallpaper();
                        dialog.dismiss();

                    }
                });

        builder.setNegativeButton(
                "NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Turns the current file into a content URI and offers it through a share chooser. The type is
     * always sent as image/jpeg, and the read-grant flag lets the receiving app open the URI.
     */
    public void shareImage() {
        try {
            File f = new File(photos.get(currentIndex).getPath());
            // The authority must match the provider declared in the manifest. A file outside the
            // provider's configured paths makes getUriForFile throw IllegalArgumentException,
            // which is caught below and told to the user.
            Uri uri = FileProvider.getUriForFile(ImageShareActivity.this, "com.village.frame.norredex.myvillagephotoframes.provider", f);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, getShareText());
            i.setType("image/jpeg");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(i, "Share Image"));

        } catch (Exception e) {
            e.printStackTrace();
            showToast("Unable to share Image,Try Again...");
        }

    }

    /**
     * Order matters here. The layout and binding come first so that pager exists. addCustomTitle
     * must run before titleView.setText. The list must be loaded before the adapter is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_share);
        ButterKnife.bind(this);

        if(FrameHelper.enabled){
            setBannerContainer(R.id.rootViewGroup);
        }

        // The "position" extra defaults to 0. It must be a valid index, and the saved list must
        // not be empty, or photos.get(position) below throws.
        position = getIntent().getIntExtra("position", 0);
        currentIndex = position;
        photos = FrameHelper.listSavedImages(this);
        addCustomTitle();
        // Restores the up arrow that addCustomTitle's setDisplayOptions cleared.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pagerAdapter = new FullscreenPagerAdapter(this, photos);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(position);
        titleView.setText(photos.get(position).getPath());
        // The listener is added after setCurrentItem, so it does not report the initial jump.
        // currentIndex and the title were already set for that page.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // A swipe keeps currentIndex and the title in step with the page now shown.
                currentIndex = position;

                titleView.setText(photos.get(position).getPath());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Both arrows wrap around: with 5 images, left at index 0 goes to 4, and right at index 4 goes
     * to 0. gotopos stays -1 for share and wallpaper clicks. It also stays -1 when the list is
     * empty: left gives size - 1 = -1, and right matches neither branch, so nothing moves.
     */
    public void onViewClicked(View view) {
        int gotopos = -1;

        switch (view.getId()) {
            case R.id.btn_swipe_left:
                if (currentIndex > 0) {
                    gotopos = currentIndex - 1;
                } else if (currentIndex == 0) {
                    gotopos = photos.size() - 1;
                }
                break;
            case R.id.btn_swipe_right:
                if (currentIndex < photos.size() - 1) {
                    gotopos = currentIndex + 1;
                } else if (currentIndex == photos.size() - 1) {
                    gotopos = 0;

                }
                break;
            case R.id.layoutShare:

                shareImage();
                break;
            case R.id.layoutSetWall:
                showWallpaperDialog();
                break;
        }

        // Sets the state directly instead of relying on the listener. Moving to a different page
        // also fires onPageSelected, which writes the same values again.
        if (gotopos >= 0) {
            currentIndex = gotopos;
            pager.setCurrentItem(currentIndex);
            titleView.setText(photos.get(currentIndex).getPath());

        }

    }
}
