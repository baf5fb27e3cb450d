// Stand-in for Google Mobile Ads' InterstitialAd (pre-20 API): never serves an ad;
// each load reports failure through the listener's onAdFailedToLoad, posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // the listener is read when the failure is delivered (callers set it after this call)
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Always false here, so show() never has an ad to display.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
