/*
 * Shows the saved .mp4 videos from a fixed folder on external storage in a two-column grid, with
 * back and re-edit buttons and a banner ad. Taps on grid items go to MyWorkItemListener, which
 * reads videoPaths and timeStore from this activity. The re-edit button, the back key and that
 * listener all follow one rule. When online with interstitials enabled, an ad is loaded behind a
 * blocking dialog only if at least AdConfig.adSeconds have passed since the last closed ad, whose
 * epoch second is kept under "mytime". Otherwise the action runs at once. onResume attaches the
 * static banner AdView kept in AdConfig, building a new one while AdConfig.bannerLoaded is false.
 */
package com.pribelio.animation.videomaker.newfeature;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.tasks.AdConfig;
import app.activity.core.tasks.ItemClickSupport;
import app.activity.tasks.SharedPrefsHelper;
import app.promo.store.PhotoListAdapter;
import app.image.effect.MyWorkBannerAdListener;
import app.util.PolarMath;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.pribelio.animation.videomaker.AppOpenManager;
import com.pribelio.animation.videomaker.R;
import com.pribelio.animation.videomaker.VideoProjectsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyWorkActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    /**
     * Absolute paths of the listed videos; the adapter and MyWorkItemListener index this same list
     * by grid position, so its order is the grid's order.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    public File[] videoFiles;
    public PhotoListAdapter videoAdapter;
    public ImageView backButton;
    public ImageView reeditButton;
    public ImageLoader imageLoader;
    /**
     * Holds under the key "mytime" the epoch second at which the last interstitial was closed; the
     * re-edit, back and item-tap paths all compare against it.
     */
    public SharedPrefsHelper timeStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_mywork);
        timeStore = new SharedPrefsHelper(this);

        // Set up the shared image loader once, with memory and disk caching enabled
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build()).build());

        reeditButton = findViewById(R.id.reedit);
        this.backButton = findViewById(R.id.imageViewBack);
        TextView titleView = findViewById(R.id.textViewTitle);
        emptyView = findViewById(R.id.nullitemview);

        // The folder is the external storage root plus "GlowEffectt"; it is scanned only when it
        // exists as a directory, so a missing folder leaves videoPaths empty and the empty view
        // shown.
        File workDir = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "GlowEffectt/"), "");
        Log.e("rrrr", " path =" + workDir);
        if (workDir.isDirectory()) {
            videoFiles = workDir.listFiles();
            // listFiles returns null on an I/O error, hence this check.
            if (videoFiles != null) {
                // Walks the listing from its last entry to its first, so the grid shows files in
                // reverse of the order listFiles returned, an order the platform does not
                // guarantee to be sorted.
                for (int j = videoFiles.length - 1; j >= 0; j--) {
                    // Any path containing ".mp4" anywhere is kept, not only names ending in it;
                    // e.g. "a.mp4.tmp" passes.
                    if (videoFiles[j].getAbsolutePath().contains(".mp4")) {
                        videoPaths.add(videoFiles[j].getAbsolutePath());
                    }
                }
            }
        }


        // Built after the scan so the adapter starts with the full list of paths.
        videoAdapter = new PhotoListAdapter(videoPaths, this);
        this.recyclerView = findViewById(R.id.GridViewImage);
        recyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(videoAdapter);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWorkActivity.this.finish();
            }
        });
        // Reuse the click helper stored on the list, creating one if none is attached yet
        ItemClickSupport clickSupport = (ItemClickSupport) this.recyclerView.getTag(R.id.item_click_support);
        (clickSupport == null ? new ItemClickSupport(this.recyclerView) : clickSupport).onItemClickListener = new MyWorkItemListener(this);

        // The placeholder is only made visible here and nothing in this activity hides it again;
        // the list is filled only once, in onCreate.
        if (this.recyclerView.getAdapter().getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        reeditButton.setOnClickListener(view -> {
            // Offline, a tap only shows a toast and does not open the projects screen.
            if (AdConfig.isNetworkConnected(MyWorkActivity.this)) {
                if (AdConfig.interstitialEnabled) {
                    // Epoch seconds cut to int; e.g. with "mytime" at 1000 and adSeconds 30, a tap
                    // at 1025 gives 25 < 30 and goes straight to VideoProjectsActivity, while one
                    // at 1030 loads an ad.
                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    if (currentTime - timeStore.getPrefInt("mytime") >= AdConfig.adSeconds) {
                        final Dialog dialog = new Dialog(MyWorkActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MyWorkActivity.this);
                        View dialogView = inflater.inflate(R.layout.ad_load_dialog, null);
                        dialog.setContentView(dialogView);
                        // Not cancelable, so the user cannot dismiss the wait; it is dismissed
                        // only from onAdLoaded or onAdFailedToLoad.
                        dialog.setCancelable(false);
                        dialog.show();

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final InterstitialAd interstitialAd = new InterstitialAd(MyWorkActivity.this);
                        interstitialAd.setAdUnitId(AdConfig.interstitialId);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                        interstitialAd.setAdListener(new AdListener() {
                                              @Override
                                              public void onAdOpened() {
                                                  // Shared static flag raised while the interstitial
                                                  // is on screen and lowered again in onAdClosed.
                                                  AppOpenManager.isShowingAd = true;
                                              }

                                              @Override
                                              public void onAdClosed() {
                                                  AppOpenManager.isShowingAd = false;
                                                  int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                                  // The timer restarts only when an ad was actually
                                                  // closed; a failed load leaves "mytime" unchanged,
                                                  // so the next action tries an ad again.
                                                  timeStore.putPrefInt("mytime", currentTime);

                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          // The projects screen opens only once the ad has
                                                          // been closed.
                                                          Intent intent = new Intent(MyWorkActivity.this, VideoProjectsActivity.class);
                                                          startActivity(intent);
                                                      }
                                                  });
                                              }

                                              @Override
                                              public void onAdFailedToLoad(LoadAdError error) {
                                                  // On failure the user is not held up: the dialog
                                                  // goes and the projects screen opens as if no ad
                                                  // were due.
                                                  dialog.dismiss();
                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          Intent intent = new Intent(MyWorkActivity.this, VideoProjectsActivity.class);
                                                          startActivity(intent);
                                                      }
                                                  });
                                              }

                                              @Override
                                              public void onAdClicked() {
                                              }

                                              @Override
                                              public void onAdLeftApplication() {
                                              }

                                              @Override
                                              public void onAdLoaded() {
                                                  dialog.dismiss();
                                                  // If the activity has dropped below STARTED while
                                                  // loading, the ad is not shown, onAdClosed never
                                                  // fires, and this listener opens nothing.
                                                  if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                                      interstitialAd.show();
                                                  }


                                              }
                                          }
                        );

                    } else {
                        // A click callback already runs on the UI thread, so runOnUiThread runs
                        // this at once.
                        MyWorkActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(MyWorkActivity.this, VideoProjectsActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    MyWorkActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MyWorkActivity.this, VideoProjectsActivity.class);
                            startActivity(intent);
                        }
                    });

                }
            } else {
                Toast.makeText(MyWorkActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

            }

        });

    }

    private ArrayList<String> cropPdfVector = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();
        final RelativeLayout adContainer = findViewById(R.id.ads);
        // AdConfig.bannerLoaded and bannerAdView are static and shared across screens; while no
        // banner has loaded, each resume builds a fresh AdView and sends a new request.
        if (!AdConfig.bannerLoaded) {
            adContainer.removeAllViews(); // the banner of an earlier resume that did not load
            AdConfig.bannerAdView = new AdView(this);
            AdConfig.bannerAdView.setAdUnitId(AdConfig.bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics displayMetrics = PolarMath.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            float density = displayMetrics.density;
            // The anchored adaptive size takes the width in dp: e.g. 1080 px at density 3.0 gives
            // 360.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                    (int) (displayMetrics.widthPixels / density));
            AdConfig.bannerAdView.setAdSize(adSize);
            adContainer.addView(AdConfig.bannerAdView);
            AdConfig.bannerAdView.loadAd(adRequest);
            // Load results are handled by MyWorkBannerAdListener, which receives this activity.
            AdConfig.bannerAdView.setAdListener(new MyWorkBannerAdListener(this));
        } else {
            if (AdConfig.bannerAdView != null) {
                // A View can have only one parent, and the loaded banner may still sit in another
                // screen's container, so it is detached first; addView would throw
                // IllegalStateException otherwise.
                if (AdConfig.bannerAdView.getParent() != null) {
                    ((ViewGroup) AdConfig.bannerAdView.getParent()).removeView(AdConfig.bannerAdView);
                }

                adContainer.addView(AdConfig.bannerAdView);
            }
        }

        // recreateFlag is a shared static set elsewhere; only the value 333 triggers a rebuild of
        // this screen.
        if (AdConfig.recreateFlag == 333) {

            recreate();
            Toast.makeText(this, "vvv", Toast.LENGTH_SHORT).show();
            // Reset in this same call, before the recreated instance reaches onResume, so the
            // rebuild happens once and does not repeat.
            AdConfig.recreateFlag = 0;
        }
    }


    @Override
    public void onBackPressed() {
        // Offline, back only shows a toast and the activity stays open.
        if (AdConfig.isNetworkConnected(MyWorkActivity.this)) {
            if (AdConfig.interstitialEnabled) {
                int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                // Same gate as the re-edit button: an ad is tried only when at least adSeconds
                // have passed since the last closed ad.
                if ((currentTime - timeStore.getPrefInt("mytime") >= AdConfig.adSeconds)) {

                    final Dialog dialog = new Dialog(MyWorkActivity.this);
                    LayoutInflater inflater = LayoutInflater.from(MyWorkActivity.this);
                    View dialogView = inflater.inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(dialogView);
                    dialog.setCancelable(false);
                    dialog.show();

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd interstitialAd = new InterstitialAd(MyWorkActivity.this);
                    interstitialAd.setAdUnitId(AdConfig.interstitialId);
                    AdRequest adRequest = new AdRequest.Builder().build();

                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                                          @Override
                                          public void onAdOpened() {
                                              AppOpenManager.isShowingAd = true;
                                          }

                                          @Override
                                          public void onAdClosed() {
                                              AppOpenManager.isShowingAd = false;
                                              int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                              timeStore.putPrefInt("mytime", currentTime);
                                              // The screen closes only after the ad is dismissed,
                                              // and the timer restarts only on this path.
                                              finish();
                                          }

                                          @Override
                                          public void onAdFailedToLoad(LoadAdError error) {
                                              dialog.dismiss();
                                              // A failed load still closes the screen, so back is
                                              // not lost to an ad error.
                                              finish();
                                          }

                                          @Override
                                          public void onAdClicked() {
                                          }

                                          @Override
                                          public void onAdLeftApplication() {
                                          }

                                          @Override
                                          public void onAdLoaded() {
                                              dialog.dismiss();
                                              // As with re-edit, a screen no longer started skips
                                              // the ad, and then nothing here calls finish.
                                              if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                                  interstitialAd.show();
                                              }


                                          }
                                      }
                    );
                } else {
                    // Too soon since the last ad, so close at once.
                    finish();
                }
            } else {
                finish();
            }
        } else {
            Toast.makeText(MyWorkActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }


    }
}
