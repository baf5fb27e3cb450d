// Stand-in for ExoPlayer's DefaultTrackSelector (obfuscated b.f.b.b.i1.c_2): a single source has nothing to select.
package b.f.b.b.i1;

import android.content.Context;

public class c_2 {
    public c_2(Context context) {
    }
}
