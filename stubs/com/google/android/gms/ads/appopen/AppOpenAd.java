// Stand-in for Google Mobile Ads' AppOpenAd: only its AppOpenAdLoadCallback is named, extended with no overrides.
package com.google.android.gms.ads.appopen;

public abstract class AppOpenAd {
    public abstract static class AppOpenAdLoadCallback {
    }
}
