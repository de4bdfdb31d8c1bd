/*
 * Fills FrameActivity's view fields from the inflated layout and wires its click handling through
 * ButterKnife's helper methods. Each lookup throws when its id is absent, and the exception
 * message uses the description string to name the field or method. A cast to a different view type
 * also throws, so the layout ids and the field types must stay in step. Every listener forwards
 * the clicked view to target.onViewClicked, so one handler receives clicks from all wired views,
 * and this object keeps no state of its own.
 */
package com.norredex.photoframes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.village.frame.norredex.myvillagephotoframes.R;

public class FrameActivity_ViewBinding implements Unbinder {
    @UiThread
    public FrameActivity_ViewBinding(final FrameActivity target, View source) {
        target.imgMovable = Utils.findRequiredViewAsType(source, R.id.img_movable, "field 'imgMovable'", ImageView.class);
        target.imageFrame = Utils.findRequiredViewAsType(source, R.id.image_frame, "field 'imageFrame'", ImageView.class);
        target.mainFrame = Utils.findRequiredViewAsType(source, R.id.mainframe, "field 'mainFrame'", FrameLayout.class);
        target.btnSetWall = Utils.findRequiredViewAsType(source, R.id.setwall, "field 'btnSetWall'", ImageView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'btnSave'", ImageView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.sharebut, "field 'btnShare'", ImageView.class);
        target.controlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'controlLayout'", LinearLayout.class);
        // This holder is reused: each view that needs both a field and a listener is found once,
        // cast into its field, and then given the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
        // DebouncingOnClickListener drops clicks that arrive before an earlier debounced click has
        // been dispatched, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_closeFrame, "field 'btnCloseFrame' and method 'onViewClicked'");
        target.btnCloseFrame = Utils.castView(view, R.id.btn_closeFrame, "field 'btnCloseFrame'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClosePhoto, "field 'btnClosePhoto' and method 'onViewClicked'");
        target.btnClosePhoto = Utils.castView(view, R.id.btnClosePhoto, "field 'btnClosePhoto'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The scroll container itself is a click source, so taps on it also reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.layout_scroll, "field 'layoutScroll' and method 'onViewClicked'");
        target.layoutScroll = Utils.castView(view, R.id.layout_scroll, "field 'layoutScroll'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field layoutPhoto holds R.id.layout_pick and not R.id.layoutPhoto, which is a
        // separate view wired only for clicks further down. Likewise, layoutFrames holds
        // R.id.layout_frames, while R.id.layoutFrames is click-only.
        target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_pick, "field 'layoutPhoto'", RelativeLayout.class);
        target.layoutFrames = Utils.findRequiredViewAsType(source, R.id.layout_frames, "field 'layoutFrames'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layoutCamera, "field 'mCameraLayout' and method 'onViewClicked'");
        target.mCameraLayout = Utils.castView(view, R.id.layoutCamera, "field 'mCameraLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutGallery, "field 'mGalleryLayout' and method 'onViewClicked'");
        target.mGalleryLayout = Utils.castView(view, R.id.layoutGallery, "field 'mGalleryLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here through mLabelPhoto the views are only stored, and no listener is set on them
        // here.
        target.btnGallery = Utils.findRequiredViewAsType(source, R.id.img_gallery, "field 'btnGallery'", ImageView.class);
        target.mCamera = Utils.findRequiredViewAsType(source, R.id.imgCamera, "field 'mCamera'", ImageView.class);
        target.mImageSticker = Utils.findRequiredViewAsType(source, R.id.imgSticker, "field 'mImageSticker'", ImageView.class);
        target.mLabelSticker = Utils.findRequiredViewAsType(source, R.id.labelSticker, "field 'mLabelSticker'", TextView.class);
        target.mImageFrames = Utils.findRequiredViewAsType(source, R.id.imgFrames, "field 'mImageFrames'", ImageView.class);
        target.mLabelFrames = Utils.findRequiredViewAsType(source, R.id.labelFrames, "field 'mLabelFrames'", TextView.class);
        target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mImagePhoto'", ImageView.class);
        target.mLabelPhoto = Utils.findRequiredViewAsType(source, R.id.labelPhoto, "field 'mLabelPhoto'", TextView.class);
        // The whole main screen is also a click source, so onViewClicked receives the mainscreen
        // view for taps that no clickable child consumes.
        view = Utils.findRequiredView(source, R.id.mainscreen, "field 'mainScreen' and method 'onViewClicked'");
        target.mainScreen = Utils.castView(view, R.id.mainscreen, "field 'mainScreen'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both recyclers are stored without a layout manager or adapter from this class.
        target.framesRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'framesRecycler'", RecyclerView.class);
        target.stickerRecycler = Utils.findRequiredViewAsType(source, R.id.stickerRecycler, "field 'stickerRecycler'", RecyclerView.class);
        // These six views get listeners but no field: the result of findRequiredView is used only
        // for setOnClickListener, and its description string names the method alone.
        Utils.findRequiredView(source, R.id.layoutFrames, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        Utils.findRequiredView(source, R.id.layoutWall, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        Utils.findRequiredView(source, R.id.layoutSave, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        Utils.findRequiredView(source, R.id.layoutShare, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        Utils.findRequiredView(source, R.id.layoutPhoto, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        Utils.findRequiredView(source, R.id.layoutLeft, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nothing is released: the fields in target keep their views, and the listeners stay attached
     * after unbind.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
