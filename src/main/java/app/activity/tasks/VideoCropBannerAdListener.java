package app.activity.tasks;

import android.util.Log;

import b.f.b.c.a.c_2;
import b.f.b.c.a.n;

import com.pribelio.animation.videomaker.VideoCropActivity;

public class VideoCropBannerAdListener extends c_2 {
    @Override
    public void f() {
    }

    @Override
    public void D() {
        
    }

    public VideoCropBannerAdListener(VideoCropActivity act) {
    }

    @Override
    public void r() {

    }

    @Override
    public void s(n error) {
        Log.e("jdoe", "banner onAdLoaded Fail: ");
        AdConfig.bannerLoaded = false;

    }

    @Override
    public void E() {
        Log.e("jdoe", "banner onAdLoaded: ");
        AdConfig.bannerLoaded = true;

    }

    @Override
    public void H() {

    }
}
