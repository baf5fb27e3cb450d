package app.image.effect;

import android.app.Dialog;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import b.f.b.c.a.c_2;
import b.f.b.c.a.m;
import b.f.b.c.a.n;

import com.pribelio.animation.videomaker.AppOpenManager;
import com.pribelio.animation.videomaker.ShareVideo_Activity;
import com.pribelio.animation.videomaker.newfeature.MyWorkItemListener;

import java.util.concurrent.TimeUnit;

public class MyWorkInterstitialListener extends c_2 {

    public final Dialog dialog;
    public final m interstitial;
    public final int position;
    public final MyWorkItemListener owner;


    public MyWorkInterstitialListener(MyWorkItemListener myWorkItemListener, Dialog dialog, m interstitial, int position) {
        this.owner = myWorkItemListener;
        this.dialog = dialog;
        this.interstitial = interstitial;
        this.position = position;
    }

    @Override
    public void f() {
        AppOpenManager.isShowingAd = false;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        this.owner.activity.timeStore.putPrefInt("mytime", seconds);
        Intent intent = new Intent(owner.activity, ShareVideo_Activity.class);
        intent.putExtra("videoPathcreation", owner.activity.videoPaths.get(position));
        owner.activity.startActivity(intent);
    }

    @Override
    public void D() {


    }

    @Override
    public void E() {
        dialog.dismiss();

        if (owner.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            interstitial.f();
        }
    }

    @Override
    public void s(n loadAdError) {
        dialog.dismiss();
        Intent intent = new Intent(owner.activity, ShareVideo_Activity.class);
        intent.putExtra("videoPathcreation", owner.activity.videoPaths.get(position));
        owner.activity.startActivity(intent);
    }


    @Override
    public void H() {
        AppOpenManager.isShowingAd = true;

    }

    @Override
    public void r() {


    }
}
