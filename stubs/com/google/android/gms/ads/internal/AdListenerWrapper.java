// Stand-in for a Google Mobile Ads internal class: wraps the AdListener for the native AdLoader.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.AdListener;

public class AdListenerWrapper {
    public final AdListener adListener;

    public AdListenerWrapper(AdListener adListener) {
        this.adListener = adListener;
    }
}
