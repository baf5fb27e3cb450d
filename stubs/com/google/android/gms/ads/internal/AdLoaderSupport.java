// Stand-in for the Google Mobile Ads checks and error log used by the inlined
// AdLoader.Builder: Preconditions.checkNotNull and the ads error log.
package com.google.android.gms.ads.internal;

import android.util.Log;

public class AdLoaderSupport {
    public static Object checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void logSetupError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void logBuildError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
