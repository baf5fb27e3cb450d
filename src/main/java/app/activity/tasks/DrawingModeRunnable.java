/*
 * Runnable that, only while the activity's isDirty flag is set, hides the layers list and makes
 * the drawing view show a selection at the index given at construction, then redraws it.
 */
package app.activity.tasks;

import android.view.View;

import com.pribelio.animation.videomaker.VideoDrawingActivity;

public class DrawingModeRunnable implements Runnable {
  public final VideoDrawingActivity activity;
  public final int drawingMode;

  @Override
  public void run() {
    if (activity.isDirty) {
      activity.layersRecyclerView.setVisibility(View.GONE);
      activity.drawingView.showSelection = true;
      activity.drawingView.selectedIndex = drawingMode;
      activity.drawingView.invalidate();
    }
  }

  public DrawingModeRunnable(VideoDrawingActivity activity, int drawingMode) {
    this.activity = activity;
    this.drawingMode = drawingMode;
  }
}
