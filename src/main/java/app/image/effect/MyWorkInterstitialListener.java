/*
 * Shows an interstitial ad before opening ShareVideo_Activity for the video at position in the
 * activity's videoPaths, and opens that screen even when the ad fails. On load, the waiting dialog
 * is dismissed. The ad is shown only while the activity is at least STARTED. Opening the ad sets
 * AppOpenManager.isShowingAd. Closing clears it, saves the close time, and then starts the share
 * screen.
 */
package app.image.effect;

import android.app.Dialog;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import com.pribelio.animation.videomaker.AppOpenManager;
import com.pribelio.animation.videomaker.ShareVideo_Activity;
import com.pribelio.animation.videomaker.newfeature.MyWorkItemListener;

import java.util.concurrent.TimeUnit;

public class MyWorkInterstitialListener extends AdListener {

    public final Dialog dialog;
    public final InterstitialAd interstitial;
    public final int position;
    public final MyWorkItemListener owner;


    public MyWorkInterstitialListener(MyWorkItemListener myWorkItemListener, Dialog dialog, InterstitialAd interstitial, int position) {
        this.owner = myWorkItemListener;
        this.dialog = dialog;
        this.interstitial = interstitial;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        AppOpenManager.isShowingAd = false;
        // Epoch milliseconds become whole seconds so the value fits the int preference, for
        // example 1,700,000,000,123 ms becoming 1,700,000,000.
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        this.owner.activity.timeStore.putPrefInt("mytime", seconds);
        Intent intent = new Intent(owner.activity, ShareVideo_Activity.class);
        intent.putExtra("videoPathcreation", owner.activity.videoPaths.get(position));
        owner.activity.startActivity(intent);
    }

    @Override
    public void onAdLeftApplication() {


    }

    @Override
    public void onAdLoaded() {
        dialog.dismiss();

        // Skips showing a full-screen ad while the activity is stopped or in the background.
        if (owner.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            interstitial.show();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        dialog.dismiss();
        // This path starts the share screen without saving "mytime", so that value changes only
        // after an ad has actually been closed.
        Intent intent = new Intent(owner.activity, ShareVideo_Activity.class);
        intent.putExtra("videoPathcreation", owner.activity.videoPaths.get(position));
        owner.activity.startActivity(intent);
    }


    @Override
    public void onAdOpened() {
        AppOpenManager.isShowingAd = true;

    }

    @Override
    public void onAdClicked() {


    }
}
