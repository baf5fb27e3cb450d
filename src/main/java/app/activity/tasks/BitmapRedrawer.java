/*
 * Runnable that snapshots the export task activity's drawing view into a new ARGB_8888 preview
 * bitmap the size of the view. Any earlier preview bitmap is recycled and dropped first, so its
 * pixel memory is released before the new one is allocated.
 */
package app.activity.tasks;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pribelio.animation.videomaker.AnimationActivity;

public class BitmapRedrawer implements Runnable {
  public final AnimationActivity.PrepareExportTask holder;

  public BitmapRedrawer(AnimationActivity.PrepareExportTask prepareExportTask) {
    holder = prepareExportTask;
  }

  @Override
  public void run() {
    holder.activity.drawingView.invalidate();
    if (null != holder.activity.previewBitmap) {
      holder.activity.previewBitmap.recycle();
      holder.activity.previewBitmap = null;
      System.gc();
    }

    holder.activity.previewBitmap = Bitmap.createBitmap(holder.activity.drawingView.getWidth(),
        holder.activity.drawingView.getHeight(), Bitmap.Config.ARGB_8888);
    // Drawing the view onto a canvas backed by the bitmap copies what the view currently shows.
    holder.activity.drawingView.draw(new Canvas(holder.activity.previewBitmap));
  }
}
