// Stand-in for Google Mobile Ads' internal native AdLoader builder (obfuscated b.f.b.c.e.a.wk2, IAdLoaderBuilder).
// It keeps the AdListener so that b.f.b.c.a.d_2 can report the failed load to it.
package b.f.b.c.e.a;

import android.os.RemoteException;

public class wk2 {
    public kj2 listener;

    // forUnifiedNativeAd: no ad is ever served, so the listener is never called
    public void V3(i5 nativeAdListener) throws RemoteException {
    }

    // withAdListener
    public void U0(kj2 adListener) throws RemoteException {
        listener = adListener;
    }

    // build
    public wk2 t4() throws RemoteException {
        return this;
    }
}
