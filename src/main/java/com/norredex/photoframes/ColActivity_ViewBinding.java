/*
 * Sets ColActivity's two view fields from the inflated layout during ButterKnife.bind, and each
 * lookup throws if its id is missing or the view has another type.
 */
package com.norredex.photoframes;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.village.frame.norredex.myvillagephotoframes.R;

public class ColActivity_ViewBinding implements Unbinder {
    @UiThread
    public ColActivity_ViewBinding(ColActivity activity, View view) {
        activity.collRecyclerView = Utils.findRequiredViewAsType(view, R.id.coll_recyclerView, "field 'collRecyclerView'", RecyclerView.class);
        activity.emptyTextView = Utils.findRequiredViewAsType(view, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    }

    /**
     * No listeners were attached, so there is nothing to detach.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
