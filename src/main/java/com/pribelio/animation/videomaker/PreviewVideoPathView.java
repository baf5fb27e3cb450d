/*
 * Draws the host VideoDrawingActivity's previewPath using that activity's current brush size,
 * color, dash style and glow checkbox, all read again on every onDraw. The view keeps no drawing
 * state of its own beyond reusable paints and one dash effect set up in the constructor. Changes
 * to the activity's fields therefore show only after a redraw.
 */
package com.pribelio.animation.videomaker;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class PreviewVideoPathView extends View {
   public Paint strokePaint;
   public DashPathEffect dashEffect;
   public Paint blurPaint;
   public int dashStyle;
   public float strokeWidth;
   public int color;
   public float widthDivisor = 2.0f;
   public Context context;
   public VideoDrawingActivity drawingActivity;

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Nothing is drawn until the activity supplies a path; the error log is the only trace.
      if (this.drawingActivity.previewPath == null) {
         Log.e("drawingView", "logText: Null Path");
         return;
      }
      this.dashStyle = this.drawingActivity.styleIndex;
      // The stroke is half the activity's brush size, so brushSize 20 gives 10 and, with glow, a
      // 60-px blur.
      this.strokeWidth = this.drawingActivity.brushSize / this.widthDivisor;
      this.color = this.drawingActivity.selectedColor;
      strokePaint.setStrokeWidth(this.strokeWidth);
      // With glow on, the dash style still applies to the white line, while blurPaint has no path
      // effect, so its glow stays continuous.
      if (this.drawingActivity.glowCheckbox.isChecked()) {
         // Glow: white line over a blurred line in the selected color
         strokePaint.setColor(Color.WHITE);
         if (this.dashStyle == 0) {
            strokePaint.setPathEffect(null);
         } else {
            strokePaint.setPathEffect(this.dashEffect);
         }
         this.blurPaint.setStrokeWidth(this.strokeWidth * 6.0f);
         this.blurPaint.setColor(Color.argb(150, (this.color >> 16) & 0xff, (this.color >> 8) & 0xff, this.color & 0xff));
         canvas.drawPath(this.drawingActivity.previewPath, this.blurPaint);
      } else if (this.dashStyle == 0) {
         strokePaint.setColor(this.color);
         this.strokePaint.setPathEffect(null);
      } else {
         strokePaint.setPathEffect(this.dashEffect);
         strokePaint.setColor(this.color);
      }
      canvas.drawPath(this.drawingActivity.previewPath, this.strokePaint);
   }

    public PreviewVideoPathView(Context context, AttributeSet attributeSet) {
       super(context, attributeSet);
       // The software layer makes the blur mask filter render.
       setLayerType(View.LAYER_TYPE_SOFTWARE, null);
       this.context = context;
       new Path();
       new Paint(Paint.DITHER_FLAG);
       // The cast requires the view to be inflated by a VideoDrawingActivity; any other context
       // throws ClassCastException here.
       this.drawingActivity = (VideoDrawingActivity) this.context;
       this.strokePaint = new Paint();
       this.strokePaint.setAntiAlias(true);
       this.strokePaint.setDither(true);
       this.strokePaint.setColor(Color.WHITE);
       this.strokePaint.setStrokeWidth(20);
       this.strokePaint.setStyle(Paint.Style.STROKE);
       this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
       this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
       this.blurPaint = new Paint();
       this.blurPaint.set(this.strokePaint);
       this.blurPaint.setColor(Color.argb(150, 200, 80, 80));
       this.blurPaint.setStrokeWidth(120);
       this.blurPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
       // One dash effect is shared by all draws: 40 px on, 40 px off, phase 20.
       this.dashEffect = new DashPathEffect(new float[]{40.0f, 40.0f}, 20.0f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
       super.onSizeChanged(w, h, oldw, oldh);
    }
}
