/*
 * Records whether the My Work screen's banner ad loaded, in the static AdConfig.bannerLoaded: true
 * on load, false on failure. Every other callback does nothing and the activity argument is
 * ignored. The editor banner listener writes the same field, so the most recent outcome from
 * either screen wins.
 */
package app.image.effect;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import app.activity.tasks.AdConfig;

import com.pribelio.animation.videomaker.newfeature.MyWorkActivity;

public class MyWorkBannerAdListener extends AdListener {

    public MyWorkBannerAdListener(MyWorkActivity myWorkActivity) {
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {
        Log.e("tester", "banner onAdLoaded: ");
        AdConfig.bannerLoaded = true;
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("tester", "banner onAdLoaded Fail: ");
        AdConfig.bannerLoaded = false;
    }

}
