// Stand-in for Google Mobile Ads' AdSize (obfuscated b.f.b.c.a.f_2): a banner size the stand-in ignores.
package b.f.b.c.a;

import android.content.Context;

public class f_2 {
    // getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context, width)
    public static f_2 a(Context context, int width) {
        return new f_2();
    }
}
