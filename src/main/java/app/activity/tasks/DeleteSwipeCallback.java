/*
 * Swipe callback that asks the DrawingActivity to undo the path at a row's adapter position once
 * that row is swiped away. Colors and icon come from SwipeActionCallback according to mode.
 */
package app.activity.tasks;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.animation.videomaker.DrawingActivity;

public class DeleteSwipeCallback extends SwipeActionCallback {

    public final DrawingActivity activity;

    public DeleteSwipeCallback(final DrawingActivity activity, final Context context, final int mode) {
        super(context, mode);

        this.activity=activity;

    }


    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        activity.undoPath(viewHolder.getAdapterPosition());
    }
}
