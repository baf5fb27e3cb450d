// Stand-in for ExoPlayer's DefaultLoadControl: nothing to buffer in the stand-in player.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
