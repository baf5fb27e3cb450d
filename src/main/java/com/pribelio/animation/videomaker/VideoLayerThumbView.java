/*
 * Draws the stroke of a single DrawingState as a thumbnail, with the path scaled by scaleX and
 * scaleY and the stroke look taken from fields of the layer. scaleX and scaleY must be set before
 * setLayer, because setLayer bakes them into the path and the dash pattern; setLayer must run
 * before the first onDraw, which uses mPath and layer. onDraw shifts the path by the host
 * activity's xAdjustment and yAdjustment, draws it, then shifts it back, so the stored path never
 * keeps the shift.
 */
package com.pribelio.animation.videomaker;

import android.content.Context;
import android.graphics.Bitmap;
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

import app.activity.tasks.DrawingState;
import app.activity.tasks.PointPath;

public class VideoLayerThumbView extends View {

    public Context mContext;
    public Paint mPaint,glowPaint;
    public Path mPath;
    public VideoDrawingActivity activity;
    public float scaleX;
    public float scaleY;
    public DashPathEffect pathEffect;
    public DrawingState layer;

    public int lineStyle;
    public float lineWeight;
    public int color;
    public PorterDuffXfermode mClearPaintMode;

    /**
     * The context is cast to VideoDrawingActivity, so this view only works when inflated by that
     * activity. Software rendering is set because the glow paint's BlurMaskFilter is not drawn
     * under hardware acceleration.
     */
    public VideoLayerThumbView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mContext = context;
        activity = (VideoDrawingActivity) context;
        mClearPaintMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mPaint = new Paint();

        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4);
        glowPaint = new Paint();
        glowPaint.set(mPaint);
        glowPaint.setColor(Color.argb(150, 200, 80, 80));
        glowPaint.setStrokeWidth(120);
        glowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * bounds is a fresh empty RectF, so the scale pivot is (0,0). The dash is scaled to match the
     * path: with scaleX 0.5 the intervals become 20 on and 20 off, with phase 10.
     */
    public void setLayer(DrawingState state){
        layer = state;
        PointPath pointPath = state.decodePath();
        mPath = new Path(pointPath.toPath());
        Matrix matrix = new Matrix();
        final RectF bounds = new RectF();

        float cx = bounds.centerX();
        float cy = bounds.centerY();
        matrix.setScale(scaleX, scaleY, cx, cy);

        mPath.transform(matrix);
        pathEffect = new DashPathEffect(new float[]{ 40 * scaleX , 40 * scaleX}, 20* scaleX);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shift is applied only for this draw and undone by the opposite offset at the end;
        // without that undo, the path would drift further on every redraw.
        mPath.offset( -scaleX * activity.xAdjustment,  -scaleY * activity.yAdjustment);
        lineStyle = layer.offsetX;
        // The code reads the line style from offsetX, the width from scale and the colour from
        // count. For example, scale 10 with scaleX 0.5 gives a 5 px stroke, and a 30 px glow when
        // locked.
        lineWeight = layer.scale * scaleX;
        color = layer.count;
        mPaint.setStrokeWidth(lineWeight);
        // When isVisible is set, the stroke uses CLEAR and erases pixels along the path instead of
        // painting.
        if (layer.isVisible) {
            mPaint.setPathEffect(null);
            mPaint.setColor(Color.TRANSPARENT);
            mPaint.setXfermode( mClearPaintMode );           // This is the trick for transparency
        } else {
            mPaint.setXfermode(null);
            if (layer.isLocked) {
                mPaint.setColor(Color.WHITE);
                mPaint.setPathEffect(lineStyle == 0 ? null : pathEffect);
                glowPaint.setStrokeWidth(6 * lineWeight);
                // The glow keeps the layer's RGB at alpha 150. For example, 0xFF3366CC gives
                // argb(150, 0x33, 0x66, 0xCC). It is drawn before the white stroke, so the stroke
                // sits on top.
                glowPaint.setColor(Color.argb(150, (color >> 16) & 0xFF, (color >> 8) & 0xFF, (color) & 0xFF));
                canvas.drawPath(mPath, glowPaint);
            } else {
                mPaint.setPathEffect(lineStyle == 0 ? null : pathEffect);
                mPaint.setColor(color);
            }

        }
        canvas.drawPath(mPath, mPaint);
        mPath.offset( scaleX * activity.xAdjustment,  scaleY * activity.yAdjustment);

    }


    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }
}
