// Stand-in for a Google Mobile Ads internal class (obfuscated b.f.b.c.e.a.kj2): wraps the AdListener for the native AdLoader.
package b.f.b.c.e.a;

import b.f.b.c.a.c_2;

public class kj2 {
    public final c_2 a;

    public kj2(c_2 adListener) {
        a = adListener;
    }
}
