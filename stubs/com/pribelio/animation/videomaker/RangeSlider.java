// Stand-in for the video range slider (com.waynell.videorangeslider.RangeSlider, JitPack only): two thumbs
// (app.activity.tasks.TouchTargetView) over tickCount steps; dragging one reports the chosen range, as step
// indexes from 0 to tickCount, to the RangeChangeListener.
package com.pribelio.animation.videomaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.activity.tasks.TouchTargetView;

public class RangeSlider extends ViewGroup {
    public interface RangeChangeListener {
        void onRangeChange(RangeSlider view, int leftIndex, int rightIndex);
    }

    public final TouchTargetView leftThumb, rightThumb;
    public final Paint mask = new Paint();
    public TouchTargetView dragged;
    public int tickCount = 1, leftIndex = 0, rightIndex = 1;
    public RangeChangeListener listener;

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mask.setColor(0x99000000);
        int thumbWidth = (int) TypedValue.applyDimension(1, 12.0f, getResources().getDisplayMetrics());
        leftThumb = new TouchTargetView(context, thumbWidth, new ColorDrawable(Color.WHITE));
        rightThumb = new TouchTargetView(context, thumbWidth, new ColorDrawable(Color.WHITE));
        addView(leftThumb);
        addView(rightThumb);
    }

    public void setTickCount(int count) {
        if (count < 1) {
            throw new IllegalArgumentException("tickCount must be at least 1: " + count);
        }
        tickCount = count;
        leftIndex = 0;
        rightIndex = count;
        requestLayout();
    }

    public void setRangeChangeListener(RangeChangeListener rangeChangeListener) {
        listener = rangeChangeListener;
    }

    private int thumbX(int index) {
        return index * (getWidth() - leftThumb.width) / tickCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        leftThumb.layout(thumbX(leftIndex), 0, thumbX(leftIndex) + leftThumb.width, b - t);
        rightThumb.layout(thumbX(rightIndex), 0, thumbX(rightIndex) + rightThumb.width, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, leftThumb.getLeft(), getHeight(), mask);
        canvas.drawRect(rightThumb.getRight(), 0, getWidth(), getHeight(), mask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragged = rightThumb.isHit(x, (int) event.getY()) ? rightThumb : leftThumb.isHit(x, (int) event.getY()) ? leftThumb : null;
            return dragged != null;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && dragged != null) {
            int index = Math.round((float) (x - leftThumb.width / 2) * tickCount / (getWidth() - leftThumb.width));
            int left = dragged == leftThumb ? Math.max(0, Math.min(index, rightIndex - 1)) : leftIndex;
            int right = dragged == rightThumb ? Math.min(tickCount, Math.max(index, leftIndex + 1)) : rightIndex;
            if (left != leftIndex || right != rightIndex) {
                leftIndex = left;
                rightIndex = right;
                requestLayout();
                invalidate();
                if (listener != null) {
                    listener.onRangeChange(this, leftIndex, rightIndex);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragged = null;
        }
        return true;
    }
}
