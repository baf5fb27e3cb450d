// Stand-in for ExoPlayer's DefaultBandwidthMeter (obfuscated b.f.b.b.k1.n): local files only, nothing to measure.
package b.f.b.b.k1;

import android.content.Context;

public class n {
    public static final n SINGLETON = new n();

    // getSingletonInstance
    public static n i(Context context) {
        return SINGLETON;
    }
}
