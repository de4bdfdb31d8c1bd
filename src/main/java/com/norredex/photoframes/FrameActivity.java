/*
 * Runs the photo-frame editor: a movable photo in imgMovable sits under a frame background in
 * imageFrame inside mainFrame, and sticker views can be stacked on top. onCreate fills the frame
 * and sticker pickers, takes the photo path from the intent or saved state, and loads it.
 * onViewClicked switches the bottom panels and starts the camera, gallery, save, share and
 * wallpaper actions. The photo path is set either by getCameraImageUri before a capture or by
 * ImagePicker's callback after a gallery pick, and loadSelectedImage reads it each time. Save,
 * share and wallpaper each take the selected sticker out of edit mode and then snapshot mainFrame
 * through captureView.
 */
package com.norredex.photoframes;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.norredex.photoframes.adapter.GalleryAdapter;
import com.norredex.photoframes.adapter.SpacingItemDecoration;
import com.norredex.photoframes.adapter.ThumbnailAdapter;
import com.norredex.photoframes.listener.FileActionListener;
import com.norredex.photoframes.listener.ImageEventListener;
import com.norredex.photoframes.listener.TouchListener;
import com.norredex.photoframes.util.FrameHelper;
import com.norredex.photoframes.util.ImagePicker;
import com.norredex.photoframes.view.FrameView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.village.frame.norredex.myvillagephotoframes.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Receives frame and sticker picks through onFrameSelected and onStickerSelected, and interstitial
 * and delay events through onInterstitialClosed and onDelayFinished.
 */
public class FrameActivity extends BaseAdActivity implements ImageEventListener, FileActionListener {

    private Dialog loadingDialog;
    /**
     * Each panel animation is loaded again on every click, so these fields only hold the latest
     * instance, which is the one the listeners are attached to.
     */
    private Animation stickerPanelAnim, stickerPanelOutAnim;
    private Animation framePanelInAnim, framePanelOutAnim;
    private Animation photoPanelOutAnim;

    ImageView imageFrame;

    ImageView mImageSticker;

    ImageView mImageFrames;

    ImageView mImagePhoto;


    LinearLayout mCameraLayout;

    LinearLayout mGalleryLayout;

    TextView mLabelSticker;

    TextView mLabelFrames;

    TextView mLabelPhoto;

    ImageView btnClose;

    ImageView btnCloseFrame;

    RecyclerView stickerRecycler;

    RecyclerView framesRecycler;

    ImageView btnGallery;

    ImageView mCamera;

    ImageView btnClosePhoto;

    ImageView btnSetWall;

    ImageView btnSave;

    ImageView btnShare;

    RelativeLayout layoutScroll;

    RelativeLayout layoutFrames;

    RelativeLayout layoutPhoto;

    /**
     * The user's photo; a TouchListener moves it, and onSelect removes that listener while a
     * sticker is being edited.
     */
    ImageView imgMovable;

    /**
     * Holds the frame, the photo and the stickers; its drawing cache is the image that gets saved,
     * shared or set as wallpaper.
     */
    FrameLayout mainFrame;

    FrameLayout mainScreen;

    LinearLayout controlLayout;

    ImagePicker photoPicker;

    /**
     * Same order as FrameHelper.frameBackgrounds, so a list position is also an index into that
     * array.
     */
    ArrayList<Integer> frameIds;
    private ArrayList<Integer> stickerIds;
    private LinearLayoutManager stickerLayoutManager;
    private GalleryAdapter stickerAdapter;
    /**
     * Stickers in the stacking order this class keeps: added at the end, removed on delete, and
     * moved to the end on bring-to-front.
     */
    private ArrayList<View> movableViews;

    /**
     * The one sticker in edit mode, or null until the first sticker is added.
     */
    private FrameView selectedView;

    /**
     * Takes edit mode from the previous sticker, if there is one, and gives it to frameView, which
     * must not be null.
     */
    private void selectView(FrameView frameView) {
        if (selectedView != null)
            selectedView.setInEdit(false);

        selectedView = frameView;
        selectedView.setInEdit(true);
    }

