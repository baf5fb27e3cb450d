// Stand-in for ExoPlayer's SimpleExoPlayer (obfuscated b.f.b.b.w0, 2.11). There is no decoder: the
// player keeps its state (prepared source, play/pause, volume, repeat mode, position) and tells the
// position from the clock while playing, up to the source's duration, which the platform's
// MediaMetadataRetriever reads. Listeners (c.h) are called on the player's looper, as ExoPlayer does.
package b.f.b.b;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

import b.f.b.b.c1.f_2;
import b.f.b.b.i1.c_2;
import b.f.b.b.k1.n;
import b.f.b.b.l1.e_2;

public class w0 extends s {
    // c = the inner ExoPlayerImpl (setRepeatMode, listeners h): the same object here
    public final w0 c = this;
    public final CopyOnWriteArrayList<s.a_2> h = new CopyOnWriteArrayList<>();
    // volume
    public float x = 1f;
    public final Context context;
    public final Handler handler;
    public b.f.b.b.g1.s source;
    public boolean playWhenReady;
    public int repeatMode;
    public long durationMs, positionMs, startedAt;

    public w0(Context context, z renderersFactory, c_2 trackSelector, x loadControl, f_2 drmSessionManager,
              n bandwidthMeter, b.f.b.b.z0.a_2 analyticsCollector, e_2 clock, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
    }

    // setSeekParameters
    public void L(v0 seekParameters) {
    }

    // verifyApplicationThread
    public void T() {
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        handler.post(() -> {
            for (s.a_2 holder : h) holder.a.onRepeatModeChanged(repeatMode);
        });
    }

    // setVolume
    public void R(float volume) {
        x = volume;
    }

    // getPlayWhenReady
    public boolean e() {
        return playWhenReady;
    }

    // setPlayWhenReady
    public void m(boolean playWhenReady) {
        positionMs = B();
        startedAt = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    // prepare(MediaSource)
    public void H(b.f.b.b.g1.s mediaSource) {
        source = mediaSource;
        positionMs = 0;
        startedAt = SystemClock.elapsedRealtime();
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, mediaSource.a);
            durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        } catch (Exception e) {
            durationMs = 0;
        }
        notifyState();
    }

    // getCurrentPosition: at the end it loops (repeat mode one/all) or stays there
    public long B() {
        if (!playWhenReady || source == null) {
            return positionMs;
        }
        long position = positionMs + SystemClock.elapsedRealtime() - startedAt;
        if (position < durationMs || durationMs == 0) {
            return position;
        }
        return repeatMode != 0 ? position % durationMs : durationMs;
    }

    // seekTo(positionMs), then onSeekProcessed
    public void D(long positionMs) {
        this.positionMs = positionMs;
        startedAt = SystemClock.elapsedRealtime();
        handler.post(() -> {
            for (s.a_2 holder : h) holder.a.a();
        });
    }

    // release
    public void I() {
        playWhenReady = false;
        source = null;
        h.clear();
        handler.removeCallbacksAndMessages(null);
    }

    // onPlayerStateChanged(playWhenReady, 1 idle / 3 ready)
    public void notifyState() {
        boolean play = playWhenReady;
        int state = source == null ? 1 : 3;
        handler.post(() -> {
            for (s.a_2 holder : h) holder.a.s(play, state);
        });
    }
}
