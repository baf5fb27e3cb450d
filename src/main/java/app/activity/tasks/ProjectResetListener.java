/*
 * Dialog click handler that wipes the current project. It empties the activity's layer, undo and
 * copy lists, rebuilds one empty layer list and one empty undo list per frame, and returns to
 * frame 0. It then deletes the project's saved data and thumbnail files, reloads, and refreshes
 * the editor's views.
 */
package app.activity.tasks;

import android.content.DialogInterface;
import android.os.Environment;

import com.pribelio.animation.videomaker.R;
import com.pribelio.animation.videomaker.VideoDrawingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class ProjectResetListener implements DialogInterface.OnClickListener {

    public final VideoDrawingActivity activity;
    public ProjectResetListener(VideoDrawingActivity act) { activity = act; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reset everything: clear in-memory lists, delete saved data
        activity.undoneLayers.clear(); activity.currentLayers.clear();
        // Clearing before replacing also empties these lists for anything else that still holds a
        // reference to them.
        activity.layersPerFrame.clear(); activity.copiedLayers.clear();
        activity.undonePerFrame.clear(); activity.previousLayers.clear();

        // Create new arraylists
        activity.currentLayers = new ArrayList<>();
        activity.previousLayers = new ArrayList<>();
        activity.copiedLayers = new ArrayList<>();
        activity.layersPerFrame = new ArrayList<>();
        activity.undonePerFrame = new ArrayList<>();
        activity.undoneLayers = new ArrayList<>();

        // Populate blank layer arraylist with empty arrays, one for each frame
        for (int i = 0; i < activity.totalFrames; i++) {
            // One entry per frame keeps both lists indexable by frame number; for example,
            // totalFrames 24 gives 24 empty lists in each.
            activity.layersPerFrame.add(new ArrayList<>());
            activity.undonePerFrame.add(new ArrayList<>());
        }

        activity.currentFrame = 0;
        activity.seekToFrame(0);

        String projectId = activity.projectId;
        // requireNonNull throws if projectStorage is null, which happens after the in-memory lists
        // are already reset and before any file is deleted.
        ExportPaths storage = activity.projectStorage; Objects.requireNonNull(storage); String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dataFile = new File(rootPath + "/.Gloweffectwork/" + projectId + "/" + projectId + "data");

        if (dataFile.exists()) {
            dataFile.delete();
        }

        String projectId2 = activity.projectId;
        ExportPaths storage2 = activity.projectStorage; Objects.requireNonNull(storage2);
        String rootPath2 = Environment.getExternalStorageDirectory().getAbsolutePath();
        File thumbDataFile = new File(rootPath2 + "/.Gloweffectwork/" + projectId2 + "/" + projectId2 + "thmdata");
        if (thumbDataFile.exists()) thumbDataFile.delete();
        // Reloading and refreshing come after both deletions, so they see the project without its
        // data and thumbnail files.
        activity.loadSavedFrames();
        activity.updateNavButtons();
        activity.setupFrameStrip();
        activity.drawingView.reset();

        activity.showToast(activity.getString(R.string.project_reset));
    }
}
