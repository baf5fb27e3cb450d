/*
 * Saves one rendered preview frame as a numbered JPEG, then either starts preparing the next frame
 * or, once all frames are saved, launches an asynchronous FFmpeg job that encodes a numbered image
 * sequence into an MP4. Each run advances the activity's currentIndex, so this save step and the
 * activity's PrepareExportTask alternate until currentIndex reaches totalFrames.
 * RenderCompletionCallback receives the job's result and RenderProgressListener receives its
 * progress statistics.
 */
package app.activity.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.AsyncFFmpegExecuteTask;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.pribelio.animation.videomaker.AnimationActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class FrameSaver implements Runnable {
    public final AnimationActivity activity;
    public FrameSaver(AnimationActivity act) { this.activity = act; }
    @Override
    public void run() {
        // Names are one-based and zero-padded to three digits, so currentIndex 4 gives img005;
        // this matches the img%03d pattern passed to FFmpeg below.
        String imageName = "img" + String.format(Locale.ENGLISH, "%03d", activity.currentIndex + 1);
        try {
            String outputInternalPath = activity.outputDir.getPath();
            FileOutputStream fos = new FileOutputStream(new File(outputInternalPath, imageName + ".jpg"));
            // The preview is scaled to the export size and replaces the stored bitmap before being
            // written at full JPEG quality.
            activity.previewBitmap = AnimationActivity.scaleBitmap(activity.previewBitmap, activity.exportWidth, activity.exportHeight);
            activity.previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // A failed write is only printed, so the index still advances and the chain continues.
        activity.logDebug("Saved " + imageName);
        activity.currentIndex += 1;
        if (activity.currentIndex < activity.totalFrames) {
            activity.new PrepareExportTask().execute("");
        } else { // All frames saved, finish up
            activity.logDebug("All images saved!!!!!!!!!!!!!!!!!!!!!");
            StringBuilder imagesPath = new StringBuilder();
            imagesPath.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            String separator = File.separator;
            imagesPath.append(separator);
            imagesPath.append("GlowEffectt/imgs");
            File imagesDir = new File(imagesPath.toString());
            File imagePattern = new File(imagesDir, "img%03d.jpg");
            // For example, 90 frames at 30 per second with loopCount 2 gives 3 * 2 = 6 seconds of
            // output.
            activity.durationSeconds = activity.totalFrames / 30 * activity.loopCount;
            activity.cacheName = Environment.getExternalStorageDirectory().getAbsolutePath() + separator
                    + "GlowEffectt/GlowEffect_" + activity.createTimestampName() + ".mp4";
            activity.mediaLabel = "GlowEffect_" + activity.createTimestampName();
            String inputPath = String.valueOf(imagePattern);
            // encode the saved frames into the output video
            String[] command = {"-y", "-loop", "1", "-framerate", "30", "-i", "" + inputPath, "-vcodec", "mpeg4",
                    "-b", "5000k", "-y", "-t", "" + activity.durationSeconds, activity.cacheName};
            RenderCompletionCallback callback = new RenderCompletionCallback(activity);
            long executionId = FFmpeg.executionIdCounter.incrementAndGet();
            new AsyncFFmpegExecuteTask(executionId, command, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            // Registered after the job is queued; the listener is given the image folder path,
            // which it logs.
            Config.statisticsCallback = new RenderProgressListener(activity, imagesPath);
        }
        activity.tickCount += 1;
        if (activity.tickCount == 30) {
            activity.tickCount = 0;
        }
    }
}
