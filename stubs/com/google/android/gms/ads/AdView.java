// Stand-in for Google Mobile Ads' AdView under its real name: the same plain banner view as b.f.b.c.a.h_2.
package com.google.android.gms.ads;

import android.content.Context;

import b.f.b.c.a.h_2;

public class AdView extends h_2 {
    public AdView(Context context) {
        super(context);
    }
}
