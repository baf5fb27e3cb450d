/*
 * Plays the drawn animation in a loop on a worker thread. For each frame it gathers that frame's
 * path and setting from every layer, hands them to the activity's drawing view, asks the UI thread
 * to redraw and then waits about 33 ms. The frame number wraps back to the first frame, so
 * playback stops only when the activity's exitState becomes 1.
 */
package app.activity.tasks;

import android.util.Log;

import com.pribelio.animation.videomaker.AnimationActivity;
import com.pribelio.animation.videomaker.DrawingViewOut;

import java.util.ArrayList;

public class AnimationPlaybackRunner implements Runnable {
    public final AnimationActivity activity;

    public AnimationPlaybackRunner(AnimationActivity act) {

        this.activity = act;
    }

    @Override
    public void run() {
        int prev = 0, frame = 0;
        while (frame < activity.totalFrames) {
            if (activity.exitState == 1) {
                return;
            }

            ArrayList framePaths = new ArrayList<>();
            ArrayList frameSettings = new ArrayList<>();
            // Each layer list is indexed by frame number; a layer with no entry for this frame
            // throws, is logged, and is left out of this frame.
            for (int layer = 0; layer < activity.pathLists.size(); layer++) {
                try {
                    Object path = activity.pathLists.get(layer).get(frame);
                    framePaths.add(path);

                    Object settings = activity.pathSettingLists.get(layer).get(frame);
                    frameSettings.add(settings);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("aaa", "" + e.getMessage());
                }
            }


            // The view's data is set here on the worker thread; only the invalidate is posted to
            // the UI thread.
            activity.drawingView.setList(framePaths);
            activity.drawingView.setSettings(frameSettings);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    activity.drawingView.invalidate();
                }
            });

            frame++;
            if (frame == activity.totalFrames) {
                frame = 0;
            }
            prev++;
            if (prev == 30) {
                prev = 0;
            }
            try {
                // At 33 ms per frame, playback runs at roughly 30 frames per second (1000 / 33 ≈
                // 30).
                Thread.sleep(33);
            } catch (InterruptedException e) {
                Log.e("aaa2", "" + e.getMessage());
                e.printStackTrace();
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawingViewOut view = activity.drawingView;
                int w = view.viewWidth;
                int h = view.viewHeight;
                view.onSizeChanged(w, h, w, h);
                view.invalidate();
            }
        });
    }
}
