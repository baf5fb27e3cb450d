// Stand-in for ExoPlayer's DefaultBandwidthMeter: local files only, nothing to measure.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultBandwidthMeter {
    public static final DefaultBandwidthMeter SINGLETON = new DefaultBandwidthMeter();

    public static DefaultBandwidthMeter getSingletonInstance(Context context) {
        return SINGLETON;
    }
}
