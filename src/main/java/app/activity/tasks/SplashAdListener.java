/*
 * Reacts to the splash screen's ad: a finished load, successful or not, sets the activity's
 * adLoadFinished flag, and closing the ad moves on to the next screen. That screen is MainActivity
 * when both external storage read and write permissions are held, otherwise PermissionActivity.
 */
package app.activity.tasks;

import android.Manifest;
import android.content.Intent;
import android.util.Log;

import com.pribelio.animation.videomaker.MainActivity;
import com.pribelio.animation.videomaker.PermissionActivity;
import com.pribelio.animation.videomaker.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class SplashAdListener extends AdListener {
  public final SplashActivity activity;

  public SplashAdListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdLoaded() {
    activity.adLoadFinished = true;
    Log.e("jdn_ads_load", "onAdLoad: ");
  }


  @Override
  public void onAdClosed() {
    Intent intent;
    if (activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        && activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      intent = new Intent(activity, MainActivity.class);
    } else {
      intent = new Intent(activity, PermissionActivity.class);
    }
    // The splash activity is not finished here, so it stays beneath the screen just started.
    activity.startActivity(intent);
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    activity.adLoadFinished = true;
    Log.e("jdn_ads_load_fail", "onAdFailedToLoad: ");
  }

  @Override
  public void onAdClicked() {
  }

  @Override
  public void onAdLeftApplication() {
  }

  @Override
  public void onAdOpened() {
  }
}
