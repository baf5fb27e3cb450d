package app.activity.tasks;

import android.util.Log;

import com.pribelio.animation.videomaker.VideoAnimationActivity;

public class AdLoadListener extends b.f.b.c.a.c_2 {

    public AdLoadListener(VideoAnimationActivity animationActivity) {
    }

    @Override
    public void E() {
        Log.e("jordan", "banner onAdLoaded: ");
        AdConfig.bannerLoaded = true;
    }

    @Override
    public void s(b.f.b.c.a.n loadAdError) {
        Log.e("jordan", "banner onAdLoaded Fail: ");
        AdConfig.bannerLoaded = false;
    }
}
