/*
 * Banner ad listener that only tracks load state: a successful load sets the shared
 * AdConfig.bannerLoaded flag to true, a failed load sets it to false, and every other callback
 * does nothing.
 */
package app.activity.tasks;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.pribelio.animation.videomaker.AnimationActivity;

public class AnimationBannerAdListener extends AdListener {
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
        
    }

    /**
     * The activity argument is accepted but not kept.
     */
    public AnimationBannerAdListener(AnimationActivity act) {
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
        Log.e("jdoe", "banner onAdLoaded Fail: ");
        AdConfig.bannerLoaded = false;

    }

    @Override
    public void onAdLoaded() {
        Log.e("jdoe", "banner onAdLoaded: ");
        AdConfig.bannerLoaded = true;

    }

    @Override
    public void onAdOpened() {

    }
}
