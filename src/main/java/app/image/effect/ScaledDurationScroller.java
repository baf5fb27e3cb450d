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
    public void startScroll(int i, int i2, int i3, int i4, int i5) {
        super.startScroll(i, i2, i3, i4, (int) (((double) i5) * this.durationScale));
    }
}
