/*
 * Renders a read-only list of stored strokes, handed in through setList, with no background, touch
 * handling or zoom. Each stroke's points are rebuilt into a smoothed Path and shifted back by the
 * VideoAnimationActivity's adjustment. Each stroke is then drawn with the same color, width, dash,
 * glow and erase rules as the editing view. The activity is cast from the context, so the view
 * must be hosted in a VideoAnimationActivity.
 */
package com.pribelio.animation.videomaker;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import app.activity.tasks.CoordinatePoint;
import app.activity.tasks.DrawingState;
import app.activity.tasks.PointPath;

import java.util.ArrayList;
import java.util.Objects;

public class VideoDrawingViewOut extends View {

    public Context context;
    /**
     * Stored brush sizes are divided by scale, so a size of 40 draws 20 wide.
     */
    public float scale = 2F, strokeWidth;
    public int color, dashMode;
    public Path path;
    public Paint strokePaint, shadowPaint;
    public PorterDuffXfermode eraseMode;

    public VideoAnimationActivity activity;
    public ArrayList<DrawingState> strokes;
    public DrawingState currentStroke;
    public DashPathEffect dashEffect;


    public VideoDrawingViewOut(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software layer, so the blur mask glow and the CLEAR erase mode act on this view's own
        // pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.context = context;
        path = new Path();
        Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
        activity = (VideoAnimationActivity) this.context;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(20);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        eraseMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        shadowPaint = new Paint();
        shadowPaint.set(strokePaint);
        shadowPaint.setColor(Color.argb(150, 200, 80, 80));
        shadowPaint.setStrokeWidth(120);
        shadowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

        dashEffect = new DashPathEffect(new float[]{40, 40}, 20);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setList supplies a list.
        if (strokes != null) {
            for (int i = 0; i < strokes.size(); i++) {
                currentStroke = strokes.get(i);
                dashMode = currentStroke.offsetX;
                strokeWidth = currentStroke.scale / scale;
                color = currentStroke.count;
                PointPath pointPath = currentStroke.decodePath();
                ArrayList<CoordinatePoint> list = new ArrayList<>();
                // If a path decodes to null this throws and ends the draw, rather than skipping
                // the layer.
                Objects.requireNonNull(pointPath);
                list = new ArrayList<>(pointPath.points);
                path = new Path();
                float xStart = 0;
                float yStart = 0;
                // Smoothing trace for points (0,0), (10,0), (12,0), (20,0): the first point only
                // moves to it, (10,0) adds a curve ending at (5,0), (12,0) is under the 4-unit
                // threshold and is skipped, and (20,0) adds a curve ending at (15,0).
                for (int k = 0; k < list.size(); k++) {
                    float x = list.get(k).x;
                    float y = list.get(k).y;
                    if (k == 0) {
                        path.moveTo(x, y);
                        xStart = x;
                        yStart = y;
                    }
                    float border = 4;
                    // Paths of one or two points use a zero threshold, so every point adds a
                    // curve; with a single point this is a zero-length curve.
                    if (list.size() <= 2) {
                        border = 0;
                    }
                    float dx = Math.abs(x - xStart);
                    float dy = Math.abs(y - yStart);
                    if (dx >= border || dy >= border) {
                        // The control point is the previous anchor and the end is the midpoint
                        // toward the new point, which then becomes the anchor.
                        path.quadTo(xStart, yStart, (x + xStart) / 2, (y + yStart) / 2);
                        xStart = x;
                        yStart = y;
                    }

                }

                // Shifts by the activity's negative adjustment, moving the spot where the bitmap
                // sat in the editing view to this view's origin.
                path.offset(-activity.xAdjustment, -activity.yAdjustment);
                strokePaint.setStrokeWidth(strokeWidth);
                // An erase stroke clears pixels, a glow stroke draws a blurred colored halo under
                // a white core, and any other stroke draws in its own color. Each branch sets
                // every paint property that varies, because strokePaint is reused.
                if (currentStroke.isVisible) {
                    strokePaint.setPathEffect(null);
                    strokePaint.setColor(Color.TRANSPARENT);
                    strokePaint.setXfermode(eraseMode);
                } else {
                    strokePaint.setXfermode(null);
                    if (currentStroke.isLocked) {
                        strokePaint.setColor(Color.WHITE);
                        if (dashMode == 0) {
                            strokePaint.setPathEffect(null);
                        } else {
                            strokePaint.setPathEffect(dashEffect);
                        }
                        shadowPaint.setStrokeWidth(strokeWidth * 6);
                        shadowPaint.setColor(Color.argb(150, (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF));
                        canvas.drawPath(path, shadowPaint);
                    } else {

                        if (dashMode == 0) {
                            strokePaint.setPathEffect(null);
                        } else {
                            strokePaint.setPathEffect(dashEffect);
                        }
                        strokePaint.setColor(color);

                    }

                }
                canvas.drawPath(path, strokePaint);


            }

        }

    }

    /**
     * Keeps the caller's list reference without copying it and does not trigger a redraw.
     */
    public void setList(ArrayList<DrawingState> strokes) {
        this.strokes = strokes;
    }
}
