/*
 * Records the banner ad's load result in the shared AdConfig.bannerLoaded flag, true on success
 * and false on failure, logging each case. The constructor ignores its Context, and the close,
 * click, leave and open events do nothing.
 */
package app.activity.tasks;

import android.util.Log;

import android.content.Context;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {

  public BannerAdListener(Context drawingActivity) {


  }

  @Override
  public void onAdLoaded() {
    Log.e("jordan", "banner onAdLoaded: ");
    AdConfig.bannerLoaded = true;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    Log.e("jordan", "banner onAdLoaded Fail: ");
    AdConfig.bannerLoaded = false;
  }

  @Override
  public void onAdClosed() {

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
