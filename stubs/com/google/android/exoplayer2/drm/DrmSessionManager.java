// Stand-in for ExoPlayer's DrmSessionManager: DUMMY = the dummy manager (no DRM).
package com.google.android.exoplayer2.drm;

public class DrmSessionManager<T extends ExoMediaCrypto> {
    public static final DrmSessionManager<ExoMediaCrypto> DUMMY = new DrmSessionManager<>();
}
