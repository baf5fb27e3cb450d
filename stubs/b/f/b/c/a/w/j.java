// Stand-in for Google Mobile Ads' UnifiedNativeAd and its OnUnifiedNativeAdLoadedListener (obfuscated b.f.b.c.a.w.j, j.a_2).
// The stand-in never serves one, so nothing implements it.
package b.f.b.c.a.w;

public interface j {
    // getBody
    String a();

    // getCallToAction
    String b();

    // getHeadline
    String c();

    // getMediaContent
    Object d();

    interface a_2 {
        // onUnifiedNativeAdLoaded
        void c(j nativeAd);
    }
}
