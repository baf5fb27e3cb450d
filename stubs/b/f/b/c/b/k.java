// Stand-in for the Google Mobile Ads utility class used by the inlined AdLoader.Builder (obfuscated b.f.b.c.b.k):
// Preconditions.checkNotNull and the ads error log.
package b.f.b.c.b;

import android.util.Log;

public class k {
    public static Object s(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void q3(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void l3(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
