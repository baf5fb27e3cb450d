package com.pribelio.animation.videomaker;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.activity.tasks.EffectSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PreviewAnimView extends View {
    public Path path;
    public Paint strokePaint;
    public Paint blurPaint;

    public int viewWidth;
    public int viewHeight;
    public EffectSettings pathSetting;
    public int shadowState = 0;

    public int randomToggle = 0;
    public int randomColor;

    public List<Integer> colorList;

    public int colorIndex = 0;

    public PreviewAnimView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        new Paint(Paint.DITHER_FLAG);
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            arrayList.add(Integer.valueOf(Color.rgb((i * 255) / 100, 255, 0)));
        }
        for (int i2 = 100; i2 > 0; i2--) {
            arrayList.add(Integer.valueOf(Color.rgb(255, (i2 * 255) / 100, 0)));
        }
        for (int i3 = 0; i3 < 100; i3++) {
            arrayList.add(Integer.valueOf(Color.rgb(255, 0, (i3 * 255) / 100)));
        }
        for (int i4 = 100; i4 > 0; i4--) {
            arrayList.add(Integer.valueOf(Color.rgb((i4 * 255) / 100, 0, 255)));
        }
        for (int i5 = 0; i5 < 100; i5++) {
            arrayList.add(Integer.valueOf(Color.rgb(0, (i5 * 255) / 100, 255)));
        }
        for (int i6 = 100; i6 > 0; i6--) {
            arrayList.add(Integer.valueOf(Color.rgb(0, 255, (i6 * 255) / 100)));
        }
        arrayList.add(Integer.valueOf(Color.rgb(0, 255, 0)));
        this.colorList = arrayList;

        Paint paint = new Paint();
        strokePaint = paint;
        paint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(-1);
        strokePaint.setStrokeWidth(5);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        Paint paint2 = new Paint();
        blurPaint = paint2;
        paint2.set(strokePaint);
        blurPaint.setColor(Color.argb(150, 200, 80, 80));
        blurPaint.setStrokeWidth(120);
        blurPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i;
        if (path == null) {
            return;
        }
        EffectSettings effectSettings = pathSetting;
        int i2 = effectSettings.lineStyle;
        float f = effectSettings.strokeWidth;
        strokePaint.setStrokeWidth(f);

        // 0: fixed color, 1: random color, otherwise cycle through the palette
        int i3 = this.pathSetting.colorMode;
        if (i3 == 0) {
            i = this.pathSetting.color;
        } else if (i3 == 1) {
            i = getRandomColor();
        } else {
            i = getNextColor();
        }
        // 0: solid line, 1: white line with colored glow, otherwise dashed line
        if (i2 == 0) {
            strokePaint.setColor(i);
            this.strokePaint.setPathEffect(null);
            this.shadowState = 0;
        } else if (i2 == 1) {
            strokePaint.setColor(-1);
            strokePaint.setPathEffect(null);
            this.blurPaint.setStrokeWidth(f * 6.0f);
            this.blurPaint.setColor(Color.argb(150, (i >> 16) & 0xff, (i >> 8) & 0xff, i & 0xff));
            this.shadowState = 1;
        } else {
            strokePaint.setPathEffect(new DashPathEffect(new float[]{40.0f, 40.0f}, 20.0f));
            strokePaint.setColor(i);
            this.shadowState = 0;
        }
        if (this.shadowState == 1) {
            canvas.drawPath(path, this.blurPaint);
        }
        canvas.drawPath(path, strokePaint);
    }

    private int getNextColor() {
        int size = this.colorList.size();
        int i = colorIndex + 5;
        colorIndex = i;
        if (i >= size) {
            colorIndex = 0;
        }
        return this.colorList.get(colorIndex).intValue();
    }

    // A new random color is picked only on every other call
    private int getRandomColor() {
        if (this.randomToggle == 0) {
            this.randomColor = this.colorList.get(new Random().nextInt((this.colorList.size() - 1) + 1) + 0).intValue();
            this.randomToggle = 1;
        } else {
            this.randomToggle = 0;
        }
        return this.randomColor;
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.viewWidth = i;
        this.viewHeight = i2;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setPathSetting(EffectSettings pathSetting) {
        this.pathSetting = pathSetting;
    }
}
