/*
 * Starts a video export from a confirmation dialog. It stops the preview, builds a fresh
 * AnimatedPathView at the activity's scale, asks the project manager for an export folder, writes
 * a blank frame sized to the video into it, and launches ExportTask. If no folder is returned, a
 * toast is shown and the activity closes instead.
 */
package app.activity.tasks;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.pribelio.animation.videomaker.R;
import com.pribelio.animation.videomaker.VideoAnimationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExportClickListener implements View.OnClickListener {
    public final VideoAnimationActivity activity;
    public final Dialog dialog;

    public ExportClickListener(VideoAnimationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Set before the dismiss below, so that PreviewResumeListener, which returns early when
        // isPrepared is true, does not restart the preview if it handles this dismissal.
        activity.isPrepared = true;
        dialog.dismiss();
        activity.isRendering = false;
        activity.player.setPlayWhenReady(false);

        activity.pathView = new AnimatedPathView(activity, null);
        activity.pathView.ratioX = activity.scaleX;
        activity.pathView.ratioY = activity.scaleY;
        activity.pathView.invalidate();

        activity.outputFile = activity.projectManager.newExportDir(activity.projectId);
        if (activity.outputFile == null) {
            activity.showToast(activity.getString(R.string.cannot_export));
            activity.finish();

        } else {

            try {

                InputStream blank = activity.getAssets().open("blank.png");
                Bitmap blankBitmap = BitmapFactory.decodeStream(blank);
                blank.close();
                Bitmap scaled = VideoAnimationActivity.scaleBitmap(blankBitmap, activity.videoWidth, activity.videoHeight);
                // The blank image is scaled to videoWidth by videoHeight and saved as
                // img_blank.png in the export folder.
                FileOutputStream out = new FileOutputStream(new File(activity.outputFile.getPath(), "img_blank.png"));
                scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
                scaled.setHasAlpha(true);
                out.flush();
                out.close();
            } catch (IOException e) {
                // A failure here is only logged; the export below still starts.
                Log.e("ioerr9", "" + e.getMessage());
                e.printStackTrace();
            }

            activity.isExporting = true;
            activity.showExportView();
            activity.exportButton.setVisibility(View.GONE);
            activity.new ExportTask(null).execute("");
        }
    }
}
