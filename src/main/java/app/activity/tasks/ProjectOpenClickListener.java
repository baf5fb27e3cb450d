/*
 * Opens a project from the project list: starts VideoDrawingActivity with the project id in the
 * projectID extra, then finishes the list activity so that it is removed from the back stack.
 */
package app.activity.tasks;

import android.content.Intent;
import android.view.View;

import com.pribelio.animation.videomaker.VideoDrawingActivity;

public class ProjectOpenClickListener implements View.OnClickListener {
    public final ProjectListAdapter holder;
    public final String projectId;

    public ProjectOpenClickListener(ProjectListAdapter holder, String projectId) {
        this.holder = holder;
        this.projectId = projectId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, VideoDrawingActivity.class);
        intent.putExtra("projectID", projectId);
        holder.context.startActivity(intent);
        holder.activity.finish();
    }
}
