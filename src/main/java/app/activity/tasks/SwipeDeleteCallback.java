/*
 * Swipe handler for a RecyclerView: a swipe undoes the layer at the swiped row's adapter position
 * through the activity, whatever the direction.
 */
package app.activity.tasks;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.animation.videomaker.VideoDrawingActivity;

public class SwipeDeleteCallback extends SwipeActionCallback {
    public final VideoDrawingActivity activity;

    public SwipeDeleteCallback(VideoDrawingActivity act, Context context, int icon) {
        // The context and icon are passed on to SwipeActionCallback.
        super(context, icon);
        this.activity = act;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        activity.undoLayer(holder.getAdapterPosition());
    }
}
