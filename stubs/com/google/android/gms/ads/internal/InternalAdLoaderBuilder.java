// Stand-in for Google Mobile Ads' internal native AdLoader builder (IAdLoaderBuilder).
// It keeps the AdListener so that AdLoader can report the failed load to it.
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

public class InternalAdLoaderBuilder {
    public AdListenerWrapper listener;

    // no ad is ever served, so the listener is never called
    public void forUnifiedNativeAd(NativeAdLoadedListenerWrapper nativeAdListener) throws RemoteException {
    }

    public void withAdListener(AdListenerWrapper adListener) throws RemoteException {
        listener = adListener;
    }

    public InternalAdLoaderBuilder build() throws RemoteException {
        return this;
    }
}
