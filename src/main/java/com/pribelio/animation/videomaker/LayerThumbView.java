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
    public Paint paint2;
    public Paint paint3;

    public LayerThumbView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.hostContext = context;
        paint2 = new Paint();
        paint2.setColor(Color.parseColor("#FF424242"));
        paint2.setStyle(Paint.Style.FILL);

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
        paint3 = new Paint();
        paint3.set(mPaint);
        paint3.setColor(Color.argb(150, 200, 80, 80));
        paint3.setStrokeWidth(120);
        paint3.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

    }

    public Context hostContext;

    public void setmPath(Path ph) {
        Matrix scaleMatrix = new Matrix();
        RectF oldRec = new RectF();
        scaleMatrix.setScale(mZoomX, mZoomY, oldRec.centerX(), oldRec.centerY());
        ph.transform(scaleMatrix);

        mPath = ph;
        dashEffect = new DashPathEffect(new float[]{mZoomX * 40,
                mZoomX * 40}, mZoomX * 20);
    }


    public DashPathEffect dashEffect;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.offset(-mZoomX * ((DrawingActivity) hostContext).offsetX, -mZoomY * ((DrawingActivity) hostContext).offsetY);

        boolean isGlow = false;
        int type = settings.lineStyle;
        int alpha = settings.color;
        float width = settings.strokeWidth;
        float trueStroke = mZoomX * width;
        mPaint.setStrokeWidth(trueStroke);
        // 0: plain stroke, 1: neon stroke with blurred glow, otherwise dashed stroke
        if (type == 0) {
            mPaint.setColor(alpha);
            mPaint.setPathEffect(null);
        } else if (type == 1) {
            mPaint.setColor(Color.WHITE);

            paint3.setStrokeWidth(trueStroke * 6);
            paint3.setColor(Color.argb(150, alpha >> 16 & 0xFF, alpha >> 8 & 0xFF, alpha & 0xFF));
            mPaint.setPathEffect(null);
            isGlow = true;
        } else {
            mPaint.setPathEffect(dashEffect);
            mPaint.setColor(alpha);
        }
        if (isGlow) {
            canvas.drawPath(mPath, paint3);
        }
        canvas.drawPath(mPath, mPaint);

        mPath.offset(mZoomX * ((DrawingActivity) hostContext).offsetX, mZoomY * ((DrawingActivity) hostContext).offsetY);
    }
}
