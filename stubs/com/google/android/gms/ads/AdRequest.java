// Stand-in for Google Mobile Ads' AdRequest under its real name (the same class as b.f.b.c.a.e_2).
package com.google.android.gms.ads;

import b.f.b.c.a.e_2;

public class AdRequest extends e_2 {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