    /**
     * Builds a FrameView for a drawable resource id, wires its callbacks to movableViews,
     * mainFrame and the photo's touch handling, then adds it on top and selects it.
     */
    private void addStickerView(int imageRes) {
        final FrameView frameView = new FrameView(this);
        frameView.setImageResource(imageRes);
        frameView.setOperationListener(new FrameView.OperationListener() {
            @Override
            public void onDelete() {
                // Dropping it from both the list and mainFrame keeps the two in step, so a deleted
                // sticker is not reordered later.
                movableViews.remove(frameView);
                mainFrame.removeView(frameView);
            }

            @Override
            public void onSelect(FrameView frameView) {
                // stop the movable photo from taking touches while a sticker is edited
                imgMovable.setOnTouchListener(null);
                // Moves edit mode from the previous sticker to the touched one; selectedView was
                // set by selectView when the first sticker was added.
                selectedView.setInEdit(false);
                selectedView = frameView;
                selectedView.setInEdit(true);
            }

            @Override
            public void onTouchReleased() {
                // The photo's touch listener, removed in onSelect, comes back about two seconds
                // after the release.
                restoreTouchAfterDelay();
            }

            @Override
            public void onBringToFront(FrameView frameView) {
                // Move this sticker to the end of the list
                int index = movableViews.indexOf(frameView);
                // Example: with [A, B, C] and B brought to front, index 1 is removed and B is
                // appended, giving [A, C, B]; C at index 2 equals size - 1 and returns early.
                if (index == movableViews.size() - 1)
                    return;

                // Only movableViews is reordered here; this method leaves mainFrame's child order
                // as it is.
                frameView = (FrameView) movableViews.remove(index);
                movableViews.add(movableViews.size(), frameView);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mainFrame.addView(frameView, params); // Add sticker view to view
        movableViews.add(frameView); // Add sticker view to list

        // A new sticker becomes the one in edit mode, taking it from any earlier sticker.
        selectView(frameView);
    }

    /**
     * Non-null only while a touch restore is pending; restoreTouchAfterDelay uses it as its guard.
     */
    private Handler handler = null;


    /**
     * Slides the photo panel out, and only when the animation ends marks it GONE and clears its
     * tab highlight, so the panel stays drawn while it moves.
     */
    private void hidePhotoLayout() {
        photoPanelOutAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
        layoutPhoto.startAnimation(photoPanelOutAnim);
        photoPanelOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutPhoto.setVisibility(View.GONE);
                mImagePhoto.setSelected(false);
                mLabelPhoto.setSelected(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Click handler for the editor's controls, chosen by view id. Opening the sticker, frame or
     * photo panel highlights its tab, slides it in and hides the other two at once without
     * animation, so one panel at most is shown after an open. Close buttons slide their panel out
     * and hide it when the animation ends. In this switch, break and return both just end the
     * method.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnClosePhoto:
                hidePhotoLayout();
                break;
            // Clicks on this id are taken with no action.
            case R.id.layout_scroll:
                break;
            // The chosen image comes back to onActivityResult under request code 12.
            case R.id.layoutGallery:
                openGallery();
                return;
            // The capture comes back to onActivityResult under request code 34.
            case R.id.layoutCamera:
                openCamera();
                return;
            // Opens the sticker panel (layoutScroll).
            case R.id.layoutLeft:
                mImageFrames.setSelected(false);
                mLabelFrames.setSelected(false);
                mImagePhoto.setSelected(false);
                mLabelPhoto.setSelected(false);
                mImageSticker.setSelected(true);
                mLabelSticker.setSelected(true);
                layoutScroll.setVisibility(View.VISIBLE);
                stickerPanelAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
                layoutScroll.startAnimation(stickerPanelAnim);
                if (layoutFrames.getVisibility() == View.VISIBLE) {
                    layoutFrames.setVisibility(View.GONE);
                }
                if (layoutPhoto.getVisibility() == View.VISIBLE) {
                    layoutPhoto.setVisibility(View.GONE);
                }
                return;
            // Closes the sticker panel; its tab stays highlighted until the slide-out ends.
            case R.id.btn_close:
                stickerPanelOutAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
                layoutScroll.startAnimation(stickerPanelOutAnim);
                stickerPanelOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layoutScroll.setVisibility(View.GONE);
                        mImageSticker.setSelected(false);
                        mLabelSticker.setSelected(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
            // Opens the frame panel.
            case R.id.layoutFrames:
                mImageSticker.setSelected(false);
                mLabelSticker.setSelected(false);
                mImagePhoto.setSelected(false);
                mLabelPhoto.setSelected(false);
                mImageFrames.setSelected(true);
                mLabelFrames.setSelected(true);
                layoutFrames.setVisibility(View.VISIBLE);
                framePanelInAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
                layoutFrames.startAnimation(framePanelInAnim);
                if (layoutScroll.getVisibility() == View.VISIBLE) {
                    layoutScroll.setVisibility(View.GONE);
                }
                if (layoutPhoto.getVisibility() == View.VISIBLE) {
                    layoutPhoto.setVisibility(View.GONE);
                }
                return;
            // Closes the frame panel with the same animate-then-hide steps as the sticker panel.
            case R.id.btn_closeFrame:
                framePanelOutAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
                layoutFrames.startAnimation(framePanelOutAnim);
                framePanelOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layoutFrames.setVisibility(View.GONE);
                        mImageFrames.setSelected(false);
                        mLabelFrames.setSelected(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
            // Opens the photo-source panel; it reuses the stickerPanelAnim field for its slide-in.
            case R.id.layoutPhoto:
                mImageSticker.setSelected(false);
                mLabelSticker.setSelected(false);
                mImagePhoto.setSelected(true);
                mLabelPhoto.setSelected(true);
                mImageFrames.setSelected(false);
                mLabelFrames.setSelected(false);
                layoutPhoto.setVisibility(View.VISIBLE);
                stickerPanelAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
                layoutPhoto.startAnimation(stickerPanelAnim);
                if (layoutFrames.getVisibility() == View.VISIBLE) {
                    layoutFrames.setVisibility(View.GONE);
                }
                if (layoutScroll.getVisibility() == View.VISIBLE) {
                    layoutScroll.setVisibility(View.GONE);
                }
                return;
            // Asks for confirmation before the wallpaper changes.
            case R.id.layoutWall:
                showWallpaperDialog();
                return;
            case R.id.layoutSave:
                saveImage();
                return;
            case R.id.layoutShare:
                shareImage();
                return;
        }
    }

    /**
     * Choosing Yes calls setAsWallpaper, which applies the captured frame as wallpaper.
     */
    private void showWallpaperDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("Do you want to set mobile wallpaper?");
        builder.setTitle("Wallpaper Confirmation");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setAsWallpaper();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int id) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Copies every frame background id into frameIds in array order and shows them in a horizontal
     * list.
     */
    private void setupFramesRecycler() {
        frameIds = new ArrayList<>();
        for (int i = 0; i < FrameHelper.frameBackgrounds.length; i++) {
            frameIds.add(FrameHelper.frameBackgrounds[i]);
        }

        // setHasFixedSize tells the RecyclerView its own size does not depend on the adapter's
        // contents.
        framesRecycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(
                FrameActivity.this,
                LinearLayoutManager.HORIZONTAL,
                false);

        framesRecycler.setLayoutManager(layoutManager);

        // Each item is inflated from item_image_gallery.
        ThumbnailAdapter frameAdapter = new ThumbnailAdapter(this, frameIds, R.layout.item_image_gallery);
        framesRecycler.setAdapter(frameAdapter);
    }

    private void setupStickerRecycler() {
        // Built only once per activity instance; the order of these adds, not the numbers in the
        // names, is the order the stickers are shown in.
        if (stickerIds == null) {
            stickerIds = new ArrayList<>();
            stickerIds.add(R.drawable.stickers_01);
            stickerIds.add(R.drawable.stickers_02);
            stickerIds.add(R.drawable.stickers_03);
            stickerIds.add(R.drawable.stickers_04);
            stickerIds.add(R.drawable.stickers_05);
            stickerIds.add(R.drawable.stickers_06);
            stickerIds.add(R.drawable.stickers_07);
            stickerIds.add(R.drawable.stickers_08);
            stickerIds.add(R.drawable.stickers_09);
            stickerIds.add(R.drawable.stickers_10);
            stickerIds.add(R.drawable.stickers_89);
            stickerIds.add(R.drawable.stickers_90);
            stickerIds.add(R.drawable.stickers_91);
            stickerIds.add(R.drawable.stickers_92);
            stickerIds.add(R.drawable.stickers_93);
            stickerIds.add(R.drawable.stickers_94);
            stickerIds.add(R.drawable.stickers_122);
            stickerIds.add(R.drawable.stickers_123);
            stickerIds.add(R.drawable.stickers_124);
            stickerIds.add(R.drawable.stickers_125);
            stickerIds.add(R.drawable.stickers_126);
            stickerIds.add(R.drawable.stickers_127);
            stickerIds.add(R.drawable.stickers_128);
            stickerIds.add(R.drawable.stickers_129);
            stickerIds.add(R.drawable.stickers_130);
            stickerIds.add(R.drawable.stickers_131);
            stickerIds.add(R.drawable.stickers_132);
            stickerIds.add(R.drawable.stickers_133);
            stickerIds.add(R.drawable.stickers_95);
            stickerIds.add(R.drawable.stickers_96);

            stickerIds.add(R.drawable.stickers_11);
            stickerIds.add(R.drawable.stickers_12);
            stickerIds.add(R.drawable.stickers_13);
            stickerIds.add(R.drawable.stickers_14);
            stickerIds.add(R.drawable.stickers_15);
            stickerIds.add(R.drawable.stickers_16);
            stickerIds.add(R.drawable.stickers_17);
            stickerIds.add(R.drawable.stickers_18);
            stickerIds.add(R.drawable.stickers_19);
            stickerIds.add(R.drawable.stickers_20);
            stickerIds.add(R.drawable.stickers_21);
            stickerIds.add(R.drawable.stickers_22);
            stickerIds.add(R.drawable.stickers_23);
            stickerIds.add(R.drawable.stickers_24);
            stickerIds.add(R.drawable.stickers_25);
            stickerIds.add(R.drawable.stickers_26);
            stickerIds.add(R.drawable.stickers_27);
            stickerIds.add(R.drawable.stickers_28);
            stickerIds.add(R.drawable.stickers_29);
            stickerIds.add(R.drawable.stickers_30);

            stickerIds.add(R.drawable.stickers_31);
            stickerIds.add(R.drawable.stickers_32);
            stickerIds.add(R.drawable.stickers_33);
            stickerIds.add(R.drawable.stickers_34);
            stickerIds.add(R.drawable.stickers_35);
            stickerIds.add(R.drawable.stickers_36);
            stickerIds.add(R.drawable.stickers_37);
            stickerIds.add(R.drawable.stickers_38);
            stickerIds.add(R.drawable.stickers_39);
            stickerIds.add(R.drawable.stickers_40);
            stickerIds.add(R.drawable.stickers_41);
            stickerIds.add(R.drawable.stickers_42);
            stickerIds.add(R.drawable.stickers_43);
            stickerIds.add(R.drawable.stickers_44);
            stickerIds.add(R.drawable.stickers_45);
            stickerIds.add(R.drawable.stickers_46);
            stickerIds.add(R.drawable.stickers_47);
            stickerIds.add(R.drawable.stickers_48);
            stickerIds.add(R.drawable.stickers_49);
            stickerIds.add(R.drawable.stickers_50);

            stickerIds.add(R.drawable.stickers_101);
            stickerIds.add(R.drawable.stickers_102);
            stickerIds.add(R.drawable.stickers_103);
            stickerIds.add(R.drawable.stickers_104);
            stickerIds.add(R.drawable.stickers_105);
            stickerIds.add(R.drawable.stickers_106);
            stickerIds.add(R.drawable.stickers_107);
            stickerIds.add(R.drawable.stickers_108);
            stickerIds.add(R.drawable.stickers_109);
            stickerIds.add(R.drawable.stickers_110);
            stickerIds.add(R.drawable.stickers_111);
            stickerIds.add(R.drawable.stickers_112);
            stickerIds.add(R.drawable.stickers_113);
            stickerIds.add(R.drawable.stickers_114);
            stickerIds.add(R.drawable.stickers_115);
            stickerIds.add(R.drawable.stickers_116);
            stickerIds.add(R.drawable.stickers_117);
            stickerIds.add(R.drawable.stickers_118);
            stickerIds.add(R.drawable.stickers_119);
            stickerIds.add(R.drawable.stickers_120);
            stickerIds.add(R.drawable.stickers_121);

            stickerIds.add(R.drawable.stickers_134);
            stickerIds.add(R.drawable.stickers_135);
            stickerIds.add(R.drawable.stickers_136);
            stickerIds.add(R.drawable.stickers_137);
            stickerIds.add(R.drawable.stickers_138);
            stickerIds.add(R.drawable.stickers_139);
            stickerIds.add(R.drawable.stickers_140);
            stickerIds.add(R.drawable.stickers_141);
            stickerIds.add(R.drawable.stickers_142);
            stickerIds.add(R.drawable.stickers_143);
            stickerIds.add(R.drawable.stickers_144);

            stickerIds.add(R.drawable.stickers_145);
            stickerIds.add(R.drawable.stickers_146);
            stickerIds.add(R.drawable.stickers_147);
            stickerIds.add(R.drawable.stickers_148);
            stickerIds.add(R.drawable.stickers_149);
            stickerIds.add(R.drawable.stickers_150);

            stickerIds.add(R.drawable.stickers_51);
            stickerIds.add(R.drawable.stickers_52);
            stickerIds.add(R.drawable.stickers_53);
            stickerIds.add(R.drawable.stickers_54);
            stickerIds.add(R.drawable.stickers_55);
            stickerIds.add(R.drawable.stickers_56);
            stickerIds.add(R.drawable.stickers_57);
            stickerIds.add(R.drawable.stickers_58);
            stickerIds.add(R.drawable.stickers_59);
            stickerIds.add(R.drawable.stickers_60);
            stickerIds.add(R.drawable.stickers_61);
            stickerIds.add(R.drawable.stickers_62);
            stickerIds.add(R.drawable.stickers_63);
            stickerIds.add(R.drawable.stickers_64);
            stickerIds.add(R.drawable.stickers_65);
            stickerIds.add(R.drawable.stickers_66);
            stickerIds.add(R.drawable.stickers_67);
            stickerIds.add(R.drawable.stickers_68);
            stickerIds.add(R.drawable.stickers_69);
            stickerIds.add(R.drawable.stickers_70);

            stickerIds.add(R.drawable.stickers_71);
            stickerIds.add(R.drawable.stickers_72);
            stickerIds.add(R.drawable.stickers_73);
            stickerIds.add(R.drawable.stickers_74);
            stickerIds.add(R.drawable.stickers_75);
            stickerIds.add(R.drawable.stickers_76);
            stickerIds.add(R.drawable.stickers_77);
            stickerIds.add(R.drawable.stickers_78);
            stickerIds.add(R.drawable.stickers_79);
            stickerIds.add(R.drawable.stickers_80);
            stickerIds.add(R.drawable.stickers_81);
            stickerIds.add(R.drawable.stickers_82);
            stickerIds.add(R.drawable.stickers_83);
            stickerIds.add(R.drawable.stickers_84);
            stickerIds.add(R.drawable.stickers_85);
            stickerIds.add(R.drawable.stickers_86);
            stickerIds.add(R.drawable.stickers_87);
            stickerIds.add(R.drawable.stickers_88);


            stickerIds.add(R.drawable.stickers_97);
            stickerIds.add(R.drawable.stickers_98);
            stickerIds.add(R.drawable.stickers_99);
            stickerIds.add(R.drawable.stickers_100);

        }

        // Unlike the frame list, this RecyclerView may resize with its contents; items are spaced
        // by the value 10 given to SpacingItemDecoration.
        stickerRecycler.setHasFixedSize(false);
        stickerAdapter = new GalleryAdapter(this, stickerIds);
        stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        stickerRecycler.setLayoutManager(stickerLayoutManager);
        stickerRecycler.setAdapter(stickerAdapter);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(10);
        stickerRecycler.addItemDecoration(itemDecoration);

        stickerRecycler.setAdapter(stickerAdapter);
    }

    /**
     * Loads the file at imagePath into imgMovable with a cross-fade; any exception is printed and
     * the view keeps what it showed before.
     */
    private void loadSelectedImage() {
        try {
            // Both the memory and disk caches are skipped, so a new photo written to the same
            // path, as the camera does, is not served from an older cached copy.
            RequestBuilder<Drawable> builder = Glide.with(this)
                    .load(imagePath)
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
            builder.transition(DrawableTransitionOptions.withCrossFade());
            builder.into(imgMovable);
            // Clears any rotation left on the view from the previous photo.
            imgMovable.setRotation(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaced by the generated file name on each save.
     */
    String savedFileName = "myImage";

    /**
     * Whether the last save wrote its file; onDelayFinished reports it.
     */
    boolean saveSucceeded;

    /**
     * Unlike selectView, it keeps selectedView, so a later onSelect can still move edit mode from
     * it.
     */
    private void deselectView() {
        if (selectedView != null)
            selectedView.setInEdit(false);
    }

    /**
     * Lets the user pick any image type through a chooser.
     */
    void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 12);
    }

    /**
     * Writes a JPEG snapshot of mainFrame to the app's folder in external storage and sets
     * saveSucceeded, which onDelayFinished turns into a toast. saveSucceeded is set within this
     * call, before the method returns.
     */
    private void saveImage() {
        deselectView();

        showProgressThenRun(4000L, "Please Wait Processing Image...");
        this.mainFrame.setDrawingCacheEnabled(true);
        Bitmap b = captureView(this.mainFrame);
        try {
            // The folder is named after the app_name string resource; mkdirs also creates missing
            // parents and does nothing if the folder exists.
            File myDir = new File(Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name) + "/");

            myDir.mkdirs();
            // The name is the millisecond clock value plus .jpg, so each save gets a new file
            // unless two saves fall in the same millisecond.
            savedFileName = Long.toString(System.currentTimeMillis()) + ".jpg";

            File file = new File(myDir, savedFileName);
            FileOutputStream out = new FileOutputStream(file);

            // Quality 100 is the highest JPEG quality Bitmap.compress takes.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            saveSucceeded = true;

            // Asks the media scanner to index the new file so gallery apps can find it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });

        } catch (Exception ex) {
            // Any failure, in folder creation, writing or compression, marks the save as failed.
            saveSucceeded = false;
            ex.printStackTrace();
        }
    }


    /**
     * Schedules one restore of the photo's touch listener two seconds later, then takes the
     * sticker out of edit mode. While one is pending, further calls add nothing and do not push it
     * back: releases at 0 s and 1.5 s both end in a restore at 2 s.
     */
    private void restoreTouchAfterDelay() {
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            imgMovable.setOnTouchListener(new TouchListener(FrameActivity.this));
                            deselectView();
                            // Clearing the handler lets the next release schedule a new restore.
                            handler = null;
                        }
                    }
                    , 2000L);
        }
    }


