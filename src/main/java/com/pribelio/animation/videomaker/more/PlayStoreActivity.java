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
import b.f.b.c.a.c_2;
import b.f.b.c.a.d_2;
import b.f.b.c.a.e_2;
import b.f.b.c.a.n;
import b.f.b.c.a.w.j;
import b.f.b.c.b.k;
import b.f.b.c.e.a.ak2;
import b.f.b.c.e.a.i5;
import b.f.b.c.e.a.jb;
import b.f.b.c.e.a.kj2;
import b.f.b.c.e.a.kk2;
import b.f.b.c.e.a.ok2;
import b.f.b.c.e.a.wk2;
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

    public static final int START_INDEX = 0;
    public RequestQueue queue;

    public final void loadNativeAd(final Activity context, final RelativeLayout adContainer) {
        adContainer.removeAllViews();

        if (AdConfig.nativeAd == null) {
            d_2 adLoader = null;
            String adUnitId = AdConfig.nativeBigId;

            // build the native ad loader
            k.s(context, "context cannot be null");
            ak2 clientFactory = ok2.j.b_4;
            jb adapterCreator = new jb();
            wk2 loaderBuilder = (wk2) new kk2(clientFactory, context, adUnitId, adapterCreator).b(context, false);

            j.a_2 nativeAdListener = new j.a_2() {
                @Override
                public void c(j unifiedNativeAd) {
                    Log.e("AdDebug.....", "Loading: ");
                    AdConfig.nativeAd = unifiedNativeAd;
                    UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner, null);
                    populateAdView(AdConfig.nativeAd, nativeAdView);
                    adContainer.removeAllViews();
                    adContainer.addView(nativeAdView);
                }
            };
            try {
                loaderBuilder.V3(new i5(nativeAdListener));
            } catch (RemoteException e) {
                k.q3("Failed to add google native ad listener", e);
            }

            c_2 adListener = new c_2() {

                @Override
                public void r() {
                    AdConfig.nativeAd = null;
                    loadNativeAd(context, adContainer);
                    Log.e("AdDebug.....", "onAdClicked: ");
                }
                @Override
                public void s(n loadAdError) {
                    AdConfig.nativeAd = null;
                    Log.e("AdDebug.....", "onAdFailedToLoad: " + loadAdError);
                }
            };
            try {
                loaderBuilder.U0(new kj2(adListener));
            } catch (RemoteException e) {
                k.q3("Failed to set AdListener.", e);
            }

            try {
                adLoader = new d_2(context, loaderBuilder.t4());
            } catch (RemoteException e) {
                k.l3("Failed to build AdLoader.", e);
            }
            adLoader.a(new e_2.a_2().a());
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

        if (AdConfig.appList == null) {
            AdConfig.appList = new ArrayList<>();
        }
        if (AdConfig.appList.size() < 1) {
            AdConfig.appList = new ArrayList<>();

            BasicNetwork network = new BasicNetwork(new HurlStack());
            File cacheDir = new File(getCacheDir(), "volley");
            queue = new RequestQueue(new DiskBasedCache(cacheDir), network);

            // stop any running dispatchers, then start the cache and network dispatchers
            queue.start();

            String url = System.getProperty("app.service.url", "https://www.promo-host.example/third_party_service/app_service.php");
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
        if (queue != null) {
            // a list that comes after the screen is gone is dropped, and the dispatchers end
            queue.cancelAll(request -> true);
            queue.stop();
        }
        super.onDestroy();
    }

    public void populateAdView(j nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.d());
        }

        TextView adTitle = adView.findViewById(R.id.ad_headline);
        TextView adFree = adView.findViewById(R.id.ad_notification_view);
        TextView adDetail = adView.findViewById(R.id.ad_body);
        Button adButton = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(adTitle);
        adView.setBodyView(adDetail);
        adView.setCallToActionView(adButton);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        ((TextView) adView.getBodyView()).setText(nativeAd.a());
        ((Button) adView.getCallToActionView()).setText(nativeAd.b());

        adView.setNativeAd(nativeAd);
    }

    public final void setupViewPagerAndGrid() {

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

        if (AdConfig.appList != null && AdConfig.appList.size() > 0) {
            for (int i = START_INDEX + 4; i < AdConfig.appList.size(); i++) {
                appInfos.add(AdConfig.appList.get(i));
            }
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(new AppListAdapter(PlayStoreActivity.this, appInfos));
        }
    }
}
