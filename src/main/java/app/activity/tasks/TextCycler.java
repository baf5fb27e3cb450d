/*
 * Shows entries 0 to 13 of the activity's brailleArt list in a text view, one every 400 ms on the
 * UI thread, then hides the view, about 5.6 seconds in all. It sleeps between entries, so it must
 * run on a worker thread.
 */
package app.activity.tasks;

import android.view.View;
import android.widget.TextView;

import com.pribelio.animation.videomaker.AnimationActivity;

public class TextCycler implements Runnable {
    public final AnimationActivity activity;
    public final TextView textView;

    public TextCycler(AnimationActivity act, TextView tv) {
        this.activity = act;
        this.textView = tv;
    }

    @Override
    public void run() {
        for (int k = 0; k < 14; k++) {
            // A per-iteration copy, since the inner Runnable can capture only effectively final
            // locals.
            int index = k;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(activity.brailleArt.get(index));
                }
            });
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.GONE);
            }
        });
    }
}
