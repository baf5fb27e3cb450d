// Stand-in for AppUpdater's AppUpdaterUtils (com.github.javiersantos.appupdater, obfuscated b.e.a.a.b_2):
// there is no Play Store to ask, so no update is ever reported.
package b.e.a.a;

import android.content.Context;

public class b_2 {
    public Context a;
    public a_2 b;
    public g_2 c;

    public b_2(Context context) {
        a = context;
    }

    // UpdateListener: the stand-in never calls it (no update is ever found)
    public interface a_2 {
    }
}
