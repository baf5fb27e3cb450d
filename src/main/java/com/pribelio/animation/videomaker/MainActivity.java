/*
 * Home screen that sends the user to image cropping, video cropping or saved work, and shows a
 * time-limited interstitial ad before each of those screens. Ad settings live in static AdConfig
 * fields. These are filled either by fetchRemoteAdConfig from a Firebase Realtime Database node,
 * or from the "AdLoad" SharedPreferences cache when the app starts offline. The button handlers,
 * loadNativeAd and onBackPressed all read those fields. The "mytime" preference holds the epoch
 * second of the last closed interstitial, and the tap handlers compare it with AdConfig.adSeconds.
 * When the app starts offline, a blocking dialog is shown and NetworkChangeReceiver waits for a
 * connection. It then dismisses the dialog, reloads the native ad and fetches the config.
 */
package com.pribelio.animation.videomaker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.UtilsAsync.LatestAppVersion;
import com.github.javiersantos.appupdater.LibraryListener;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.internal.AdLoaderSupport;
import com.google.android.gms.ads.internal.ClientApiBroker;
import com.google.android.gms.ads.internal.NativeAdLoadedListenerWrapper;
import com.google.android.gms.ads.internal.AdapterCreator;
import com.google.android.gms.ads.internal.AdListenerWrapper;
import com.google.android.gms.ads.internal.AdLoaderBuilderCreator;
import com.google.android.gms.ads.internal.ClientApiBrokerHolder;
import com.google.android.gms.ads.internal.InternalAdLoaderBuilder;
import com.google.firebase.database.FirebaseDatabase;
import app.activity.tasks.AppUpdateListener;
import app.activity.tasks.AdConfig;
import app.activity.tasks.ExitAdCallback;
import app.activity.tasks.InternetRetryClickListener;
import app.activity.tasks.SharedPrefsHelper;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.pribelio.animation.videomaker.more.PlayStoreActivity;
import com.pribelio.animation.videomaker.newfeature.MyWorkActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

public class MainActivity extends AppCompatActivity {

    public TextView imageChoseView, videoChoseView ,creationView;
    public Intent screenIntent;
    public NetworkChangeReceiver networkReceiver;
    /**
     * Replaced by a new instance on every back press and handed to ExitAdCallback through the
     * listener, so only the most recent exit ad is referenced here.
     */
    public static InterstitialAd exitInterstitialAd;
    public ImageView moreAppView;
    public RelativeLayout adContainer;
    public Dialog internetDialog;
    /**
     * Stores "mytime", the epoch second at which an interstitial was last closed, used to throttle
     * how often interstitials are shown.
     */
    public SharedPrefsHelper timeStore;
    /**
     * Cache of the last remote ad config, written by fetchRemoteAdConfig and read by the offline
     * branch of onCreate under the same keys.
     */
    public SharedPreferences adPrefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        timeStore = new SharedPrefsHelper(this);
        adPrefs = getSharedPreferences("AdLoad", MODE_PRIVATE);
        prefsEditor = adPrefs.edit();


        // Resetting the last-ad time to 61 seconds after the epoch makes the current time minus it
        // far larger than any normal adSeconds. As a result, the first throttled tap after each
        // launch goes on to load an interstitial.
        timeStore.putPrefInt("mytime",61);

