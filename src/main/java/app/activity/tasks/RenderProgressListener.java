package app.activity.tasks;

import b.c.a.g_2;
import b.c.a.h_2;

import com.pribelio.animation.videomaker.AnimationActivity;
import com.pribelio.animation.videomaker.R;

public class RenderProgressListener implements h_2 {
    public final AnimationActivity activity;
    public final StringBuilder log;

    public RenderProgressListener(AnimationActivity act, StringBuilder log) {
        this.activity = act;
        this.log = log;
    }

    @Override
    public void a(g_2 statistics) {
        activity.logDebug(log.toString());

        try {
            float percent = statistics.b_4 / (activity.durationSeconds * 30.0f) * 100.0f;
            int percentInt = (int)percent;
            activity.logDebug("Percent done : " + percentInt);
            if ((percent <= 0) || (percent > 100.0f)) {
                activity.renderingText.setText(activity.getString(R.string.rendering));
            } else {
                String rendering = activity.getString(R.string.rendering);
                String percentDone = activity.getString(R.string.percent_done);
                activity.renderingText.setText(rendering+"   " +percentInt + percentDone);
            }
        } catch (Exception ignored){
            ignored.printStackTrace();
        }
    }
}
