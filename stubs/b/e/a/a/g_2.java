// Stand-in for AppUpdater's UtilsAsync.LatestAppVersion task (obfuscated b.e.a.a.g_2): finds no newer version,
// so it reports nothing.
package b.e.a.a;

import android.content.Context;
import android.os.AsyncTask;

import b.e.a.a.h.b_2;

public class g_2 extends AsyncTask<Void, Void, Void> {
    public g_2(Context context, Boolean fromUtils, b_2 updateFrom, Object gitHub, a_2 listener) {
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }
}
