// Stand-in for ExoPlayer's TrackSelectionArray: only named by the listener.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
