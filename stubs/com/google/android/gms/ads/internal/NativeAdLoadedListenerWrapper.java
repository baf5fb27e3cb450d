// Stand-in for a Google Mobile Ads internal class: wraps the native-ad-loaded listener.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoadedListenerWrapper {
    public NativeAdLoadedListenerWrapper(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
    }
}
