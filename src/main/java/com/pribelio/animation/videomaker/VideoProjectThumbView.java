/*
 * Draws every DrawingState in a list onto one canvas as a project thumbnail. On each draw, every
 * layer's points are decoded and rebuilt into a smoothed quadratic path, passed through the matrix
 * built in setList, and stroked with a width, colour and dash chosen from the layer's fields. One
 * mPaint and one glowPaint are reused across layers, so each branch resets the xfermode, path
 * effect and colour it needs. Until setList has run, layers is null and nothing is drawn; matrix
 * is also only created there.
 */
package com.pribelio.animation.videomaker;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.activity.tasks.CoordinatePoint;
import app.activity.tasks.DrawingState;
import app.activity.tasks.PointPath;

import java.util.ArrayList;

public class VideoProjectThumbView extends View {

    public Path mPath;
    public DashPathEffect pathEffect;
    public DrawingState layer;
    public Matrix matrix;
    public RectF bounds;
    public Paint mPaint,glowPaint;
    public ArrayList<DrawingState> layers ;
    public PorterDuffXfermode mClearPaintMode;
    /**
     * Stored layer widths are halved for the thumbnail; a layer scale of 10 draws a 5 px stroke.
     */
    public float widthDivisor = 2;
    public float lineWeight;
    public int lineStyle;
    public int color;

    public VideoProjectThumbView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ArrayList<DrawingState> emptyLayers = new ArrayList<>();
        Paint noAlias = new Paint(Paint.DITHER_FLAG);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(20);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mClearPaintMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        glowPaint = new Paint();
        glowPaint.set(mPaint);
        glowPaint.setColor(Color.argb(150, 200, 80, 80));
        glowPaint.setStrokeWidth(120);
        glowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        pathEffect = new DashPathEffect(new float[]{ 40, 40}, 20);
    }

    /**
     * The list is kept by reference, so later changes to it show up on the next draw. dx and dy
     * are 1, so the pivot is (0,0) and the matrix is the identity. The dash stays at 40 on, 40
     * off, phase 20.
     */
    public void setList(ArrayList<DrawingState> layers){
        this.layers = layers;
        matrix = new Matrix();
        bounds = new RectF();
        float dx = 1;
        float dy = 1;
        float cx = dx != 0 ? 0 : bounds.centerX();
        float cy = dy != 0 ? 0 : bounds.centerY();
        matrix.setScale(dx, dy, cx, cy);
        pathEffect = new DashPathEffect(new float[]{ 40 * dx , 40 * dx}, 20 * dx);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers are drawn in list order, so later layers paint over, or erase, earlier ones.
        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                DrawingState layer = layers.get(i);
                this.layer = layer;
                lineStyle = layer.offsetX;
                lineWeight = layer.scale / widthDivisor;
                color = layer.count;

                PointPath pointPath = layer.decodePath();
                // A layer whose points cannot be decoded is skipped, and the remaining layers are
                // still drawn.
                if (pointPath == null) {
                    continue;
                }
                ArrayList<CoordinatePoint> coords = new ArrayList<>();
                coords.addAll(pointPath.points);

                // Rebuild a smoothed path from the stored points
                Path path = new Path();
                float mX = 0, mY = 0;

                for (int j = 0; j < coords.size(); j++) {
                    float x = (coords.get(j)).x ;
                    float y = (coords.get(j)).y;

                    if (j == 0) {
                        path.moveTo(x, y);
                        mX = x;
                        mY = y;
                    }

                    // For more than two points, a point is kept only if it moves at least 4 px on
                    // some axis from the last kept point. Each kept point adds a curve that uses
                    // the previous point as control and ends at the midpoint. Example: from (0,0),
                    // a point at (10,0) adds quadTo(0,0,5,0), while (2,1) is dropped. With one or
                    // two points the tolerance is 0, so every point is kept.
                    float tolerance = coords.size() > 2 ? 4 : 0;
                    float dx = Math.abs(x - mX);
                    float dy = Math.abs(y - mY);
                    if (dx >= tolerance || dy >= tolerance) {
                        path.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                        mX = x;
                        mY = y;
                    }
                }

                mPath = path;
                mPath.transform(matrix);
                mPath.offset(-0 * this.layer.offsetY, -0 * this.layer.color);
                mPaint.setStrokeWidth(lineWeight);
                // setXfermode(null) in the other branch matters because a CLEAR mode left by an
                // earlier layer would otherwise erase this layer too.
                if (this.layer.isVisible) {
                    mPaint.setPathEffect(null);
                    mPaint.setColor(Color.TRANSPARENT);
                    mPaint.setXfermode( mClearPaintMode );           // This is the trick for transparency
                } else {
                    mPaint.setXfermode(null);
                    if (this.layer.isLocked) {
                        mPaint.setColor(Color.WHITE);
                        mPaint.setPathEffect(lineStyle == 0 ? null : pathEffect);
                        glowPaint.setStrokeWidth(6 * lineWeight);
                        glowPaint.setColor(Color.argb(150, (color >> 16) & 0xFF, (color >> 8) & 0xFF, (color) & 0xFF));
                        // The glow is drawn first at six times the stroke width, using the layer's
                        // RGB at alpha 150, and the white stroke is then drawn over it.
                        canvas.drawPath(mPath, glowPaint);
                    } else {
                        mPaint.setPathEffect(lineStyle == 0 ? null : pathEffect);
                        mPaint.setColor(color);
                    }

                }

                canvas.drawPath(mPath, mPaint);

            }
        }
    }

}
