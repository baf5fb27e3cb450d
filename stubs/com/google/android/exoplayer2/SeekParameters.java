// Stand-in for ExoPlayer's SeekParameters: the stand-in player always seeks exactly.
package com.google.android.exoplayer2;

public class SeekParameters {
    public static final SeekParameters EXACT = new SeekParameters();
}
