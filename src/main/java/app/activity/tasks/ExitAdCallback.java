/*
 * Drives the exit flow around an exit interstitial: once the ad loads, it is shown and the waiting
 * dialog is closed, and after the ad closes or fails to load, ExitActivity is started. Opening and
 * closing the ad also toggle AppOpenManager.isShowingAd.
 */
package app.activity.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.pribelio.animation.videomaker.AppOpenManager;
import com.pribelio.animation.videomaker.ExitActivity;
import com.pribelio.animation.videomaker.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class ExitAdCallback extends AdListener {
    public final Dialog dialog;
    public final Activity activity;

    public ExitAdCallback(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {// Code to be executed when an ad finishes loading.
        if (MainActivity.exitInterstitialAd != null) {
            if (MainActivity.exitInterstitialAd.isLoaded()) {
                // Shows the ad only while the app process is at least STARTED, meaning visible;
                // otherwise nothing happens here and the dialog stays open.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    MainActivity.exitInterstitialAd.show();
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Code to be executed when an ad request fails.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ExitActivity.class));
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
        // Set true here and false in onAdClosed, marking the span during which the interstitial is
        // on screen.
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdClosed() {
        AppOpenManager.isShowingAd = false;
        activity.startActivity(new Intent(activity, ExitActivity.class));
    }
}
