package com.pribelio.animation.videomaker;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import b.f.b.c.a.e_2;
import b.f.b.c.a.m;
import b.f.d.j.f_2;
import app.activity.tasks.AdConfig;
import app.activity.tasks.AdConfigListener;
import app.activity.tasks.SplashAdListener;

public class SplashActivity extends AppCompatActivity {

    public SharedPreferences.Editor editor;
    public boolean adLoadFinished;
    public m splashAd;
    public SplashAdListener splashAdListener;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editor = getSharedPreferences("AdLoad", MODE_PRIVATE).edit();
        f_2.a().b().b("GoogleAds").b("0").b("GlowEditor").b("0").a(new AdConfigListener(this));

        splashAd = new m(this);
        splashAd.d(AdConfig.splashInterstitialId);
        splashAd.b(new e_2.a_2().a());
        splashAd.c(splashAdListener = new SplashAdListener(this));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!adLoadFinished) {
                    handler.postDelayed(this, 100);
                } else if (splashAd.a()) {
                    splashAd.f();
                } else {
                    splashAdListener.f();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null); // no more waiting for the ad once the splash is gone
        super.onDestroy();
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
