/*
 * Extends the app-open ad load callback and keeps the AppOpenManager passed to its constructor for
 * the callback's use.
 */
package app.activity.tasks;

import com.pribelio.animation.videomaker.AppOpenManager;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
  public final AppOpenManager appOpenManager;

  public AppOpenAdCallback(AppOpenManager appOpenManager) {
    this.appOpenManager = appOpenManager;
  }
}
