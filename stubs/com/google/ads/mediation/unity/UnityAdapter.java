// Stand-in for the Unity Ads mediation adapter of Google Mobile Ads (ad service, not rebuilt): a key for its extras bundle.
package com.google.ads.mediation.unity;

public class UnityAdapter {
}
