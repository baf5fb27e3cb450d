// Stand-in for ExoPlayer's ProgressiveMediaSource (obfuscated b.f.b.b.g1.s): the media to play, a local Uri.
package b.f.b.b.g1;

import android.net.Uri;

import b.f.b.b.c1.f_2;
import b.f.b.b.d1.e_2;
import b.f.b.b.k1.p;

public class s {
    public final Uri a;

    public s(Uri uri, p dataSourceFactory, e_2 extractorsFactory, f_2<?> drmSessionManager,
             b.f.b.b.k1.s loadErrorHandlingPolicy, String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag) {
        this.a = uri;
    }
}
