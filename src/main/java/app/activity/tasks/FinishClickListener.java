/*
 * Dialog button listener that finishes the DrawingActivity whichever button it is attached to is
 * pressed, ignoring the dialog and button index.
 */
package app.activity.tasks;

import android.content.DialogInterface;

import com.pribelio.animation.videomaker.DrawingActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {
    public final DrawingActivity activity;

    public FinishClickListener(final DrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        this.activity.finish();
    }
}
