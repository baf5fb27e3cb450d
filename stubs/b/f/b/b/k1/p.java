// Stand-in for ExoPlayer's DefaultDataSourceFactory (obfuscated b.f.b.b.k1.p): the stand-in player reads the Uri itself.
package b.f.b.b.k1;

import android.content.Context;

public class p {
    public p(Context context, String userAgent) {
    }
}
