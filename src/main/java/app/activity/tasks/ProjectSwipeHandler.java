/*
 * Handles swipe-to-delete on the project list. A swipe on the project named tutorial, in any
 * letter case, is undone at once. Any other swipe asks for confirmation, deleting the project and
 * its row on yes and restoring the row on no.
 */
package app.activity.tasks;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.animation.videomaker.R;
import com.pribelio.animation.videomaker.VideoProjectsActivity;

public class ProjectSwipeHandler extends SwipeActionCallback {

    public final VideoProjectsActivity activity;

    public ProjectSwipeHandler(VideoProjectsActivity vpa, Context context, int dragDirs) {
        super(context, dragDirs);
        activity = vpa;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        // The position is captured now and reused by both dialog buttons, which run later.
        final int position = viewHolder.getAdapterPosition();
        if (activity.projectNames.get(position).equalsIgnoreCase("tutorial")) {
            String tutorial = activity.projectNames.get(position);
            // Removing and reinserting the same name at the same index makes the adapter redraw
            // the row, bringing back the view the swipe moved off screen.
            activity.projectNames.remove(position);
            activity.adapter.notifyItemRemoved(position);
            activity.projectNames.add(position, tutorial);
            activity.adapter.notifyItemInserted(position);
            return;
        }

        // The dialog is not cancelable, so it can only close through yes or no, and each of those
        // updates the swiped row.
        new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.project_delete_warning)).setCancelable(false).setIcon(
                android.R.drawable.ic_dialog_alert).setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.deleteProject(activity.projectNames.get(position));
                activity.projectNames.remove(position);
                activity.adapter.notifyItemRemoved(position);
            }
        }).setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Remove and re-insert the item so the swiped row is restored
                String removedProject = activity.projectNames.get(position);
                activity.projectNames.remove(position);
                activity.adapter.notifyItemRemoved(position);
                activity.projectNames.add(position, removedProject);
                activity.adapter.notifyItemInserted(position);
            }
        }).show();
    }

}
