/*
 * Stretches or shortens every scroll by multiplying each requested duration by durationScale. A
 * 250 ms scroll at a scale of 2.0 takes 500 ms, and the default of 1.0 leaves durations unchanged.
 */
package app.image.effect;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledDurationScroller extends Scroller {
    public double durationScale = 1.0;

    public ScaledDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (((double) duration) * this.durationScale));
    }
}
