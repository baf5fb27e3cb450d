package app.activity.tasks;

import android.app.Activity;

public final class ActivityRequestCallback implements b.e.a.a.b_2.a_2 {
  public final Activity activity;
  public final int requestCode;

  public ActivityRequestCallback(Activity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }
}
