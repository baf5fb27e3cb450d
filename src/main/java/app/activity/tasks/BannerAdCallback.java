/*
 * Reports the banner ad's load outcome through the shared AdConfig.bannerLoaded flag: true after a
 * successful load and false after a failure, so other code can read whether a banner is available.
 */
package app.activity.tasks;

import android.util.Log;

import com.pribelio.animation.videomaker.VideoProjectsActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdCallback extends AdListener {

    /**
     * The activity argument is accepted but not stored.
     */
    public BannerAdCallback(VideoProjectsActivity projectsActivity) {
    }

    @Override
    public void onAdLoaded() {
        Log.e("adtrace", "banner onAdLoaded: ");
        AdConfig.bannerLoaded = true;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.e("adtrace", "banner onAdLoaded Fail: ");
        AdConfig.bannerLoaded = false;
    }

    @Override
    public void onAdLeftApplication() {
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
}
