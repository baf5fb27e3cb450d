/*
 * Runs an FFmpeg command passed in the intent's "cmd" string array and reports progress to local
 * broadcast listeners on the "percentDone" action. onHandleIntent hands the command to an
 * AsyncFFmpegExecuteTask on AsyncTask's thread pool, so it returns as soon as the work is
 * scheduled. While the task runs, the statistics callback turns frame counts into a 0–100
 * percentage using the intent's "totalFrames". The execute callback later sends 999 on success or
 * -1 on any nonzero return code. The statistics callback lives in a static Config field, so each
 * handled intent replaces the one used by every execution.
 */
package com.pribelio.animation.videomaker;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.arthenica.mobileffmpeg.AsyncFFmpegExecuteTask;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import com.arthenica.mobileffmpeg.Config;

public class FFMPEGService extends IntentService {


    public FFMPEGService() {
        super("FFMPEGService");
    }

    /**
     * Latest percentage computed by the statistics callback, written on the callback's thread.
     */
    public int progressPercent;

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        FFMPEGService.this.getApplicationContext();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onHandleIntent(final Intent intent) {
        String[] command = intent.getStringArrayExtra("cmd");
        ExecuteCallback executeCallback = new ExecuteCallback() {
            @Override
            public void apply(final long executionId, final int returnCode) {
                final String message;
                // A zero return code broadcasts 999, a value no frame percentage reaches, so
                // listeners can tell completion apart from progress.
                if (returnCode == 0) {
                    message = "Async command execution completed successfully.";
                    Log.i("aaaa", message);
                    Intent intent = new Intent("percentDone");
                    intent.putExtra("percentDone", 999);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                } else if (returnCode == 255) {
                    message = "Async command execution cancelled by user.";
                    Log.i("aaaa", message);
                } else {
                    message = String.format("Async command execution failed with returnCode=%d.", returnCode);
                    Log.i("aaaa", message);
                }
                if (returnCode != 0) {
                    // the job ended without its output: listeners read -1 as failed or cancelled
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("percentDone").putExtra("percentDone", -1));
                }
            }
        };
        // EXECUTE ASYNC COMMAND
        final long executionId = FFmpeg.executionIdCounter.incrementAndGet();
        // The id comes from the library's shared counter, so every execution started this way gets
        // a distinct id.
        new AsyncFFmpegExecuteTask(executionId, command, executeCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        Config.statisticsCallback = new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                Log.d("aaaa", String.format("frame: %d, time: %d", statistics.videoFrameNumber, statistics.time));
                try {
                    // A "totalFrames" of -1 turns off progress broadcasts; any other value is used
                    // as the divisor.
                    if (intent.getIntExtra("totalFrames", 0) != -1) {
                        // The frame number is divided in float before scaling, so integer division
                        // does not truncate it to 0; e.g. frame 75 of 300 gives 0.25 × 100 = 25.
                        progressPercent = (int) (((float) statistics.videoFrameNumber / (float) intent.getIntExtra("totalFrames", 0)) * 100);
                        Log.e("aaaa", String.valueOf(progressPercent) + " " + "%");
                        Intent intent = new Intent("percentDone");
                        intent.putExtra("percentDone", progressPercent);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    Log.e("aaaa", "Error := " + e.getMessage());
                    e.printStackTrace();
                }

            }
        };
    }


}
