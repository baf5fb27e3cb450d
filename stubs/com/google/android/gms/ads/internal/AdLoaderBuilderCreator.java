// Stand-in for a Google Mobile Ads internal class: makes the native AdLoader builder
// InternalAdLoaderBuilder.
package com.google.android.gms.ads.internal;

import android.content.Context;

public class AdLoaderBuilderCreator {
    public AdLoaderBuilderCreator(ClientApiBroker broker, Context context, String adUnitId, AdapterCreator adapterCreator) {
    }

    public Object create(Context context, boolean unused) {
        return new InternalAdLoaderBuilder();
    }
}
