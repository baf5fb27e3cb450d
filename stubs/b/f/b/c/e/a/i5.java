// Stand-in for a Google Mobile Ads internal class (obfuscated b.f.b.c.e.a.i5): wraps the native-ad-loaded listener.
package b.f.b.c.e.a;

import b.f.b.c.a.w.j;

public class i5 {
    public i5(j.a_2 listener) {
    }
}
