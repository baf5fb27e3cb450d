/*
 * Feeds a RecyclerView with one row per project name. A name equal to "tutorial", in any case,
 * gets a blank row with a placeholder click listener. Any other name is looked up under
 * ".Gloweffectwork" on external storage. Its folder's modification time fills the date text, and
 * Picasso loads its img0001.jpg frame as the thumbnail. A click opens that project through
 * ProjectOpenClickListener.
 */
package app.activity.tasks;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.pribelio.animation.videomaker.R;
import com.pribelio.animation.videomaker.VideoProjectThumbView;
import com.pribelio.animation.videomaker.VideoProjectsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder> {

    /**
     * Finds the three row views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class ProjectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public VideoProjectThumbView drawingView;
        public TextView lastEditedText;

        public ProjectViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_thumb);
            lastEditedText = view.findViewById(R.id.txt_last_edited);
            drawingView = view.findViewById(R.id.drawingView);
        }
    }

    public ArrayList<String> projectNames;
    public Context context;
    public ExportPaths projectPaths;
    public VideoProjectsActivity activity;

    public ProjectListAdapter(Context context, ArrayList<String> projectNames) {

        this.context = context;
        // The context must be a VideoProjectsActivity, or this cast throws ClassCastException when
        // the adapter is built.
        this.activity = (VideoProjectsActivity) context;
        this.projectNames = projectNames;
        projectPaths = new ExportPaths(context);
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, which adds item views
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_project, parent, false);

        return new ProjectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        String fileName = projectNames.get(position);

        // The match ignores case, so "Tutorial" or "TUTORIAL" also gets the placeholder row.
        if (fileName.equalsIgnoreCase("tutorial")) {
            holder.thumbnail.setVisibility(View.GONE);
            holder.drawingView.setVisibility(View.GONE);
            // Holders are reused, so the text is cleared to drop a date left over from a project
            // row bound earlier.
            holder.lastEditedText.setText("");
            holder.itemView.setOnClickListener(new PlaceholderClickListener(ProjectListAdapter.this));
        } else {
            // A reused holder may still have GONE from a tutorial binding, so the thumbnail is
            // shown again explicitly.
            holder.thumbnail.setVisibility(View.VISIBLE);
            String destPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(destPath + File.separator + ".Gloweffectwork" + File.separator + fileName);
            // File.lastModified returns 0 when the folder is missing, so such a row shows the
            // epoch instant in local time.
            long lastModified = file.lastModified();
            // The pattern uses hh with a, giving a 12-hour clock followed by an AM/PM marker.
            holder.lastEditedText.setText(new SimpleDateFormat("MMM dd hh:mm a").format(new Date(lastModified)));

            // Reads the project's thumbnail data file if present; the content is not used
            FileInputStream fileInputStream = null;
            try {
                String thumbPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File thumbData = new File(thumbPath + "/.Gloweffectwork/" + fileName + "/" + fileName + "thmdata");
                if (thumbData.exists()) {
                    // The buffer is sized from the file length cast to int, so the whole file is
                    // read into one array in a single call.
                    byte[] thumbBytes = new byte[((int) thumbData.length())];
                    fileInputStream = new FileInputStream(thumbData);
                    fileInputStream.read(thumbBytes);
                    fileInputStream.close();
                    new String(thumbBytes);
                }
            } catch (IOException e) {
                // IOExceptions are only logged, so binding carries on and the row still gets its
                // date, thumbnail and listener.
                Log.e("Exception", "File write failed: " + e.toString());
            } catch (Throwable t) {
                // For any other failure the stream is closed before the same Throwable is rethrown
                // to the caller.
                try {
                    fileInputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                throw t;
            }

            // This runs on every bind of a non-tutorial row, so it fires again each time such a
            // row scrolls back into view.
            activity.onProjectDeleted();
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Picasso loads the first frame asynchronously with no callback, so binding returns
            // before the image appears.
            Picasso.get().load(new File(rootPath + "/.Gloweffectwork/" + fileName + "/img0001.jpg")).into(holder.thumbnail, null);
            holder.drawingView.setVisibility(View.GONE);
            // The listener keeps this row's folder name, so the click opens the project that was
            // bound here and not a later one.
            holder.itemView.setOnClickListener(new ProjectOpenClickListener(ProjectListAdapter.this, fileName));
        }
    }


    @Override
    public int getItemCount() {
        // The adapter holds the caller's list itself, so changes to it show only after a notify
        // call on the adapter.
        return projectNames.size();
    }

}
