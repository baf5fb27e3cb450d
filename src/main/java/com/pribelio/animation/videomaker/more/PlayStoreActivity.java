/*
 * Shows a screen with a native ad and a grid of promoted apps, both cached in static fields of
 * AdConfig. onCreate places the ad through loadNativeAd, which either reuses AdConfig.nativeAd or
 * builds a loader whose callbacks fill that cache and the container. populateAdView binds the ad's
 * fields into the inflated view. If AdConfig.appList is empty, a Volley request is sent whose
 * listeners receive this activity; otherwise setupViewPagerAndGrid builds the banner pager and the
 * grid at once. onDestroy cancels and stops the queue when one was created.
 */
package com.pribelio.animation.videomaker.more;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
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
import app.activity.tasks.AdConfig;
import app.promo.store.AppInfo;
import app.maker.promo.core.store.BannerPagerAdapter;
import app.promo.store.PlayStoreRequest;
import app.promo.store.StoreErrorListener;
import app.promo.store.StoreResponseListener;
import app.promo.store.AppListAdapter;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.pribelio.animation.videomaker.R;

import java.io.File;
import java.util.ArrayList;

public class PlayStoreActivity extends AppCompatActivity {

    /**
     * Base offset for the grid; setupViewPagerAndGrid starts at START_INDEX + 4, so the first four
     * list entries never reach the grid.
     */
    public static final int START_INDEX = 0;
    /**
     * Created only in onCreate when the list must be fetched, and left null when cached data is
     * used, which is why onDestroy checks it.
     */
    public RequestQueue queue;

