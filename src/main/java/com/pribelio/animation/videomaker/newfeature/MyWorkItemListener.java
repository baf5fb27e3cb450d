/*
 * Handles a tap on an item of MyWorkActivity's video grid, using the tapped position as an index
 * into the activity's videoPaths. When online, interstitials are enabled and at least adSeconds
 * have passed since "mytime", it shows a non-cancelable wait dialog and starts loading an
 * interstitial. It then passes the dialog, ad and position on to MyWorkInterstitialListener.
 * Otherwise it opens ShareVideo_Activity with that path at once.
 */
package com.pribelio.animation.videomaker.newfeature;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.core.tasks.ItemClickSupport;
import app.activity.tasks.AdConfig;
import app.image.effect.MyWorkInterstitialListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.pribelio.animation.videomaker.R;
import com.pribelio.animation.videomaker.ShareVideo_Activity;

import java.util.concurrent.TimeUnit;

public class MyWorkItemListener implements ItemClickSupport.OnItemClickListener {
    public final MyWorkActivity activity;

    public MyWorkItemListener(MyWorkActivity activity) {
        this.activity = activity;
    }

    // Opens the tapped video, after an interstitial when one is due (as the re-edit button does)
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // The conditions short-circuit left to right, so the stored time is read only when online
        // with ads enabled; offline taps open the video directly instead of being blocked.
        if (AdConfig.isNetworkConnected(activity) && AdConfig.interstitialEnabled && currentTime - activity.timeStore.getPrefInt("mytime") >= AdConfig.adSeconds) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.ad_load_dialog, null));
            dialog.setCancelable(false);
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(AdConfig.interstitialId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // The position goes along so the video can still be found by index once the ad
            // finishes.
            interstitialAd.setAdListener(new MyWorkInterstitialListener(this, dialog, interstitialAd, position));
        } else {
            Intent intent = new Intent(activity, ShareVideo_Activity.class);
            // position must lie within videoPaths, which holds because the adapter was built from
            // the same list; the path travels under the key "videoPathcreation".
            intent.putExtra("videoPathcreation", activity.videoPaths.get(position));
            activity.startActivity(intent);
        }
    }
}
