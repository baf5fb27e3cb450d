// Stand-in for ExoPlayer's Util (obfuscated b.f.b.b.l1.z).
package b.f.b.b.l1;

import android.content.Context;

public class z {
    // getUserAgent
    public static String p(Context context, String applicationName) {
        return applicationName;
    }
}
