/*
 * Bundles an Activity with an integer request code in an update-listener object; both are fixed at
 * construction as public final fields.
 */
package app.activity.tasks;

import android.app.Activity;
import com.github.javiersantos.appupdater.AppUpdaterUtils;

public final class ActivityRequestCallback implements AppUpdaterUtils.UpdateListener {
  public final Activity activity;
  public final int requestCode;

  public ActivityRequestCallback(Activity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }
}
