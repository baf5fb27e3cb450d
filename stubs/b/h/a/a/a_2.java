// Stand-in for the Permissions library's PermissionHandler (obfuscated b.h.a.a.a_2).
package b.h.a.a;

import android.content.Context;

import java.util.ArrayList;

public abstract class a_2 {
    // onGranted
    public abstract void b();

    // onDenied
    public void a(Context context, ArrayList<String> deniedPermissions) {
    }
}
