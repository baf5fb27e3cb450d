package app.activity.tasks;

import android.util.Log;

import com.pribelio.animation.videomaker.VideoProjectsActivity;

public class BannerAdCallback extends b.f.b.c.a.c_2 {

    public BannerAdCallback(VideoProjectsActivity projectsActivity) {
    }

    @Override
    public void E() {
        Log.e("adtrace", "banner onAdLoaded: ");
        AdConfig.bannerLoaded = true;
    }

    @Override
    public void s(b.f.b.c.a.n error) {
        Log.e("adtrace", "banner onAdLoaded Fail: ");
        AdConfig.bannerLoaded = false;
    }

    @Override
    public void D() {
    }

    @Override
    public void H() {
    }

    @Override
    public void f() {
    }

    @Override
    public void r() {
    }
}
