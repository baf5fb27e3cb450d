/*
 * Receives the result of the asynchronous FFmpeg encode. A non-zero code is only logged, with 255
 * reported as a user cancel. On success it may first show an interstitial ad, gated by network
 * access, the interstitialEnabled flag and a minimum gap since the last ad. Every success path
 * then ends with the same steps: toast, clear the frame cache, close the rendering dialog, set
 * exitState to 1, add the video to the media store, open ShareVideo_Activity with the video path,
 * and finish the activity.
 */
package app.activity.tasks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import com.pribelio.animation.videomaker.AnimationActivity;
import com.pribelio.animation.videomaker.AppOpenManager;
import com.pribelio.animation.videomaker.R;
import com.pribelio.animation.videomaker.ShareVideo_Activity;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class RenderCompletionCallback implements ExecuteCallback {

    public final AnimationActivity activity;

    public RenderCompletionCallback(AnimationActivity act) {
        this.activity = act;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        String message;
        if (returnCode == 0) {
            message = "Async command execution completed successfully.";
            // Without a network connection the ad step is skipped and the export finishes at once.
            if (AdConfig.isNetworkConnected(activity)) {

                    if (AdConfig.interstitialEnabled) {
                        // Time is kept in whole seconds since the epoch, cast to int, and compared
                        // with the value saved under "mytime". For example, with a saved value of
                        // 1000, now 1100 and adSeconds 60, the gap is 100 ≥ 60, so an ad is
                        // loaded; at now 1040 the gap is 40 and the export finishes without an ad.
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        if (currentTime -activity.adsHelper.getPrefInt("mytime")>= AdConfig.adSeconds) {
                            final Dialog adLoadDialog = new Dialog(activity);
                            View viewDialog = LayoutInflater.from(activity).inflate(R.layout.ad_load_dialog, null);
                            adLoadDialog.setContentView(viewDialog);
                            // The wait dialog cannot be cancelled, so the user stays on it until
                            // the ad loads or fails.
                            adLoadDialog.setCancelable(false);
                            adLoadDialog.show();
                            adLoadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            // A new interstitial is built for each finished export, and the
                            // listener attached below drives all remaining steps.
                            InterstitialAd interstitialAd = new InterstitialAd(activity);
                            interstitialAd.setAdUnitId(AdConfig.interstitialId);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Clears the flag set in onAdOpened; the wait dialog was
                                    // already dismissed in onAdLoaded before the ad was shown.
                                    AppOpenManager.isShowingAd = false;
                                    // The saved time is updated only when an ad was shown and
                                    // closed, so the gap checked above is measured from the last
                                    // closed ad.
                                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    activity.adsHelper.putPrefInt("mytime", currentTime);
                                    activity.showLongToast(activity.getString(R.string.saved));
                                    activity.deleteImageCache();

                                    // Close the "Rendering" dialog
                                    activity.renderingDialog.dismiss();
                                    // Setting exitState to 1 also ends the AnimationPlaybackRunner
                                    // loop, which returns when it sees that value.
                                    activity.exitState = 1; // Now exiting
                                    // The file at cacheName is added to the media store under
                                    // mediaLabel before the share screen opens, and the same path
                                    // is passed in the "videoPathcreation" extra.
                                    activity.insertVideoIntoMediaStore(new File(activity.cacheName), activity.mediaLabel);
                                    Intent intent = new Intent(activity.getApplicationContext(), ShareVideo_Activity.class);
                                    intent.putExtra("videoPathcreation", activity.cacheName);
                                    activity.startActivity(intent);

                                    activity.finish();
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Also called directly from onAdLoaded with a null error, so
                                    // this path must not read loadAdError.
                                    adLoadDialog.dismiss();
                                    activity.showLongToast(activity.getString(R.string.saved));
                                    activity.deleteImageCache();

                                    // Close the "Rendering" dialog
                                    activity.renderingDialog.dismiss();
                                    activity.exitState = 1; // Now exiting
                                    activity.insertVideoIntoMediaStore(new File(activity.cacheName), activity.mediaLabel);
                                    Intent intent = new Intent(activity.getApplicationContext(), ShareVideo_Activity.class);
                                    intent.putExtra("videoPathcreation", activity.cacheName);
                                    activity.startActivity(intent);

                                    activity.finish();
                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdLoaded() {
                                    adLoadDialog.dismiss();

                                    // The ad is shown only if the activity is at least STARTED;
                                    // otherwise the no-ad finishing path runs, so the export still
                                    // completes.
                                    if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialAd.show();
                                    } else {
                                        onAdFailedToLoad(null);
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                    // Sets the shared AppOpenManager flag to mark that an
                                    // interstitial is on screen.
                                    AppOpenManager.isShowingAd = true;
                                }

                                @Override
                                public void onAdClicked() {

                                }
                            });
                        } else {
                            // The minimum gap has not passed, so the export finishes without an
                            // ad, using the same steps as the ad paths.
                            activity.showLongToast(activity.getString(R.string.saved));
                            activity.deleteImageCache();
                            activity.renderingDialog.dismiss();
                            activity.exitState = 1;
                            activity.insertVideoIntoMediaStore(new File(activity.cacheName), activity.mediaLabel);
                            Intent intent = new Intent(activity.getApplicationContext(), ShareVideo_Activity.class);
                            intent.putExtra("videoPathcreation", activity.cacheName);
                            activity.startActivity(intent);
                            activity.finish();

                        }
                    } else {
                        // Interstitials are turned off in AdConfig, so the export finishes
                        // directly.
                        activity.showLongToast(activity.getString(R.string.saved));
                        activity.deleteImageCache();

                        // Close the "Rendering" dialog
                        activity.renderingDialog.dismiss();
                        activity.exitState = 1; // Now exiting
                        activity.insertVideoIntoMediaStore(new File(activity.cacheName), activity.mediaLabel);
                        Intent intent = new Intent(activity.getApplicationContext(), ShareVideo_Activity.class);
                        intent.putExtra("videoPathcreation", activity.cacheName);
                        activity.startActivity(intent);

                        activity.finish();
                    }

            } else {
                // No network: the same finishing steps run without trying an ad.
                activity.showLongToast(activity.getString(R.string.saved));
                activity.deleteImageCache();
                activity.renderingDialog.dismiss();
                activity.exitState = 1;
                activity.insertVideoIntoMediaStore(new File(activity.cacheName), activity.mediaLabel);
                Intent intent = new Intent(activity.getApplicationContext(), ShareVideo_Activity.class);
                intent.putExtra("videoPathcreation", activity.cacheName);
                activity.startActivity(intent);
                activity.finish();
            }


        } else if (returnCode == 255) {
            // Cancellation and failure only set the log message; none of the finishing steps run.
            message = "Async command execution cancelled by user.";
        } else {
            message = String.format("Async command execution failed with returnCode=%d.", returnCode);
        }
        // Every outcome, including success, is logged at error level with the same tag.
        Log.e("aaaa", message);
    }

}