    /**
     * The container is cleared first, so an old ad view never stays beside the new one. A cached
     * ad is shown at once without a request; otherwise the container stays empty until the load
     * callback fills it.
     */
    public final void loadNativeAd(final Activity context, final RelativeLayout adContainer) {
        adContainer.removeAllViews();

        if (AdConfig.nativeAd == null) {
            AdLoader adLoader = null;
            String adUnitId = AdConfig.nativeBigId;

            // build the native ad loader
            AdLoaderSupport.checkNotNull(context, "context cannot be null");
            ClientApiBroker clientFactory = ClientApiBrokerHolder.INSTANCE.clientApiBroker;
            AdapterCreator adapterCreator = new AdapterCreator();
            // The builder is made for the unit id in AdConfig.nativeBigId, and both listeners must
            // be attached to it before build is called.
            InternalAdLoaderBuilder loaderBuilder = (InternalAdLoaderBuilder) new AdLoaderBuilderCreator(clientFactory, context, adUnitId, adapterCreator).create(context, false);

            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    Log.e("AdDebug.....", "Loading: ");
                    // Caching the ad lets later calls to loadNativeAd show it without a new
                    // request, until a click or a failure clears it.
                    AdConfig.nativeAd = unifiedNativeAd;
                    // Here the inflated root itself is cast to UnifiedNativeAdView, while the
                    // cached branch looks the view up by R.id.ad_view inside the root.
                    UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner, null);
                    populateAdView(AdConfig.nativeAd, nativeAdView);
                    // Cleared again because this callback runs later, after the container was
                    // first emptied.
                    adContainer.removeAllViews();
                    adContainer.addView(nativeAdView);
                }
            };
            try {
                loaderBuilder.forUnifiedNativeAd(new NativeAdLoadedListenerWrapper(nativeAdListener));
            } catch (RemoteException e) {
                // On failure the error is only logged and the loader is still built, but no loaded
                // ad is then placed in the container.
                AdLoaderSupport.logSetupError("Failed to add google native ad listener", e);
            }

            AdListener adListener = new AdListener() {

                @Override
                public void onAdClicked() {
                    // A clicked ad is dropped from the cache and a fresh load starts for the same
                    // container, so the next view shows a new ad.
                    AdConfig.nativeAd = null;
                    loadNativeAd(context, adContainer);
                    Log.e("AdDebug.....", "onAdClicked: ");
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing the cache on failure makes the next call request a new ad instead
                    // of reusing one.
                    AdConfig.nativeAd = null;
                    Log.e("AdDebug.....", "onAdFailedToLoad: " + loadAdError);
                }
            };
            try {
                loaderBuilder.withAdListener(new AdListenerWrapper(adListener));
            } catch (RemoteException e) {
                AdLoaderSupport.logSetupError("Failed to set AdListener.", e);
            }

            try {
                adLoader = new AdLoader(context, loaderBuilder.build());
            } catch (RemoteException e) {
                AdLoaderSupport.logBuildError("Failed to build AdLoader.", e);
            }
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("AdDebug.....", "Already Show...");
            View adView = getLayoutInflater().inflate(R.layout.google_native_banner, null);
            UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
            populateAdView(AdConfig.nativeAd, nativeAdView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);

        loadNativeAd(PlayStoreActivity.this, findViewById(R.id.relative_ad));
        findViewById(R.id.img_back).setOnClickListener(view -> finish());

        // Ensures the size check below never meets a null list.
        if (AdConfig.appList == null) {
            AdConfig.appList = new ArrayList<>();
        }
        // Only an empty list triggers the network fetch, and this path does not build the grid
        // itself. A list with any entries skips the fetch and builds the views from the cached
        // data.
        if (AdConfig.appList.size() < 1) {
            AdConfig.appList = new ArrayList<>();

            BasicNetwork network = new BasicNetwork(new HurlStack());
            File cacheDir = new File(getCacheDir(), "volley");
            // Responses are cached on disk under a "volley" folder in the app's cache directory.
            queue = new RequestQueue(new DiskBasedCache(cacheDir), network);

            // stop any running dispatchers, then start the cache and network dispatchers
            queue.start();

            // The service address can be overridden by the system property app.service.url;
            // otherwise the fixed default is used.
            String url = System.getProperty("app.service.url", "https://www.promo-host.example/third_party_service/app_service.php");
            // Method 1 is Volley's POST. Both listeners receive this activity, and the error
            // listener receives it as well.
            Request stringRequest = new PlayStoreRequest(this, 1, url,
                    new StoreResponseListener(PlayStoreActivity.this, PlayStoreActivity.this),
                    new StoreErrorListener(PlayStoreActivity.this));

            // register the request and hand it to the cache or network queue
            queue.add(stringRequest);
        } else {
            setupViewPagerAndGrid();
        }
    }

    @Override
    public void onDestroy() {
        // Null when the cached list was used, because no queue was created then.
        if (queue != null) {
            // a list that comes after the screen is gone is dropped, and the dispatchers end
            queue.cancelAll(request -> true);
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Registers each asset view with the ad view and fills it from the ad. The notification text
     * view is looked up but never given to the ad view.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // getMediaView is null when the layout has no R.id.ad_media, so the media setup is skipped
        // instead of failing.
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        TextView adTitle = adView.findViewById(R.id.ad_headline);
        TextView adFree = adView.findViewById(R.id.ad_notification_view);
        TextView adDetail = adView.findViewById(R.id.ad_body);
        Button adButton = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(adTitle);
        adView.setBodyView(adDetail);
        adView.setCallToActionView(adButton);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    public final void setupViewPagerAndGrid() {

        // The pager scrolls on its own every 3000 ms, wraps around at the end and stops scrolling
        // once touched.
        AutoScrollViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.startAutoScroll();
        viewPager.setInterval(3000);
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);

        BannerPagerAdapter adapter = new BannerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(viewPager);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        ArrayList<AppInfo> appInfos = new ArrayList<>();

        // Example: with 10 apps, indices 4 to 9 go into the grid, which is six items in two rows
        // of three. With four or fewer apps, the adapter gets an empty list.
        if (AdConfig.appList != null && AdConfig.appList.size() > 0) {
            for (int i = START_INDEX + 4; i < AdConfig.appList.size(); i++) {
                appInfos.add(AdConfig.appList.get(i));
            }
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(new AppListAdapter(PlayStoreActivity.this, appInfos));
        }
    }
}
