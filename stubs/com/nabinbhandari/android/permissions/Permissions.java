// Stand-in for the Permissions library's Permissions.check: checks each permission
// with the platform; all held -> handler.onGranted(); else starts PermissionsActivity, which asks
// for the missing ones and answers the handler once the user has answered.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Permissions {
    /**
     * The rationale and options are ignored here, unlike the library, which shows them in dialogs.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        PermissionsActivity.handler = handler;
        context.startActivity(new Intent(context, PermissionsActivity.class).putExtra("permissions", missing.toArray(new String[0])));
    }

    // the titles of the rationale and settings dialogs
    public static class Options {
        public String rationaleDialogTitle;
        public String settingsDialogTitle;
    }
}
