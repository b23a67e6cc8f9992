// Stand-in for Google Mobile Ads' AdSize (ad service, not rebuilt): the banner sizes the app picks.
package com.google.android.gms.ads;

public class AdSize {

    /** 300x250 */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    /** 320x100 */
    public static final AdSize LARGE_BANNER = new AdSize();
    /** screen width */
    public static final AdSize SMART_BANNER = new AdSize();

    /**
     * Takes no size here; the real class has a public width-and-height constructor.
     */
    private AdSize() {
    }
}
