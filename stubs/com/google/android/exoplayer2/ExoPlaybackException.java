// Stand-in for ExoPlayer's ExoPlaybackException: only named by the listener.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
