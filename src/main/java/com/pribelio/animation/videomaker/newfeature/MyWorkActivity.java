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

import b.f.b.c.a.e_2;
import b.f.b.c.a.f_2;
import b.f.b.c.a.m;
import b.f.b.c.a.n;
import b.g.a.a.h_2;
import b.i.a.b.b_2;
import b.i.a.b.c_2;
import b.i.a.b.d_2;
import b.i.a.b.e.a_2;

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
    public ArrayList<String> videoPaths = new ArrayList<>();
    public File[] videoFiles;
    public PhotoListAdapter videoAdapter;
    public ImageView backButton;
    public ImageView reeditButton;
    public c_2 imageLoader;
    public SharedPrefsHelper timeStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_mywork);
        timeStore = new SharedPrefsHelper(this);

        // Set up the shared image loader once, with memory and disk caching enabled
        if (c_2.c == null) {
            synchronized (c_2.class) {
                if (c_2.c == null) {
                    c_2.c = new c_2();
                }
            }
        }
        c_2 loader = c_2.c;
        imageLoader = loader;
        d_2.b_2 configBuilder = new d_2.b_2(this);
        b_2.b_3 optionsBuilder = new b_2.b_3();
        optionsBuilder.b = true;
        optionsBuilder.c = true;
        optionsBuilder.a = true;
        configBuilder.k = new b_2(optionsBuilder, null);
        a_2 processingType = a_2.FIFO;
        if (configBuilder.b == null) {
            configBuilder.b = h_2.a(3, 3, processingType);
        } else {
            configBuilder.d = true;
        }
        if (configBuilder.c == null) {
            configBuilder.c = h_2.a(3, 3, processingType);
        } else {
            configBuilder.e = true;
        }
        if (configBuilder.g == null) {
            if (configBuilder.h == null) {
                configBuilder.h = new b.i.a.a.a.c.a_2();
            }
            Context context = configBuilder.a;
            b.i.a.a.a.c.a_2 nameGenerator = configBuilder.h;
            File internalCacheDir = h_2.b(context, false);
            File imagesDir = new File(internalCacheDir, "uil-images");
            File reserveCacheDir = imagesDir.exists() || imagesDir.mkdir() ? imagesDir : internalCacheDir;
            File cacheDir = h_2.b(context, true);
            configBuilder.g = new b.i.a.a.a.b.b_2(cacheDir, reserveCacheDir, nameGenerator);
        }
        if (configBuilder.f == null) {
            Context context = configBuilder.a;
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            int memoryClass = activityManager.getMemoryClass();
            // One eighth of the available heap, using the large heap size when the app requests it
            int memoryCacheSize = ((context.getApplicationInfo().flags & 0x100000) != 0
                    ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
            configBuilder.f = new b.i.a.a.b.b.a_2(memoryCacheSize);
        }
        if (configBuilder.i == null) {
            Context context = configBuilder.a;
            configBuilder.i = new b.i.a.b.h.a_2(context);
        }
        if (configBuilder.j == null) {
            configBuilder.j = new b.i.a.b.f.a_2(false);
        }
        if (configBuilder.k == null) {
            b_2.b_3 defaultOptionsBuilder = new b_2.b_3();
            configBuilder.k = new b_2(defaultOptionsBuilder, null);
        }
        d_2 configuration = new d_2(configBuilder, null);
        synchronized (loader) {
            if (loader.a == null) {
                Object[] logArgs = new Object[0];
                if (b.i.a.c.a_2.a) {
                    b.i.a.c.a_2.a(3, null, "Initialize ImageLoader with configuration", logArgs);
                }
                Collections.synchronizedMap(new HashMap<>());
                new WeakHashMap<>();
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                Executors.newCachedThreadPool(new b.i.a.b.a_2(5, "uil-pool-d-"));
                loader.a = configuration;
            } else {
                b.i.a.c.a_2.a(5, null,
                        "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }

        reeditButton = findViewById(R.id.reedit);
        this.backButton = findViewById(R.id.imageViewBack);
        TextView tv = (TextView) findViewById(R.id.textViewTitle);
        emptyView = findViewById(R.id.nullitemview);

        File workDir = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "GlowEffectt/"), "");
        Log.e("rrrr", " path =" + workDir);
        if (workDir.isDirectory()) {
            videoFiles = workDir.listFiles();
            if (videoFiles != null) {
                for (int j = videoFiles.length - 1; j >= 0; j--) {
                    if (videoFiles[j].getAbsolutePath().contains(".mp4")) {
                        videoPaths.add(videoFiles[j].getAbsolutePath());
                    }
                }
            }
        }


        videoAdapter = new PhotoListAdapter(videoPaths, this);
        this.recyclerView = findViewById(R.id.GridViewImage);
        recyclerView.setHasFixedSize(true);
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

        if (this.recyclerView.getAdapter().getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        reeditButton.setOnClickListener(view -> {
            if (AdConfig.isNetworkConnected(MyWorkActivity.this)) {
                if (AdConfig.interstitialEnabled) {
                    int currenttime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    if (currenttime - timeStore.getPrefInt("mytime") >= AdConfig.adSeconds) {
                        final Dialog dialog = new Dialog(MyWorkActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MyWorkActivity.this);
                        View dailogView = inflater.inflate(R.layout.ad_load_dialog, null);
                        dialog.setContentView(dailogView);
                        dialog.setCancelable(false);
                        dialog.show();

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final m mInterstitialAd = new m(MyWorkActivity.this);
                        mInterstitialAd.d(AdConfig.interstitialId);
                        e_2 adRequest = new e_2.a_2().a();
                        mInterstitialAd.b(adRequest);
                        mInterstitialAd.c(new b.f.b.c.a.c_2() {
                                              @Override
                                              public void H() {
                                                  AppOpenManager.isShowingAd = true;
                                              }

                                              @Override
                                              public void f() {
                                                  AppOpenManager.isShowingAd = false;
                                                  int currenttime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                                  timeStore.putPrefInt("mytime", currenttime);

                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          Intent intent = new Intent(MyWorkActivity.this, VideoProjectsActivity.class);
                                                          startActivity(intent);
                                                      }
                                                  });
                                              }

                                              @Override
                                              public void s(n i) {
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
                                              public void r() {
                                              }

                                              @Override
                                              public void D() {
                                              }

                                              @Override
                                              public void E() {
                                                  dialog.dismiss();
                                                  if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                                      mInterstitialAd.f();
                                                  }


                                              }
                                          }
                        );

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
        if (!AdConfig.bannerLoaded) {
            AdConfig.bannerAdView = new b.f.b.c.a.h_2(this);
            AdConfig.bannerAdView.setAdUnitId(AdConfig.bannerId);
            e_2 adRequest = new e_2.a_2().a();
            DisplayMetrics displayMetrics = PolarMath.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            float density = displayMetrics.density;
            f_2 adSize = f_2.a(this,
                    (int) (displayMetrics.widthPixels / density));
            AdConfig.bannerAdView.setAdSize(adSize);
            adContainer.addView(AdConfig.bannerAdView);
            AdConfig.bannerAdView.a(adRequest);
            AdConfig.bannerAdView.setAdListener(new MyWorkBannerAdListener(this));
        } else {
            if (AdConfig.bannerAdView != null) {
                if (AdConfig.bannerAdView.getParent() != null) {
                    ((ViewGroup) AdConfig.bannerAdView.getParent()).removeView(AdConfig.bannerAdView);
                }

                adContainer.addView(AdConfig.bannerAdView);
            }
        }

        if (AdConfig.recreateFlag == 333) {

            recreate();
            Toast.makeText(this, "vvv", Toast.LENGTH_SHORT).show();
            AdConfig.recreateFlag = 0;
        }
    }


    @Override
    public void onBackPressed() {
        if (AdConfig.isNetworkConnected(MyWorkActivity.this)) {
            if (AdConfig.interstitialEnabled) {
                int currenttime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                if ((currenttime - timeStore.getPrefInt("mytime") >= AdConfig.adSeconds)) {

                    final Dialog dialog = new Dialog(MyWorkActivity.this);
                    LayoutInflater inflater = LayoutInflater.from(MyWorkActivity.this);
                    View dailogView = inflater.inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(dailogView);
                    dialog.setCancelable(false);
                    dialog.show();

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final m mInterstitialAd = new m(MyWorkActivity.this);
                    mInterstitialAd.d(AdConfig.interstitialId);
                    e_2 adRequest = new e_2.a_2().a();

                    mInterstitialAd.b(adRequest);
                    mInterstitialAd.c(new b.f.b.c.a.c_2() {
                                          @Override
                                          public void H() {
                                              AppOpenManager.isShowingAd = true;
                                          }

                                          @Override
                                          public void f() {
                                              AppOpenManager.isShowingAd = false;
                                              int currenttime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                              timeStore.putPrefInt("mytime", currenttime);
                                              finish();
                                          }

                                          @Override
                                          public void s(n i) {
                                              dialog.dismiss();
                                              finish();
                                          }

                                          @Override
                                          public void r() {
                                          }

                                          @Override
                                          public void D() {
                                          }

                                          @Override
                                          public void E() {
                                              dialog.dismiss();
                                              if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                                  mInterstitialAd.f();
                                              }


                                          }
                                      }
                    );
                } else {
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
