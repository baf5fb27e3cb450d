package app.activity.tasks;

import android.util.Log;

import android.content.Context;

public class BannerAdListener extends b.f.b.c.a.c_2 {

  public BannerAdListener(Context drawingActivity) {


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

  @Override
  public void f() {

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