        // When online, AdConfig is filled only once onDataChange fires, which happens
        // asynchronously. Taps before that see whatever values AdConfig already holds.
        if (AdConfig.isNetworkConnected(this)) {
            fetchRemoteAdConfig();
        } else {
            // With no cached values yet, this falls back to a 61-second throttle and empty ad unit
            // IDs, which disables interstitials below.
            AdConfig.adSeconds = adPrefs.getInt("AdSecond", 61);
            AdConfig.nativeSmallId = adPrefs.getString("Google_native_Small", "");
            AdConfig.interstitialId = adPrefs.getString("Intrestitial_All", "");
            AdConfig.splashInterstitialId = adPrefs.getString("Intrestitial_Splash", "");
            AdConfig.bannerId = adPrefs.getString("Google_banner", "");
            AdConfig.nativeBigId = adPrefs.getString("Google_native_Big", "");
            AdConfig.appOpenAdId = adPrefs.getString("Google_Ad_OPEN", "");


            Log.i("aaaa", " " + AdConfig.adSeconds);
            Log.i("aaaa", " " + AdConfig.nativeSmallId);
            Log.i("aaaa", " " + AdConfig.interstitialId);
            Log.i("aaaa", " " + AdConfig.splashInterstitialId);
            Log.i("aaaa", " " + AdConfig.bannerId);
            Log.i("aaaa", " " + AdConfig.nativeAd);

            // An empty interstitial unit ID turns interstitials off, so the three buttons navigate
            // directly. fetchRemoteAdConfig applies the same rule.
            if (AdConfig.interstitialId.equals("")) {

                AdConfig.interstitialEnabled = false;
            } else {
                AdConfig.interstitialEnabled = true;
            }
            AdConfig.configLoaded = true;
            // The connectivity dialog is only created in the offline branch, so internetDialog
            // stays null when the app starts online. onDestroy and the receiver both check for
            // that null.
            internetDialog = new Dialog(MainActivity.this);
            internetDialog.setContentView(R.layout.dialog_internet);
            internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            internetDialog.setCancelable(false);
            // The receiver is registered only here, so networkReceiver is non-null only after an
            // offline start, and onDestroy unregisters it only in that case.
            if (!AdConfig.isNetworkConnected(MainActivity.this)) {
                try {
                    networkReceiver = new NetworkChangeReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    registerReceiver(networkReceiver, intentFilter);
                } catch (Exception e) {
                    Log.e("aaaa", "Error " + e.getMessage());
                }
            }
            ImageView retryButton = internetDialog.findViewById(R.id.img_views);

            // The retry image gets a listener that receives this activity as both of its
            // constructor arguments. The dialog itself cannot be cancelled by back or outside
            // taps.
            retryButton.setOnClickListener(new InternetRetryClickListener(this, this));
            if (!AdConfig.isNetworkConnected(this)) {
                internetDialog.show();
            }
        }
        // Starts the AppUpdater library's asynchronous Google Play version lookup, with results
        // reported to AppUpdateListener together with the logo drawable. This is skipped if the
        // activity is already finishing.
        if (!MainActivity.this.isFinishing()) {
            AppUpdaterUtils updateChecker = new AppUpdaterUtils(this);
            updateChecker.updateListener = new AppUpdateListener(MainActivity.this, R.drawable.logo_2);
            (updateChecker.latestAppVersion = new LatestAppVersion(updateChecker.context, Boolean.TRUE, UpdateFrom.GOOGLE_PLAY, null,
                    new LibraryListener(updateChecker))).execute(new Void[0]);
        }
        // Requests storage read/write permissions. Both result callbacks are empty, so a denial
        // does not block any of the buttons.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };

        Permissions.Options rationaleHandler = new Permissions.Options();
        rationaleHandler.rationaleDialogTitle = "Info";
        rationaleHandler.settingsDialogTitle = "Warning";

        Permissions.check(this, permissions, "Please provide location permission so that you can ...", rationaleHandler, new PermissionHandler() {
            @Override
            public void onDenied(Context context, ArrayList<String> arrayList) {
            }

            @Override
            public void onGranted() {
            }
        });
        // Tap flow, repeated for the three content buttons: offline shows a toast; interstitials
        // disabled, or an ad closed within adSeconds, navigates directly; otherwise an ad is
        // loaded behind a blocking dialog, and the user navigates after it closes or fails to
        // load.
        imageChoseView = findViewById(R.id.imagechose);

        imageChoseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfig.isNetworkConnected(MainActivity.this)) {
                    if (AdConfig.interstitialEnabled) {
                        // Elapsed seconds since the last closed interstitial. Example: adSeconds
                        // 61 and the last close 30 s ago gives 30 < 61, so the user navigates
                        // without an ad. At 90 s ago, 90 ≥ 61, so an ad is loaded.
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        if ((currentTime - timeStore.getPrefInt("mytime")) < AdConfig.adSeconds) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    screenIntent = new Intent(MainActivity.this, ImageCropActivity.class);
                                    startActivity(screenIntent);
                                }
                            });
                        } else {
                            // This non-cancelable dialog blocks further taps until the ad either
                            // loads or fails, and both of those callbacks dismiss it.
                            final Dialog loadingDialog = new Dialog(MainActivity.this);
                            loadingDialog.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.ad_load_dialog, null));
                            loadingDialog.setCancelable(false);
                            loadingDialog.show();
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this);
                            interstitialAd.setAdUnitId(AdConfig.interstitialId);
                            AdRequest adRequest = new AdRequest.Builder().build();

                            interstitialAd.loadAd(adRequest);
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {

                                    // A failed load still navigates, but "mytime" is not updated,
                                    // so the next tap tries to load an ad again.
                                    loadingDialog.dismiss();

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            screenIntent = new Intent(MainActivity.this, ImageCropActivity.class);
                                            startActivity(screenIntent);
                                        }
                                    });

                                    // Code to be executed when an ad request fails.
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClosed() {
                                    // Only a closed ad starts a new throttle window, because only
                                    // this callback records the time. AppOpenManager.isShowingAd
                                    // is cleared here, mirroring onAdOpened.
                                    AppOpenManager.isShowingAd = false;
                                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timeStore.putPrefInt("mytime", currentTime);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            screenIntent = new Intent(MainActivity.this, ImageCropActivity.class);
                                            startActivity(screenIntent);
                                        }
                                    });
                                }
                                @Override
                                public void onAdOpened() {

                                    // Marks an interstitial as on screen for the duration between
                                    // opening and closing.
                                    AppOpenManager.isShowingAd = true;
                                }
                                @Override
                                public void onAdLoaded() {
                                    loadingDialog.dismiss();
                                    // If the activity has dropped below STARTED by the time the ad
                                    // loads, the ad is not shown and no navigation happens. The
                                    // user stays here with the dialog already dismissed.
                                    if (MainActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialAd.show();
                                    }
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                screenIntent = new Intent(MainActivity.this, ImageCropActivity.class);
                                startActivity(screenIntent);
                            }
                        });
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same connectivity check, throttle and ad flow as the image button, with
        // VideoCropActivity as the destination in all four navigation points.
        videoChoseView = findViewById(R.id.videochose);

        videoChoseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfig.isNetworkConnected(MainActivity.this)) {
                    if (AdConfig.interstitialEnabled) {
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        // Reads the shared "mytime" value, so an ad closed from any of the three
                        // buttons starts the throttle window for all of them.
                        if ((currentTime - timeStore.getPrefInt("mytime")) < AdConfig.adSeconds) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(MainActivity.this, VideoCropActivity.class));
                                }
                            });
                        } else {
                            final Dialog loadingDialog = new Dialog(MainActivity.this);
                            loadingDialog.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.ad_load_dialog, null));
                            loadingDialog.setCancelable(false);
                            loadingDialog.show();
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this);
                            interstitialAd.setAdUnitId(AdConfig.interstitialId);
                            AdRequest adRequest = new AdRequest.Builder().build();

                            interstitialAd.loadAd(adRequest);
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {

                                    // A failed load still opens the video screen and leaves
                                    // "mytime" unchanged.
                                    loadingDialog.dismiss();

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(new Intent(MainActivity.this, VideoCropActivity.class));
                                        }
                                    });

                                    // Code to be executed when an ad request fails.
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }
                                @Override
                                public void onAdOpened() {

                                    AppOpenManager.isShowingAd = true;
                                }

                                @Override
                                public void onAdClosed() {
                                    // Recording the close time here throttles the next tap on any
                                    // of the three buttons.
                                    AppOpenManager.isShowingAd = false;

                                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timeStore.putPrefInt("mytime", currentTime);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(new Intent(MainActivity.this, VideoCropActivity.class));
                                        }
                                    });
                                }
                                @Override
                                public void onAdLoaded() {
                                    loadingDialog.dismiss();
                                    // Skips showing when the activity is no longer started, which
                                    // also means no navigation follows.
                                    if (MainActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialAd.show();
                                    }
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(MainActivity.this, VideoCropActivity.class));
                            }
                        });
                    }
                } else {
                          Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
         creationView=findViewById(R.id.creation);

         // The more-apps button opens PlayStoreActivity with no connectivity check and no ad.
         moreAppView=findViewById(R.id.moreapp);

        moreAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PlayStoreActivity.class));
            }
        });

        // Same throttle and ad flow as the other two buttons, with MyWorkActivity as the
        // destination.
        creationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfig.isNetworkConnected(MainActivity.this)) {
                    if (AdConfig.interstitialEnabled) {
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        // Shares the "mytime" window with the image and video buttons.
                        if ((currentTime - timeStore.getPrefInt("mytime")) < AdConfig.adSeconds) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    screenIntent = new Intent(MainActivity.this, MyWorkActivity.class);
                                    startActivity(screenIntent);
                                }
                            });
                        } else {
                            final Dialog loadingDialog = new Dialog(MainActivity.this);
                            loadingDialog.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.ad_load_dialog, null));
                            loadingDialog.setCancelable(false);
                            loadingDialog.show();
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this);
                            interstitialAd.setAdUnitId(AdConfig.interstitialId);
                            AdRequest adRequest = new AdRequest.Builder().build();

                            interstitialAd.loadAd(adRequest);
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {

                                    // A failed load still opens the saved-work screen, and the
                                    // throttle window is not restarted.
                                    loadingDialog.dismiss();

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            screenIntent = new Intent(MainActivity.this, MyWorkActivity.class);
                                            startActivity(screenIntent);
                                        }
                                    });

                                    // Code to be executed when an ad request fails.
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }
                                @Override
                                public void onAdOpened() {

                                    AppOpenManager.isShowingAd = true;
                                }

                                @Override
                                public void onAdClosed() {
                                    // Clears the showing flag and starts a new throttle window
                                    // before opening MyWorkActivity.
                                    AppOpenManager.isShowingAd = false;
                                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timeStore.putPrefInt("mytime", currentTime);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            screenIntent = new Intent(MainActivity.this, MyWorkActivity.class);
                                            startActivity(screenIntent);
                                        }
                                    });
                                }
                                @Override
                                public void onAdLoaded() {
                                    loadingDialog.dismiss();
                                    // The interstitial is shown only while the activity is at
                                    // least STARTED.
                                    if (MainActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialAd.show();
                                    }
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                screenIntent = new Intent(MainActivity.this, MyWorkActivity.class);
                                startActivity(screenIntent);
                            }
                        });
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Reads the GoogleAds/0/GlowEditor/0 node with addValueEventListener. That listener stays
     * attached and runs onDataChange again on every change to the node. Each call to this method
     * attaches another listener, and the receiver calls it on each reconnect. Read errors reach
     * onCancelled, which leaves AdConfig as it was.
     */
    public void fetchRemoteAdConfig() {
        FirebaseAnalytics.getInstance(this);
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabase.getReference().child("GoogleAds").child("0").child("GlowEditor").child("0").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // The snapshot value is expected to be a map. getInt/getString throw
                    // JSONException when a key is missing. Example: if "Google_native_Big" is
                    // absent, adSeconds and bannerId are already updated, but the later fields,
                    // configLoaded, the cache and interstitialEnabled are not, because the catch
                    // skips the rest.
                    JSONObject jsonObject = new JSONObject((Map) dataSnapshot.node.node.getValue());

                    AdConfig.adSeconds = jsonObject.getInt("AdSecond");
                    AdConfig.bannerId = jsonObject.getString("Google_banner");
                    AdConfig.nativeBigId = jsonObject.getString("Google_native_Big");
                    AdConfig.nativeSmallId = jsonObject.getString("Google_native_Small");
                    AdConfig.interstitialId = jsonObject.getString("Intrestitial_All");
                    AdConfig.splashInterstitialId = jsonObject.getString("Intrestitial_Splash");
                    AdConfig.appOpenAdId = jsonObject.getString("Google_Ad_OPEN");


                    AdConfig.configLoaded = true;

                    // Caches every value under the keys that onCreate's offline branch reads, so
                    // the next offline launch uses this config.
                    prefsEditor.putInt("AdSecond", AdConfig.adSeconds);
                    prefsEditor.putString("Google_native_Small", AdConfig.nativeSmallId);
                    prefsEditor.putString("Intrestitial_All", AdConfig.interstitialId);
                    prefsEditor.putString("Intrestitial_Splash", AdConfig.splashInterstitialId);
                    prefsEditor.putString("Google_banner", AdConfig.bannerId);
                    prefsEditor.putString("Google_native_Big", AdConfig.nativeBigId);
                    prefsEditor.putString("Google_Ad_OPEN", AdConfig.appOpenAdId);
                    prefsEditor.commit();
                    prefsEditor.apply();
                    Log.e("aaaa", "firebase " + AdConfig.adSeconds);
                    Log.e("aaaa", "firebase " + AdConfig.nativeSmallId);
                    Log.e("aaaa", "firebase " + AdConfig.interstitialId);
                    Log.e("aaaa", "firebase " + AdConfig.splashInterstitialId);
                    Log.e("aaaa", "firebase " + AdConfig.bannerId);
                    Log.e("aaaa", "firebase " + AdConfig.nativeBigId);
                    Log.e("aaaa", "firebase " + AdConfig.appOpenAdId);

                    // Recomputes the interstitial switch from the freshly fetched ID, using the
                    // same empty-string rule as the offline path.
                    if (AdConfig.interstitialId.equals("")) {

                        AdConfig.interstitialEnabled = false;
                    } else {
                        AdConfig.interstitialEnabled = true;
                    }
                    Log.e("uuuuu", "" + AdConfig.interstitialEnabled);


                    Log.e("uuuuu", "" + AdConfig.adSeconds);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Fills ad_container with a large native ad. A native ad already held in AdConfig.nativeAd is
     * reused without a network request. Otherwise a loader for AdConfig.nativeBigId is built and
     * fired. A loaded ad is stored back into AdConfig.nativeAd, so later resumes reuse it. A click
     * clears that cache and loads a fresh ad into the same container, and a failure clears the
     * cache so the next call retries.
     */
    public final void loadNativeAd(final Activity context, final RelativeLayout ad_container) {
        // Clearing first means a failed load leaves the container empty instead of showing a stale
        // ad view.
        ad_container.removeAllViews();
        final String ad_unit_id = AdConfig.nativeBigId;
        AdLoader adLoader = null;

        if (AdConfig.nativeAd == null) {
            // Build the native ad loader for the big native ad unit
            AdLoaderSupport.checkNotNull(context, "context cannot be null");
            ClientApiBroker adClient = ClientApiBrokerHolder.INSTANCE.clientApiBroker;
            AdapterCreator adapterCreator = new AdapterCreator();
            // Builds the internal loader for the big native unit through the shared client broker.
            // Listeners must be attached before build() below.
            InternalAdLoaderBuilder loaderService = (InternalAdLoaderBuilder) new AdLoaderBuilderCreator(adClient, context, ad_unit_id, adapterCreator).create(context, false);

            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                    Log.e("aaaaads.....", "Loading: ");


                    // Caching the ad here lets onResume and the receiver redraw it without another
                    // request.
                    AdConfig.nativeAd = nativeAd;
                    // Each load inflates a fresh google_native layout, binds the ad into it and
                    // replaces the container's content.
                    LayoutInflater inflater = getLayoutInflater();
                    View inflatedLayout = inflater.inflate(R.layout.google_native, null, false);
                    UnifiedNativeAdView adView = inflatedLayout.findViewById(R.id.ad_view);
                    populateNativeAdView(AdConfig.nativeAd, adView);
                    ad_container.removeAllViews();
                    ad_container.addView(inflatedLayout);
                }
            };
            try {
                // If attaching the listener throws RemoteException, the error is only logged and
                // building continues.
                loaderService.forUnifiedNativeAd(new NativeAdLoadedListenerWrapper(adLoadedListener));
            } catch (RemoteException e) {
                AdLoaderSupport.logSetupError("Failed to add google native ad listener", e);
            }

            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    // Clearing the cache on failure makes the next call request a new ad rather
                    // than reuse nothing.
                    AdConfig.nativeAd = null;
                    Log.e("aaaaads.....", "onAdFailedToLoad: " + errorCode);
                }

                @Override
                public void onAdClicked() {
                    // A clicked ad is discarded and a replacement is requested immediately into
                    // the same container.
                    AdConfig.nativeAd = null;
                    loadNativeAd(context, ad_container);

                    Log.e("aaaaads.....", "onAdClicked: ");

                }
            };
            try {
                loaderService.withAdListener(new AdListenerWrapper(adListener));
            } catch (RemoteException e) {
                AdLoaderSupport.logSetupError("Failed to set AdListener.", e);
            }
            try {
                adLoader = new AdLoader(context, loaderService.build());
            } catch (RemoteException e) {
                AdLoaderSupport.logBuildError("Failed to build AdLoader.", e);
            }

            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            // Reuse path: redraws the cached ad into a newly inflated layout without a new
            // request.
            Log.e("aaaaads.....", "Already Show...");
            LayoutInflater inflater = getLayoutInflater();
            View inflatedLayout = inflater.inflate(R.layout.google_native, null, false);

            UnifiedNativeAdView adView = inflatedLayout.findViewById(R.id.ad_view);
            populateNativeAdView(AdConfig.nativeAd, adView);
            ad_container.removeAllViews();
            ad_container.addView(inflatedLayout);

        }
    }

    /**
     * Does not call super, so leaving the screen depends on ExitAdCallback, which receives the
     * loading dialog and this activity. Unlike the button handlers, this runs regardless of
     * connectivity, interstitialEnabled or the adSeconds window.
     */
    @Override
    public void onBackPressed() {


        final Dialog loadingDialog = new Dialog(MainActivity.this);
        loadingDialog.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.ad_load_dialog, null));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        exitInterstitialAd = new InterstitialAd(this);
        exitInterstitialAd.setAdUnitId(AdConfig.interstitialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        exitInterstitialAd.loadAd(adRequest);
        exitInterstitialAd.setAdListener(new ExitAdCallback(loadingDialog, MainActivity.this));

    }

    /**
     * Binds the native ad into the template. Each asset view is registered on adView before
     * setNativeAd, which must come last so the SDK attaches the ad to the registered views.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // getMediaView is null when the layout has no ad_media view, in which case media binding
        // is skipped.
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView notification = adView.findViewById(R.id.ad_notification_view);
        TextView bodyText = adView.findViewById(R.id.ad_body);
        Button cta = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headline);
        adView.setBodyView(bodyText);
        adView.setCallToActionView(cta);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        adView.setNativeAd(nativeAd);
    }

    /**
     * Runs after onCreate and on every return to this screen. It sets adContainer, which the
     * receiver's reload also uses, and redraws or requests the native ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        adContainer = findViewById(R.id.ads);
        loadNativeAd(MainActivity.this, adContainer);
    }

    @Override
    public void onDestroy() {
        // networkReceiver is non-null only when onCreate started offline, which is the only case
        // where it was registered.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        // Dismissing the dialog before the activity is destroyed avoids leaking its window.
        if (internetDialog != null) {
            internetDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Registered only after an offline start. Once a connection is actually usable, it dismisses
     * the connectivity dialog, reloads the native ad and fetches the remote ad config.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        public boolean isFirstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFirstReceive) {
                isFirstReceive = false;
            }

            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo mWiFi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Either network type may be missing on some devices
            if ((mWiFi != null && mWiFi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                // Being available is not the same as being connected, so this second check keeps
                // the dialog up until AdConfig reports a usable connection.
                if (AdConfig.isNetworkConnected(context)) {
                    if (internetDialog != null && internetDialog.isShowing()) {
                        internetDialog.dismiss();
                    }
                    // Each such broadcast reloads the ad and calls fetchRemoteAdConfig again,
                    // adding another database listener.
                    MainActivity.this.loadNativeAd(MainActivity.this, MainActivity.this.adContainer);
                    MainActivity.this.fetchRemoteAdConfig();
                }

            } else {
                // With neither network available, only a log entry is written and the dialog stays
                // on screen.
                Log.e("aaaa", "Error in internet dailog");

            }
        }
    }

}
