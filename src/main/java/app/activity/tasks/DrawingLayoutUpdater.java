/*
 * Runnable that recomputes drawing metrics once the drawing view has a size. It centres an svWidth
 * by svHeight area in the view through xAdjustment and yAdjustment, derives the touchStart ratios,
 * notifies the activity, then passes the size to the drawing view and redraws it.
 */
package app.activity.tasks;

import com.pribelio.animation.videomaker.VideoDrawingActivity;

public class DrawingLayoutUpdater implements Runnable {
  public final VideoDrawingActivity activity;

  public DrawingLayoutUpdater(VideoDrawingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Integer halving of the spare space: a 1080 px view with svWidth 1000 gives 40; a smaller
    // view gives a negative offset.
    activity.xAdjustment = (activity.drawingView.getWidth() - activity.svWidth) / 2;
    activity.yAdjustment = (activity.drawingView.getHeight() - activity.svHeight) / 2;
    activity.onLayoutMetricsChanged();
    activity.onLayoutMetricsChanged();

    activity.touchStartX = (float) (((double) activity.defaultHeightPx) / activity.svWidth);
    activity.touchStartY = (float) (((double) activity.defaultWidthPx) / activity.svHeight);
    activity.onLayoutMetricsChanged();
    activity.onLayoutMetricsChanged();

    activity.drawingView.onSizeChanged(activity.svWidth, activity.svHeight, activity.svWidth,
        activity.svHeight);
    activity.drawingView.invalidate();
  }
}
