/*
 * Dialog button listener that finishes the VideoDrawingActivity given at construction, whichever
 * button was pressed, since the which argument is never read.
 */
package app.activity.tasks;

import android.content.DialogInterface;

import com.pribelio.animation.videomaker.VideoDrawingActivity;

public class FinishActivityListener implements DialogInterface.OnClickListener {
  public final VideoDrawingActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }

  public FinishActivityListener(VideoDrawingActivity activity) {
    this.activity = activity;
  }
}
