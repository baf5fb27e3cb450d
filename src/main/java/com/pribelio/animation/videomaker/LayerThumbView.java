/*
 * Custom view that draws one stroke path as a layer thumbnail in one of three styles read from
 * EffectSettings: plain, neon with a blurred glow, or dashed. setPathSettings must run first,
 * because it creates the paints. setmPath scales the path by mZoomX and mZoomY and builds the dash
 * pattern at that scale. onDraw shifts the path by the host's scaled offsets, draws it and shifts
 * it back. The context must be a DrawingActivity, since onDraw casts it to read offsetX and
 * offsetY.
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
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.activity.tasks.EffectSettings;

public class LayerThumbView extends View {


    public Path mPath;
    public Paint mPaint;
    public float mZoomX;
    public float mZoomY;
    public EffectSettings settings;
    public Paint backgroundPaint;
    public Paint glowPaint;

    public LayerThumbView(Context context, AttributeSet attrs) {

        super(context, attrs);
        // The glow paint uses a BlurMaskFilter, which hardware-accelerated canvases do not render
        // on many Android versions, so this view draws in software.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.hostContext = context;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#FF424242"));
        backgroundPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Builds the paints used by onDraw; calling onDraw before this fails because mPaint and
     * glowPaint are still null. The stroke widths and colors set here are starting values that
     * onDraw replaces on every frame.
     */
    public void setPathSettings(EffectSettings settings) {
        this.settings = settings;
        mPath = new Path();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFFFF0000);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4);
        glowPaint = new Paint();
        // The glow paint copies the stroke settings, such as round joins and caps, then adds a
        // blur of radius 15 that softens its edges.
        glowPaint.set(mPaint);
        glowPaint.setColor(Color.argb(150, 200, 80, 80));
        glowPaint.setStrokeWidth(120);
        glowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

    }

    public Context hostContext;

    /**
     * Scales the given path in place, so the caller's Path object is changed too. The pivot is the
     * center of an empty RectF, (0, 0), so each point is just multiplied; with a zoom of 0.5,
     * (200, 100) becomes (100, 50).
     */
    public void setmPath(Path path) {
        Matrix scaleMatrix = new Matrix();
        RectF bounds = new RectF();
        scaleMatrix.setScale(mZoomX, mZoomY, bounds.centerX(), bounds.centerY());
        path.transform(scaleMatrix);

        mPath = path;
        // The dash and gap lengths and the phase scale with mZoomX, so a dashed thumbnail keeps
        // its look; a zoom of 0.5 gives 20 on, 20 off and a phase of 10.
        dashEffect = new DashPathEffect(new float[]{mZoomX * 40,
                mZoomX * 40}, mZoomX * 20);
    }


    public DashPathEffect dashEffect;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is shifted by the host's offsets times the zoom, e.g. offsetX 100 at zoom 0.5
        // moves it left by 50. The matching offset at the end undoes this; without it the shift
        // would build up on every redraw.
        mPath.offset(-mZoomX * ((DrawingActivity) hostContext).offsetX, -mZoomY * ((DrawingActivity) hostContext).offsetY);

        boolean isGlow = false;
        int style = settings.lineStyle;
        int color = settings.color;
        float width = settings.strokeWidth;
        // Stroke width scales with mZoomX only, so the thumbnail line stays in proportion to the
        // horizontal zoom.
        float strokeWidth = mZoomX * width;
        mPaint.setStrokeWidth(strokeWidth);
        // 0: plain stroke, 1: neon stroke with blurred glow, otherwise dashed stroke
        if (style == 0) {
            mPaint.setColor(color);
            mPaint.setPathEffect(null);
        } else if (style == 1) {
            mPaint.setColor(Color.WHITE);

            // The glow is six times the core width; e.g. width 10 at zoom 0.5 gives a 5 px white
            // core inside a 30 px glow.
            glowPaint.setStrokeWidth(strokeWidth * 6);
            // Keeps the setting's red, green and blue channels but replaces its alpha with 150, so
            // the glow is always half-transparent.
            glowPaint.setColor(Color.argb(150, color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF));
            mPaint.setPathEffect(null);
            isGlow = true;
        } else {
            mPaint.setPathEffect(dashEffect);
            mPaint.setColor(color);
        }
        if (isGlow) {
            // The glow is drawn first so the white core sits on top of it.
            canvas.drawPath(mPath, glowPaint);
        }
        canvas.drawPath(mPath, mPaint);

        mPath.offset(mZoomX * ((DrawingActivity) hostContext).offsetX, mZoomY * ((DrawingActivity) hostContext).offsetY);
    }
}
