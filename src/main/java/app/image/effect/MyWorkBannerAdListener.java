package app.image.effect;

import android.util.Log;

import b.f.b.c.a.c_2;
import b.f.b.c.a.n;
import app.activity.tasks.AdConfig;

import com.pribelio.animation.videomaker.newfeature.MyWorkActivity;

public class MyWorkBannerAdListener extends c_2 {

    public MyWorkBannerAdListener(MyWorkActivity myWorkActivity) {
    }

    @Override
    public void D() {

    }

    @Override
    public void E() {
        Log.e("tester", "banner onAdLoaded: ");
        AdConfig.bannerLoaded = true;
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

    @Override
    public void s(n loadAdError) {
        Log.e("tester", "banner onAdLoaded Fail: ");
        AdConfig.bannerLoaded = false;
    }

}
