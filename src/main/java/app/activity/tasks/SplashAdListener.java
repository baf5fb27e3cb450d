package app.activity.tasks;

import android.Manifest;
import android.content.Intent;
import android.util.Log;

import com.pribelio.animation.videomaker.MainActivity;
import com.pribelio.animation.videomaker.PermissionActivity;
import com.pribelio.animation.videomaker.SplashActivity;

public class SplashAdListener extends b.f.b.c.a.c_2 {
  public final SplashActivity activity;

  public SplashAdListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void E() {
    activity.adLoadFinished = true;
    Log.e("jdn_ads_load", "onAdLoad: ");
  }


  @Override
  public void f() {
    Intent intent;
    if (activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        && activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      intent = new Intent(activity, MainActivity.class);
    } else {
      intent = new Intent(activity, PermissionActivity.class);
    }
    activity.startActivity(intent);
  }

  @Override
  public void s(b.f.b.c.a.n loadAdError) {
    activity.adLoadFinished = true;
    Log.e("jdn_ads_load_fail", "onAdFailedToLoad: ");
  }

  @Override
  public void r() {
  }

  @Override
  public void D() {
  }

  @Override
  public void H() {
  }
}
