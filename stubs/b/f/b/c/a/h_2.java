// Stand-in for Google Mobile Ads' banner AdView (obfuscated b.f.b.c.a.h_2): a plain empty FrameLayout;
// each load reports failure through the listener's s(n), posted to the main looper.
package b.f.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;

public class h_2 extends FrameLayout {
    public c_2 listener;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    // also takes com.google.android.gms.ads.AdSize, a subclass
    public void setAdSize(f_2 adSize) {
    }

    public void setAdListener(c_2 adListener) {
        listener = adListener;
    }

    // loadAd
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.s(new n());
            }
        });
    }

    public void loadAd(AdRequest request) {
        a(request);
    }
}
