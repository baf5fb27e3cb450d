// Stand-in for ExoPlayer's Player.EventListener default methods, called from
// the listener's overrides with the listener first: all empty.
package com.google.android.exoplayer2;

public class PlayerEventListenerDefaults {
    public static void onIsPlayingChanged(Player.EventListener listener, boolean isPlaying) {
    }

    public static void onPositionDiscontinuity(Player.EventListener listener, int reason) {
    }

    public static void onTimelineChanged(Player.EventListener listener, Timeline timeline, int reason) {
    }
}
