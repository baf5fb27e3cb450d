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
        int prev = 0, nframes = 0;
        while (nframes < activity.totalFrames) {
            if (activity.exitState == 1) {
                return;
            }

            ArrayList presentList = new ArrayList<>();
            ArrayList pLists = new ArrayList<>();
            for (int p = 0; p < activity.pathLists.size(); p++) {
                try {
                    Object istPath = activity.pathLists.get(p).get(nframes);
                    presentList.add(istPath);

                    Object sLists = activity.pathSettingLists.get(p).get(nframes);
                    pLists.add(sLists);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("aaa", "" + e.getMessage());
                }
            }


            activity.drawingView.setList(presentList);
            activity.drawingView.setSettings(pLists);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    activity.drawingView.invalidate();
                }
            });

            nframes++;
            if (nframes == activity.totalFrames) {
                nframes = 0;
            }
            prev++;
            if (prev == 30) {
                prev = 0;
            }
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                Log.e("aaa2", "" + e.getMessage());
                e.printStackTrace();
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawingViewOut dView = activity.drawingView;
                int w = dView.viewWidth;
                int h = dView.viewHeight;
                dView.onSizeChanged(w, h, w, h);
                dView.invalidate();
            }
        });
    }
}
