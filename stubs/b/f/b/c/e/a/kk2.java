// Stand-in for a Google Mobile Ads internal class (obfuscated b.f.b.c.e.a.kk2): makes the native AdLoader builder wk2.
package b.f.b.c.e.a;

import android.content.Context;

public class kk2 {
    public kk2(ak2 broker, Context context, String adUnitId, jb adapterCreator) {
    }

    public Object b(Context context, boolean unused) {
        return new wk2();
    }
}
