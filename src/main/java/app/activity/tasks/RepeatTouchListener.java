package app.activity.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.pribelio.animation.videomaker.DrawingActivity;

// Press feedback on the undo and redo buttons; the click itself still goes to their click listeners.
public class RepeatTouchListener implements View.OnTouchListener {
    public final DrawingActivity activity;

    public RepeatTouchListener(final DrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            activity.startScaleAnimation(view);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.cancelScaleAnimation(view);
        }
        return false;
    }
}
