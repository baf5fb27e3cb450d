/*
 * Rebuilds the activity's watermark bitmap from the current path view. The path view is first
 * invalidated, and any previous watermark is recycled. A new bitmap at the video's width and
 * height then receives a full draw of that view, which leaves a still snapshot of it at output
 * size.
 */
package app.activity.tasks;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pribelio.animation.videomaker.VideoAnimationActivity;

public class BitmapRedrawTask implements Runnable {
    public BitmapRedrawTask(VideoAnimationActivity.PrepareFramesTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.pathView.invalidate();
        Bitmap watermark = this.owner.activity.watermark;
        if (watermark != null) {
            // Recycling frees the old bitmap's pixel memory before a second full-size ARGB_8888
            // bitmap is allocated, so two copies are never held at once.
            watermark.recycle();
            this.owner.activity.watermark = null;
            System.gc();
        }
        VideoAnimationActivity activity = this.owner.activity;
        activity.watermark = Bitmap.createBitmap(activity.videoWidth, activity.videoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.owner.activity.watermark);
        this.owner.activity.pathView.draw(canvas);
    }

    public final VideoAnimationActivity.PrepareFramesTask owner;
}
