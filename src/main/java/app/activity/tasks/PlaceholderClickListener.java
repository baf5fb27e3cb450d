package app.activity.tasks;

import android.view.View;

/**
 * Click listener that does nothing (placeholder).
 */
public class PlaceholderClickListener implements View.OnClickListener {

    /**
     * The adapter argument is not stored.
     */
    public PlaceholderClickListener(ProjectListAdapter holder) {
    }

    @Override
    public void onClick(View v) {
    }
}
