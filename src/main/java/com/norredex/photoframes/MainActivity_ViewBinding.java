/*
 * ButterKnife binding for MainActivity. It stores the four home-screen buttons in the activity's
 * fields and gives each one its own click target: camera, gallery, albums or rating.
 */
package com.norredex.photoframes;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.village.frame.norredex.myvillagephotoframes.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Every lookup throws if its id is missing from activity_main, so the layout must contain all
   * four buttons.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btnCamera, "field 'btnCamera' and method 'openCamera'");
    target.btnCamera = Utils.castView(view, R.id.btnCamera, "field 'btnCamera'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGallery, "field 'btnGallery' and method 'openGallery'");
    target.btnGallery = Utils.castView(view, R.id.btnGallery, "field 'btnGallery'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openGallery();
      }
    });
    // The layout id btnAlbums fills the field btnCollection, and its clicks go to takeMeToAlbums.
    view = Utils.findRequiredView(source, R.id.btnAlbums, "field 'btnCollection' and method 'takeMeToAlbums'");
    target.btnCollection = Utils.castView(view, R.id.btnAlbums, "field 'btnCollection'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeMeToAlbums();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRateUs, "field 'btnRateUS' and method 'rateUs'");
    target.btnRateUS = Utils.castView(view, R.id.btnRateUs, "field 'btnRateUS'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rateUs();
      }
    });
  }

  /**
   * Does nothing, so the fields and listeners stay attached after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
