/*
 * Background loop that plays the activity's generated frames on its PreviewAnimView. For each
 * frame it passes the path and style to the view, requests a redraw on the UI thread, advances
 * frameIndex and sleeps 33 ms, about 30 frames per second. frameIndex wraps to 0 on reaching
 * frameCount, so the exit check only ends the loop if frameCount is 0 or another thread moves
 * these fields. On exit, the view's onSizeChanged is called with its current size, and the view is
 * redrawn on the UI thread.
 */
package app.activity.tasks;

import android.util.Log;

import com.pribelio.animation.videomaker.DrawingActivity;
import com.pribelio.animation.videomaker.PreviewAnimView;

public class PlaybackRunnable implements Runnable {
    public final DrawingActivity activity;

    public PlaybackRunnable(final DrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DrawingActivity current;
        while (true) {
            current = this.activity;
            int frameIndex = current.frameIndex;
            if (frameIndex >= current.frameCount) {
                break;
            }
            // While panelMode is 1 the loop keeps spinning without advancing.
            if (current.panelMode != 1) {
                current.previewAnimView.setPath(current.generatedPaths.get(frameIndex));
                // frameIndex has not been advanced yet, so this reads the style for the same frame
                // as the path above.
                this.activity.previewAnimView.setPathSetting(this.activity.generatedStyles.get(this.activity.frameIndex));
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackRunnable.this.activity.previewAnimView.invalidate();
                    }
                });
                // Example: with frameCount 3, the index runs 0, 1, 2, then back to 0.
                if (++this.activity.frameIndex >= this.activity.frameCount) {
                    this.activity.frameIndex = 0;
                }
                try {
                    Thread.sleep(33);
                } catch (InterruptedException e) {
                    e.printStackTrace();

                    Log.e("aaa36", "" + e.getMessage());
                }
            }
        }
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreviewAnimView view = PlaybackRunnable.this.activity.previewAnimView;
                view.onSizeChanged(view.viewWidth, view.viewHeight, view.viewWidth, view.viewHeight);
                view.invalidate();
            }
        });
    }
}
