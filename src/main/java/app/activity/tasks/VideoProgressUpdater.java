/*
 * Periodic task for the crop screen's player. While the player is playing, it updates the seek
 * position and jumps back to startMs when playback reaches the end of the selected range. It then
 * reposts activity.progressRunnable every 10 ms.
 */
package app.activity.tasks;

import android.os.Handler;

import com.pribelio.animation.videomaker.VideoCropActivity;

public class VideoProgressUpdater implements Runnable {
    public final VideoCropActivity activity;
    public final Handler handler;
    public VideoProgressUpdater(VideoCropActivity act, Handler handle) {
        this.activity = act;
        this.handler = handle;
    }

    @Override
    public void run() {
        if (activity.player != null) {
            if (activity.player.getPlayWhenReady()) {
                try {
                    long currentPosition = activity.player.getCurrentPosition();
                    long currentSeconds = currentPosition / 1000;
                    long endSeconds = activity.endMs / 1000;
                    // The comparison uses whole seconds, so an endMs of 5500 triggers at any
                    // position from 5000 ms on.
                    if (currentSeconds >= endSeconds) {
                        activity.logDebug("Restarted");
                        activity.player.seekTo(activity.startMs);
                    }
                    activity.setSeekProgress(currentSeconds);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The repost happens even while paused, but it is skipped once player is null, which
            // ends this chain.
            handler.postDelayed(activity.progressRunnable, 10);
        }
    }
}
