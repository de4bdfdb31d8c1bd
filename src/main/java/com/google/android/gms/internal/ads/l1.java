package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;
import lib.remote.binder.dynamic.wrapper.ObjectWrapper;

/**
 * Extending IInterface obliges implementers to supply asBinder() as well.
 */
public interface l1 extends IInterface {
    ObjectWrapper M1();

    int getHeight();

    Uri q();

    double q0();

    int getWidth();
}
