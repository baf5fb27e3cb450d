package app.activity.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.pribelio.animation.videomaker.AppOpenManager;
import com.pribelio.animation.videomaker.ExitActivity;
import com.pribelio.animation.videomaker.MainActivity;

public final class ExitAdCallback extends b.f.b.c.a.c_2 {
    public final Dialog dialog;
    public final Activity activity;

    public ExitAdCallback(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void E() {// Code to be executed when an ad finishes loading.
        if (MainActivity.interstitialAd != null) {
            if (MainActivity.interstitialAd.a()) {
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    MainActivity.interstitialAd.f();
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    public void s(b.f.b.c.a.n error) {
        // Code to be executed when an ad request fails.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ExitActivity.class));
    }

    @Override
    public void D() {
    }

    @Override
    public void H() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void f() {
        AppOpenManager.isShowingAd = false;
        activity.startActivity(new Intent(activity, ExitActivity.class));
    }
}
