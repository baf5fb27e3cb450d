// Stand-in for Google Mobile Ads' UnifiedNativeAd and its OnUnifiedNativeAdLoadedListener.
// The stand-in never serves one, so nothing implements it.
package com.google.android.gms.ads.formats;

public interface UnifiedNativeAd {
    String getBody();

    String getCallToAction();

    String getHeadline();

    Object getMediaContent();

    interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