    /**
     * Copies the view's drawing cache into a new Bitmap before the cache is turned off, so the
     * returned bitmap stays valid after that.
     */
    protected Bitmap captureView(View view) {
        view.buildDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    AlertDialog alertDialog;

    /**
     * id is an index into FrameHelper.frameBackgrounds; a value outside the array throws
     * ArrayIndexOutOfBoundsException. Any open alertDialog is dismissed first.
     */
    @Override
    public void onFrameSelected(int id) {
        if (alertDialog != null) {
            alertDialog.dismiss();

        }
        imageFrame.setBackgroundResource(FrameHelper.frameBackgrounds[id]);
    }

    @Override
    public void onImageReady(int position, File photoFile) {

    }

    /**
     * id is treated as a drawable resource id and becomes a new sticker on top.
     */
    @Override
    public void onStickerSelected(int id) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        addStickerView(id);
    }

    /**
     * Loads the next interstitial after one is closed, when FrameHelper.enabled is true, as
     * onCreate does for the first.
     */
    @Override
    public void onInterstitialClosed() {
        if (FrameHelper.enabled) {
            loadInterstitialAd(true);
        }
    }

    /**
     * Ends the save flow: it may show an interstitial, then shows a toast chosen by saveSucceeded
     * from the last saveImage call.
     */
    @Override
    public void onDelayFinished() {
        if (FrameHelper.enabled && ZoomApplication.shouldShowInterstitial()) {
            showInterstitialIfReady();
        }
        showCenteredToast(saveSucceeded ? "Image Saved Successfully in Gallery" : "Unable to save Image,Try Again...");

    }

