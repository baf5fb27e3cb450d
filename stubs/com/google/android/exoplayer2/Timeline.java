// Stand-in for ExoPlayer's Timeline: only named by the listener.
package com.google.android.exoplayer2;

public class Timeline {
}
