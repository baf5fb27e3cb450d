package app.activity.tasks;

import com.pribelio.animation.videomaker.AppOpenManager;

public class AppOpenAdCallback extends b.f.b.c.a.l {
  public final AppOpenManager appOpenManager;

  public AppOpenAdCallback(AppOpenManager appOpenManager) {
    this.appOpenManager = appOpenManager;
  }
}
