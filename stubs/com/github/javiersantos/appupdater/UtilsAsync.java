// Stand-in for AppUpdater's UtilsAsync: its LatestAppVersion task finds no newer version, so it reports nothing.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.os.AsyncTask;

import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class UtilsAsync {
    public static class LatestAppVersion extends AsyncTask<Void, Void, Void> {
        public LatestAppVersion(Context context, Boolean fromUtils, UpdateFrom updateFrom, Object gitHub, LibraryListener listener) {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }
}
