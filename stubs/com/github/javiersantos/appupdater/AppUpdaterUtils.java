// Stand-in for AppUpdater's AppUpdaterUtils: there is no Play Store to ask, so no update is ever reported.
package com.github.javiersantos.appupdater;

import android.content.Context;

public class AppUpdaterUtils {
    public Context context;
    public UpdateListener updateListener;
    public UtilsAsync.LatestAppVersion latestAppVersion;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    // the stand-in never calls it (no update is ever found)
    public interface UpdateListener {
    }
}
