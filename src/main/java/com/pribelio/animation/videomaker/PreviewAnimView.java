/*
 * Draws a supplied Path as a preview stroke whose look comes from an EffectSettings object: solid,
 * glowing or dashed, in a fixed, random or cycling color. A 601-entry hue palette built once in
 * the constructor feeds both the random and the cycling modes. The color is chosen again in every
 * onDraw, so each redraw advances the cycle or flips the random toggle. A non-null path needs
 * settings as well, because onDraw reads them right after the null check.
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
        // Blur mask filters are not drawn under hardware acceleration, hence the software layer
        // for blurPaint's BlurMaskFilter.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        new Paint(Paint.DITHER_FLAG);
        // Six ramps of 100 steps walk the hue wheel from green to yellow, red, magenta, blue, cyan
        // and back toward green. For example, the first ramp gives red (i*255)/100 from 0 to 252
        // at full green. The final add closes the loop, making 601 colors.
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            colors.add(Color.rgb((i * 255) / 100, 255, 0));
        }
        for (int i = 100; i > 0; i--) {
            colors.add(Color.rgb(255, (i * 255) / 100, 0));
        }
        for (int i = 0; i < 100; i++) {
            colors.add(Color.rgb(255, 0, (i * 255) / 100));
        }
        for (int i = 100; i > 0; i--) {
            colors.add(Color.rgb((i * 255) / 100, 0, 255));
        }
        for (int i = 0; i < 100; i++) {
            colors.add(Color.rgb(0, (i * 255) / 100, 255));
        }
        for (int i = 100; i > 0; i--) {
            colors.add(Color.rgb(0, 255, (i * 255) / 100));
        }
        colors.add(Color.rgb(0, 255, 0));
        this.colorList = colors;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(5);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        blurPaint = new Paint();
        blurPaint.set(strokePaint);
        // These are starting glow values; onDraw overwrites the width and color whenever the glow
        // style is used.
        blurPaint.setColor(Color.argb(150, 200, 80, 80));
        blurPaint.setStrokeWidth(120);
        blurPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color;
        if (path == null) {
            return;
        }
        // pathSetting is read without a null check, so it must be set whenever path is non-null.
        int style = pathSetting.lineStyle;
        float size = pathSetting.strokeWidth;
        strokePaint.setStrokeWidth(size);

        // 0: fixed color, 1: random color, otherwise cycle through the palette
        int colorMode = this.pathSetting.colorMode;
        if (colorMode == 0) {
            color = this.pathSetting.color;
        } else if (colorMode == 1) {
            color = getRandomColor();
        } else {
            color = getNextColor();
        }
        // 0: solid line, 1: white line with colored glow, otherwise dashed line
        if (style == 0) {
            strokePaint.setColor(color);
            this.strokePaint.setPathEffect(null);
            this.shadowState = 0;
        } else if (style == 1) {
            strokePaint.setColor(Color.WHITE);
            strokePaint.setPathEffect(null);
            this.blurPaint.setStrokeWidth(size * 6.0f);
            // Keeps the chosen color's RGB and fixes alpha at 150, so 0xFF00FF00 becomes argb(150,
            // 0, 255, 0); the glow is six times the stroke width, so size 5 gives 30.
            this.blurPaint.setColor(Color.argb(150, (color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff));
            this.shadowState = 1;
        } else {
            // A new dash effect is made on each draw: 40 px on, 40 px off, starting 20 px into the
            // pattern.
            strokePaint.setPathEffect(new DashPathEffect(new float[]{40.0f, 40.0f}, 20.0f));
            strokePaint.setColor(color);
            this.shadowState = 0;
        }
        if (this.shadowState == 1) {
            // The blurred glow is drawn first so the white stroke lands on top of it.
            canvas.drawPath(path, this.blurPaint);
        }
        canvas.drawPath(path, strokePaint);
    }

    private int getNextColor() {
        int size = this.colorList.size();
        // Steps five entries per call and wraps to 0 once past the end. Starting from 0, the calls
        // return index 5, 10 and so on up to 600, then 0, then 5 again for the 601-entry palette.
        int next = colorIndex + 5;
        colorIndex = next;
        if (next >= size) {
            colorIndex = 0;
        }
        return this.colorList.get(colorIndex);
    }

    // A new random color is picked only on every other call
    private int getRandomColor() {
        if (this.randomToggle == 0) {
            // A fresh Random is made for each pick; nextInt(size) yields an index from 0 to size -
            // 1.
            this.randomColor = this.colorList.get(new Random().nextInt(this.colorList.size()));
            this.randomToggle = 1;
        } else {
            this.randomToggle = 0;
        }
        return this.randomColor;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setPathSetting(EffectSettings pathSetting) {
        this.pathSetting = pathSetting;
    }
}
