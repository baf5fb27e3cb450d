/*
 * FFmpeg statistics callback that turns the encoded frame count into a percentage of the expected
 * total and shows it in the activity's rendering label. It also logs the image folder path on
 * every update.
 */
package app.activity.tasks;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import com.pribelio.animation.videomaker.AnimationActivity;
import com.pribelio.animation.videomaker.R;

public class RenderProgressListener implements StatisticsCallback {
    public final AnimationActivity activity;
    public final StringBuilder log;

    public RenderProgressListener(AnimationActivity act, StringBuilder log) {
        this.activity = act;
        this.log = log;
    }

    @Override
    public void apply(Statistics statistics) {
        activity.logDebug(log.toString());

        try {
            // The expected frame count is durationSeconds times 30; with 6 seconds that is 180, so
            // frame 90 gives 50 percent.
            float percent = statistics.videoFrameNumber / (activity.durationSeconds * 30.0f) * 100.0f;
            int percentInt = (int)percent;
            activity.logDebug("Percent done : " + percentInt);
            // Values at or below zero, or above 100, show just the rendering text without a
            // number.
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
