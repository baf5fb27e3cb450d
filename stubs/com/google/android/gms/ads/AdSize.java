// Stand-in for Google Mobile Ads' AdSize under its real name (the same class as b.f.b.c.a.f_2).
package com.google.android.gms.ads;

import android.content.Context;

import b.f.b.c.a.f_2;

public class AdSize extends f_2 {
    // getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context, width)
    public static AdSize a(Context context, int width) {
        return new AdSize();
    }
}
