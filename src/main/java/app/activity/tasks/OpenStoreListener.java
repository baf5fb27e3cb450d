/*
 * Click listener that opens this app's store listing: it first tries a market: URI and, if no
 * activity can handle that, falls back to the web store page for the same package name.
 */
package app.activity.tasks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenStoreListener implements View.OnClickListener {
  public final Activity activity;

  @Override
  public void onClick(View v) {
    try {
    activity.startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("market://details?id=" + activity.getPackageName())));
    } catch (ActivityNotFoundException e) {
      activity.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
  }

  public OpenStoreListener(Activity activity) {
    this.activity = activity;
  }
}
