/*
 * Holds seven fixed int constants for ads code to refer to.
 */
package com.google.android.gms.ads.r;

// Resource ids.
public final class a_2 {

    /**
     * Declared out of order, but the values rise by one from s1 through s7.
     */
    public static final int s3 = 2131820609;
    public static final int s2 = 2131820608;
    public static final int s1 = 2131820607;
    public static final int s4 = 2131820610;
    public static final int s5 = 2131820611;
    public static final int s6 = 2131820612;
    public static final int s7 = 2131820613;

}
