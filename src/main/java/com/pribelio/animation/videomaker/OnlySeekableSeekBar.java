/*
 * A SeekBar that accepts a touch only near its thumb. A touch-down is mapped to a progress value
 * and handed to normal SeekBar handling only if it lies within 10 units of the current progress.
 * Otherwise the gesture is rejected, so taps cannot jump the thumb.
 */
package com.pribelio.animation.videomaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

@SuppressLint ( { "AppCompatCustomView" } )
public class OnlySeekableSeekBar extends SeekBar {
    public OnlySeekableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motion) {

        if (motion.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(motion);
        }

        int w = getWidth();
        int available = w - getPaddingLeft() - getPaddingRight();
        int x = (int) motion.getX();
        float scale;
        float progress = 0;

        if (x < getPaddingLeft()) {
            scale = 0.0f;
        } else if (x > w - getPaddingRight()) {
            scale = 1.0f;
        } else {
            // Example: width 520 with 10 padding on each side and x=260 gives (260-10)/500 = 0.5.
            // With max 100 that is progress 50, which is accepted only when the current progress
            // is 41 to 59.
            scale = (float) (x - getPaddingLeft()) / (float) available;
        }

        float range = getMax();
        progress += scale * range;

        if (progress < 0) {
            progress = 0;
        } else if (progress > getMax()) {
            progress = getMax();
        }

        // Only let a touch start dragging when it lands near the current thumb position
        if (Math.abs(progress - getProgress()) < 10) {
            return super.onTouchEvent(motion);
        } else {
            return false;
        }
    }
}
