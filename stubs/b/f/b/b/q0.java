// Stand-in for ExoPlayer's Player (obfuscated b.f.b.b.q0); a_2 = Player.EventListener (2.11), the
// callbacks the stand-in player w0 makes.
package b.f.b.b;

import b.f.b.b.g1.z;
import b.f.b.b.i1.h_2;

public interface q0 {
    interface a_2 {
        // onPositionDiscontinuity
        void e(int reason);

        // onLoadingChanged
        void f(boolean isLoading);

        // onPlayerError
        void B(n0 error);

        // onPlaybackSuppressionReasonChanged
        void g(int reason);

        // onShuffleModeEnabledChanged
        void p(boolean shuffleModeEnabled);

        // onPlaybackParametersChanged
        void k(a0 playbackParameters);

        // onSeekProcessed
        void a();

        // onIsPlayingChanged
        void C(boolean isPlaying);

        // onPlayerStateChanged (state 1 idle, 3 ready, 4 ended)
        void s(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        // onTimelineChanged
        void l(x0 timeline, int reason);

        // onTimelineChanged (deprecated form)
        void t(x0 timeline, Object manifest, int reason);

        // onTracksChanged
        void y(z trackGroups, h_2 trackSelections);
    }
}
