/*
 * Runnable that releases the activity's MediaMetadataRetriever and logs the exception it was
 * created with.
 */
package app.activity.tasks;

import com.pribelio.animation.videomaker.VideoCropActivity;

import lombok.SneakyThrows;

public class RetrieverErrorHandler implements Runnable {
    public final VideoCropActivity activity; public final Exception error;
    public RetrieverErrorHandler(VideoCropActivity act, Exception e) {
        this.activity = act;
        this.error = e;
    }
    /**
     * Lombok's SneakyThrows lets a checked exception from release() leave run() without being
     * declared.
     */
    @SneakyThrows
    @Override public void run() {
        activity.retriever.release();
        String msg = String.valueOf(error);
        activity.logDebug("MediaMetadataRetriever got exception:" + msg);
    }
}
