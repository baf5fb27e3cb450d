package app.activity.tasks;

import com.google.gson.reflect.TypeToken;
import com.pribelio.animation.videomaker.VideoAnimationActivity;

import java.util.ArrayList;

public class VideoAnimationTask extends TypeToken<ArrayList<ArrayList<DrawingState>>> {
    public VideoAnimationTask(VideoAnimationActivity activity) {
        super();
    }

}
