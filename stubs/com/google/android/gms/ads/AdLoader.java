// Stand-in for Google Mobile Ads' AdLoader (native ads): never serves an ad;
// a load reports failure to the AdListener given through InternalAdLoaderBuilder.withAdListener, posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.internal.InternalAdLoaderBuilder;

public class AdLoader {
    public final InternalAdLoaderBuilder builder;

    public AdLoader(Context context, InternalAdLoaderBuilder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.listener != null) {
                builder.listener.adListener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }
}
