// Stand-in for the Permissions library's Permissions.check (com.nabinbhandari.android.permissions, obfuscated b.h.a.a.b_2):
// checks each permission with the platform; all held -> handler.b(); else starts PermissionsActivity, which asks
// for the missing ones and answers the handler once the user has answered.
package b.h.a.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class b_2 {
    public static void a(Context context, String[] permissions, String rationale, a_2 options, b.h.a.a.a_2 handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.b();
            return;
        }
        PermissionsActivity.handler = handler;
        context.startActivity(new Intent(context, PermissionsActivity.class).putExtra("permissions", missing.toArray(new String[0])));
    }

    // Options: the titles of the rationale and settings dialogs
    public static class a_2 {
        public String b;
        public String c;
    }
}
