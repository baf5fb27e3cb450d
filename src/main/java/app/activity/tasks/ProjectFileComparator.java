package app.activity.tasks;

import com.pribelio.animation.videomaker.VideoProjectsActivity;

import java.io.File;
import java.util.Comparator;

// Oldest first; the activity reverses the list to show the newest first
public class ProjectFileComparator implements Comparator<File> {
    public ProjectFileComparator(VideoProjectsActivity activity) {
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
