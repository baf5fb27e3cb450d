/*
 * A fixed-width View whose background drawable is stretched to its measured height. It keeps its
 * pressed flag in its own field and accepts hits up to 15 dp outside its bounds.
 */
package app.activity.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

@SuppressLint("ViewConstructor")
public class TouchTargetView extends View {
    public boolean pressed = false;
    public Drawable background;
    public int width;
    public int extraSize;
    /**
     * Example: 15 dp at density 3 is 45 px on each side.
     */
    public final int touchPadding = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, getContext().getResources().getDisplayMetrics()));

    public TouchTargetView(Context context, int width, Drawable background) {
        super(context);
        this.width = width;
        this.background = background;
        setBackground(this.background);
    }

    // Hit test against the view bounds widened by touchPadding on every side.
    public boolean isHit(int x, int y) {
        Rect r = new Rect();
        getHitRect(r);
        r.left -= this.touchPadding;
        r.right += this.touchPadding;
        r.top -= this.touchPadding;
        r.bottom += this.touchPadding;
        // getHitRect gives bounds in the parent's coordinates, so x and y must be in the parent's
        // coordinates too.
        return r.contains(x, y);
    }

    @Override
    public boolean isPressed() {
        return this.pressed;
    }

    @Override
    public void setPressed(boolean pressed) {
        // Only the field is stored; the superclass is not called, so the view's own pressed
        // drawable state is not updated here.
        this.pressed = pressed;
    }

    // Fixed width, full available height; the drawable is stretched to match.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
        );

        // Bounds are set after measuring, so the drawable covers exactly the measured width and
        // height.
        this.background.setBounds(0, 0, this.width, getMeasuredHeight());
    }
}
