// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener, obfuscated b.f.b.c.a.c_2).
// No ad is ever served, so the stand-ins only ever call s(n) (onAdFailedToLoad).
package b.f.b.c.a;

public abstract class c_2 {
    // onAdClicked
    public void r() {
    }

    // onAdFailedToLoad(LoadAdError)
    public void s(n error) {
    }

    // onAdLoaded
    public void E() {
    }

    // onAdClosed
    public void f() {
    }

    // onAdOpened
    public void H() {
    }

    // onAdLeftApplication
    public void D() {
    }
}
