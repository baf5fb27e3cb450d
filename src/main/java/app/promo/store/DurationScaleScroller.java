/*
 * A Scroller whose startScroll multiplies every requested duration by durationScale before passing
 * it on.
 */
package app.promo.store;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller
{
	public double durationScale = 1.0;

	public DurationScaleScroller(Context context, Interpolator interpolator)
	{
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		// For example, a 250 ms request with durationScale 2.0 runs for 500 ms; the int cast drops
		// any fraction.
		super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
	}
}
