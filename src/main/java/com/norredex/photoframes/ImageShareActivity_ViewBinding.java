/*
 * ButterKnife binding for ImageShareActivity. It looks up the pager and the four controls in the
 * given root view, stores them in the activity's fields, and routes clicks on all four controls to
 * onViewClicked, which tells them apart by view id.
 */
package com.norredex.photoframes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.village.frame.norredex.myvillagephotoframes.R;

public class ImageShareActivity_ViewBinding implements Unbinder {
  /**
   * Each findRequired call throws if its id is not in the layout, so the layout must contain all
   * five views. The string passed with each lookup names the field or method for that error.
   */
  @UiThread
  public ImageShareActivity_ViewBinding(ImageShareActivity target, View source) {
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    View view;
    // The same local view is reused for each control: it is looked up, cast into the field, and
    // then given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_swipe_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_swipe_left, "field 'btnLeft'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_swipe_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_swipe_right, "field 'btnRight'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutShare, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.layoutShare, "field 'btnShare'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSetWall, "field 'btnWall' and method 'onViewClicked'");
    target.btnWall = Utils.castView(view, R.id.layoutSetWall, "field 'btnWall'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Does nothing, so the activity's fields and the click listeners stay set after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
