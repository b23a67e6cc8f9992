// Stand-in for the Facebook mediation adapter of Google Mobile Ads (ad service, not rebuilt): a key for its extras bundle.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookAdapter {

    public static class FacebookExtrasBundleBuilder {

        private boolean mNativeAdChoicesIconExpandable;

        public FacebookExtrasBundleBuilder setNativeAdChoicesIconExpandable(boolean expandable) {
            mNativeAdChoicesIconExpandable = expandable;
            return this;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("native_ad_choices_icon_expandable", mNativeAdChoicesIconExpandable);
            return bundle;
        }
    }
}
