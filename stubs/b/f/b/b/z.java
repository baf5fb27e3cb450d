// Stand-in for ExoPlayer's DefaultRenderersFactory (obfuscated b.f.b.b.z): the stand-in player renders nothing.
package b.f.b.b;

import android.content.Context;

public class z {
    public z(Context context) {
    }
}
