/*
 * Runs when the media scanner finishes with a file and opens a share chooser that sends the
 * resulting content Uri as an image. Both the Uri and the path are logged, and any exception from
 * building or starting the chooser is logged rather than thrown.
 */
package app.activity.tasks;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class ShareImageListener implements MediaScannerConnection.OnScanCompletedListener {
  public final Context context;

  @Override
  public void onScanCompleted(String path, Uri uri) {
    try {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/*");
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
      Log.e("hhhh", "" + uri);
      Log.e("hhhh", "" + path);
      shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
      context.startActivity(Intent.createChooser(shareIntent, "Share With"));
    } catch (Exception e) {
      Log.e("hhhh", "" + 1 + " " + e.getMessage());
    }
  }

  public ShareImageListener(Context context) {
    this.context = context;
  }
}