    /**
     * Creates the app folder if needed and returns a content Uri for the fixed camera file. It
     * also points imagePath at that file as a side effect, which the capture result depends on.
     */
    public Uri getCameraImageUri() {
        File appFolder = new File(Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name));

        if (!appFolder.exists()) {
            appFolder.mkdir();
        }

        // the camera writes into a fixed temporary file in the app folder
        File image = new File(Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name), "IMG_hello.tmp");

        // FileProvider turns the file into a content Uri the camera app can write to; the
        // authority must match the provider declared for the app, and shareImage uses the same
        // one.
        Uri uriSavedImage = FileProvider.getUriForFile(this,
                "com.village.frame.norredex.myvillagephotoframes.provider", image);
        // Stored before the capture; onActivityResult for code 34 loads this path, and
        // onSaveInstanceState keeps it if the activity is recreated meanwhile.
        imagePath = image.getAbsolutePath();
        return uriSavedImage;
    }

    /**
     * The camera writes straight to the file behind getCameraImageUri, so the result intent is not
     * needed to find the image.
     */
    void openCamera() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraImageUri());
        startActivityForResult(cameraIntent, 34);
    }

    private String imagePath;
    /**
     * Set once in onCreate from the default display.
     */
    int screenWidth, screenHeight;

    /**
     * Snapshots mainFrame, scales it to the screen size and sets it as the system wallpaper, with
     * a toast for success or failure.
     */
    public void setAsWallpaper() {
        deselectView();
        try {
            Bitmap snapshot = captureView(this.mainFrame);
            // Scaling ignores aspect ratio: a 1080x1500 snapshot on a 1080x1920 screen is
            // stretched to 1080x1920.
            snapshot = Bitmap.createScaledBitmap(snapshot, screenWidth, screenHeight, true);
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
            myWallpaperManager.setWallpaperOffsetSteps(1, 1);
            myWallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
            try {
                myWallpaperManager.setBitmap(snapshot);
                showToast("WallPaper Applied Successfully...");
            } catch (IOException e) {
                e.printStackTrace();
                showToast("Unable to apply WallPaper,Try Again...");
            }
        } catch (Exception e2) {
            // Any other failure, such as in capture or scaling, gets the same failure toast.
            showToast("Unable to apply WallPaper,Try Again...");
        }
    }

    /**
     * Snapshots mainFrame, writes it as JPEG to temp.jpg at the root of external storage and opens
     * a share chooser for it through a content Uri. Each share overwrites the same temp file; on a
     * write error it shows a toast and returns without sharing.
     */
    public void shareImage() {
        deselectView();

        Bitmap bitmap = captureView(this.mainFrame);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        // The image is compressed into memory first, then written to the file in one call.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            showToast("Unable to share Image,Try Again...");
            return;
        }
        // The FileProvider must cover this path under the same authority used in getCameraImageUri.
        share.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(FrameActivity.this, "com.village.frame.norredex.myvillagephotoframes.provider", f));
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Routes the camera result (34) and the gallery result (12); for other codes, or a cancelled
     * gallery pick, only the superclass sees it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture leaves the photo as it was; on success the file already sits at
        // imagePath.
        if (requestCode == 34) {
            if (resultCode == RESULT_OK) {
                try {
                    loadSelectedImage();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 12) {
            try {
                // ImagePicker handles the returned data and, through the callback set in onCreate,
                // updates imagePath and reloads the photo.
                photoPicker.onGalleryResult(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Keeps the photo path, including a pending camera file, so onCreate can load it after
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedImagePath", imagePath);
    }

    /**
     * Sets up the editor, with the frames panel open, and loads the first photo. movableViews must
     * exist before any sticker is added, and imagePath must be settled, from the intent and then
     * from saved state, before loadSelectedImage runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        ButterKnife.bind(this);
        movableViews = new ArrayList<>();

        // The first interstitial is loaded only when FrameHelper.enabled is true;
        // onInterstitialClosed loads the next ones.
        if (FrameHelper.enabled) {
            loadInterstitialAd(true);
        }

        setupFramesRecycler();

        setupStickerRecycler();

        // Needed by setAsWallpaper to scale the wallpaper.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // Starts with the frames panel shown and its tab highlighted, and the other two panels
        // hidden.
        layoutScroll.setVisibility(View.GONE);
        layoutPhoto.setVisibility(View.GONE);
        layoutFrames.setVisibility(View.VISIBLE);
        mImageFrames.setSelected(true);
        mLabelFrames.setSelected(true);

        // Null if the launching intent has no such extra.
        imagePath = getIntent().getStringExtra("selectedImagePath");
        // A recreated editor goes on with the photo it had, e.g. the camera's file.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("selectedImagePath", imagePath);
        }
        // imgframe picks the starting frame by index, with 0, the first frame, if the extra is
        // missing.
        imageFrame.setBackgroundResource(FrameHelper.frameBackgrounds[getIntent().getIntExtra("imgframe", 0)]);
        // Gives the photo its touch handling from the start; onSelect and restoreTouchAfterDelay
        // later remove and replace it.
        imgMovable.setOnTouchListener(new TouchListener(this));

        photoPicker = new ImagePicker(this);
        // A gallery pick takes the picker's path and reloads the photo.
        photoPicker.setPickerCallback(new ImagePicker.PickerCallback() {
            @Override
            public void onImagePicked() {
                imagePath = photoPicker.imagePath;
                loadSelectedImage();
            }
        });
        // Shows the photo from the intent or saved state, if there is one.
        loadSelectedImage();
    }
}
