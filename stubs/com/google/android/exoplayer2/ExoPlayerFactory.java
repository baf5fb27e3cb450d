// Stand-in for ExoPlayer's ExoPlayerFactory: newSimpleInstance(Context) makes the stand-in player
// SimpleExoPlayer on this thread's looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

public class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        Looper looper = Looper.myLooper();
        return new SimpleExoPlayer(context, new DefaultRenderersFactory(context), new DefaultTrackSelector(context), new DefaultLoadControl(), DrmSessionManager.DUMMY, DefaultBandwidthMeter.getSingletonInstance(context),
                new AnalyticsCollector(Clock.DEFAULT), Clock.DEFAULT, looper != null ? looper : Looper.getMainLooper());
    }
}
