package app.activity.tasks;

import android.app.Activity;

public final class AppUpdateListener implements b.e.a.a.b_2.a_2 {
  public final Activity activity;
  public final int iconId;

  public AppUpdateListener(Activity activity, int iconId) {
    this.activity = activity;
    this.iconId = iconId;
  }
}
