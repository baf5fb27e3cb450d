// Stand-in for ExoPlayer's SimpleExoPlayer (2.11). There is no decoder: the
// player keeps its state (prepared source, play/pause, volume, repeat mode, position) and tells the
// position from the clock while playing, up to the source's duration, which the platform's
// MediaMetadataRetriever reads. Listeners (player.listeners) are called on the player's looper, as ExoPlayer does.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

public class SimpleExoPlayer extends BasePlayer {
    // the inner ExoPlayerImpl (setRepeatMode, listeners): the same object here
    public final SimpleExoPlayer player = this;
    public final CopyOnWriteArrayList<BasePlayer.ListenerHolder> listeners = new CopyOnWriteArrayList<>();
    public float audioVolume = 1f;
    public final Context context;
    public final Handler handler;
    public ProgressiveMediaSource source;
    public boolean playWhenReady;
    public int repeatMode;
    public long durationMs, positionMs, startedAt;

    public SimpleExoPlayer(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector, DefaultLoadControl loadControl, DrmSessionManager drmSessionManager,
              DefaultBandwidthMeter bandwidthMeter, AnalyticsCollector analyticsCollector, Clock clock, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
    }

    /**
     * The parameters are ignored in this stub, unlike ExoPlayer, which applies them to later
     * seeks.
     */
    public void setSeekParameters(SeekParameters seekParameters) {
    }

    public void verifyApplicationThread() {
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        handler.post(() -> {
            for (BasePlayer.ListenerHolder holder : listeners) holder.listener.onRepeatModeChanged(repeatMode);
        });
    }

    public void setVolume(float volume) {
        audioVolume = volume;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        startedAt = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public void prepare(ProgressiveMediaSource mediaSource) {
        source = mediaSource;
        positionMs = 0;
        startedAt = SystemClock.elapsedRealtime();
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, mediaSource.uri);
            durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        } catch (Exception e) {
            durationMs = 0;
        }
        // The state goes straight to ready (3) in this stub, unlike ExoPlayer, which reports
        // buffering (2) first.
        notifyState();
    }

    // at the end it loops (repeat mode one/all) or stays there
    public long getCurrentPosition() {
        if (!playWhenReady || source == null) {
            return positionMs;
        }
        long position = positionMs + SystemClock.elapsedRealtime() - startedAt;
        if (position < durationMs || durationMs == 0) {
            return position;
        }
        // Past the end with repeat off, this stub holds the position at the duration and stays
        // ready, unlike ExoPlayer, which reports the ended state (4).
        return repeatMode != 0 ? position % durationMs : durationMs;
    }

    // then onSeekProcessed
    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
        startedAt = SystemClock.elapsedRealtime();
        // Only onSeekProcessed is posted in this stub, unlike ExoPlayer, which also reports
        // onPositionDiscontinuity with the seek reason.
        handler.post(() -> {
            for (BasePlayer.ListenerHolder holder : listeners) holder.listener.onSeekProcessed();
        });
    }

    public void release() {
        playWhenReady = false;
        source = null;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    // tells the listeners onPlayerStateChanged(playWhenReady, 1 idle / 3 ready)
    public void notifyState() {
        boolean play = playWhenReady;
        int state = source == null ? 1 : 3;
        handler.post(() -> {
            for (BasePlayer.ListenerHolder holder : listeners) holder.listener.onPlayerStateChanged(play, state);
        });
    }
}
