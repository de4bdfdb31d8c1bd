/*
 * Android binder interface exposing a wrapped object, a Uri, a double, and integer width and
 * height.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface l1 extends IInterface {
    IObjectWrapper M1();

    int getHeight();

    Uri q();

    double q0();

    int getWidth();
}
