package app.activity.tasks;

import android.content.DialogInterface;

import com.pribelio.animation.videomaker.VideoAnimationActivity;

public class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final VideoAnimationActivity activity;

    public DialogDismissListener2(VideoAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.isPrepared) return;

        activity.isRendering = true;
        (new Thread(new ExportRunnable(activity))).start();
        activity.player.setPlayWhenReady(true);
    }
}
