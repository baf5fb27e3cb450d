// Stand-in for Google Mobile Ads' InterstitialAd (pre-20 API, obfuscated b.f.b.c.a.m): never serves an ad;
// each load reports failure through the listener's s(n), posted to the main looper.
package b.f.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class m {
    public c_2 listener;

    public m(Context context) {
    }

    // setAdUnitId
    public void d(String adUnitId) {
    }

    // loadAd: the listener is read when the failure is delivered (callers set it after this call)
    public void b(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.s(new n());
            }
        });
    }

    // setAdListener
    public void c(c_2 adListener) {
        listener = adListener;
    }

    // isLoaded
    public boolean a() {
        return false;
    }

    // show
    public void f() {
    }
}
