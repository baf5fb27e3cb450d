// Stand-in for ExoPlayer's ExoMediaCrypto: only a type argument.
package com.google.android.exoplayer2.drm;

public interface ExoMediaCrypto {
}
