/*
 * Contract that supplies one String through p and one int through O.
 */
package com.google.android.gms.ads.u;

public interface b_2 {
    String p();
    int O();

}
