// Stand-in for ExoPlayer's Clock: DEFAULT = the default clock (the stand-in player uses SystemClock).
package com.google.android.exoplayer2.util;

public class Clock {
    public static final Clock DEFAULT = new Clock();
}
