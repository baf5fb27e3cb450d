// Stand-in for the R8 holder of ExoPlayerFactory.newSimpleInstance(Context) (obfuscated b.a.a.v.x):
// makes the stand-in player b.f.b.b.w0 on this thread's looper.
package b.a.a;

import android.content.Context;
import android.os.Looper;

import b.f.b.b.c1.f_2;
import b.f.b.b.i1.c_2;
import b.f.b.b.k1.n;
import b.f.b.b.l1.e_2;
import b.f.b.b.w0;
import b.f.b.b.x;
import b.f.b.b.z;

public class v {
    public static w0 x(Context context) {
        Looper looper = Looper.myLooper();
        return new w0(context, new z(context), new c_2(context), new x(), f_2.a, n.i(context),
                new b.f.b.b.z0.a_2(e_2.a), e_2.a, looper != null ? looper : Looper.getMainLooper());
    }
}
