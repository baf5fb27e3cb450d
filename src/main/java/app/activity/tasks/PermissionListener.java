/*
 * Handles the outcome of a runtime permission request. If permission is granted, it opens
 * MainActivity from the permission screen; if denied, it logs the denied permission names and
 * shows a short toast.
 */
package app.activity.tasks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.pribelio.animation.videomaker.MainActivity;
import com.pribelio.animation.videomaker.PermissionActivity;

import java.util.ArrayList;
import com.nabinbhandari.android.permissions.PermissionHandler;

public class PermissionListener extends PermissionHandler {
    public final PermissionActivity activity;

    public PermissionListener(PermissionActivity act) { activity = act; }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        // Builds a single log line such as "Denied: A B", with one space before each permission
        // name.
        StringBuilder message = new StringBuilder("Denied:");
        for (String permission : deniedPermissions) {
            message.append(" ").append(permission);
        }
        Log.d("Permissions", message.toString());
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted() {
        // Only starts MainActivity; this handler does not finish the calling activity.
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
