// Stand-in for Google Mobile Ads' AdView (ad service, not rebuilt): an empty banner view whose load fills at once, silent once destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Always reports loaded on the next main-thread turn, whatever the request or the network. The
     * real AdView fetches an ad and can fail.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAdListener.onAdLoaded();
            }
        });
    }

    // A destroyed banner reports nothing more, not even a load still on its way.
    public void destroy() {
        mAdListener = new AdListener() {
        };
    }
}
