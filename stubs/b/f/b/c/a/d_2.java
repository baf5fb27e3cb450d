// Stand-in for Google Mobile Ads' AdLoader (native ads, obfuscated b.f.b.c.a.d_2): never serves an ad;
// a load reports failure to the AdListener given through wk2.U0(kj2), posted to the main looper.
package b.f.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.f.b.c.e.a.wk2;

public class d_2 {
    public final wk2 builder;

    public d_2(Context context, wk2 builder) {
        this.builder = builder;
    }

    // loadAd
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.listener != null) {
                builder.listener.a.s(new n());
            }
        });
    }
}
