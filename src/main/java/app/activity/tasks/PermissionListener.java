package app.activity.tasks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.pribelio.animation.videomaker.MainActivity;
import com.pribelio.animation.videomaker.PermissionActivity;

import java.util.ArrayList;

public class PermissionListener extends b.h.a.a.a_2 {
    public final PermissionActivity activity;

    public PermissionListener(PermissionActivity act) { activity = act; }

    @Override
    public void a(Context context, ArrayList<String> deniedPermissions) {
        StringBuilder message = new StringBuilder("Denied:");
        for (String permission : deniedPermissions) {
            message.append(" ").append(permission);
        }
        Log.d("Permissions", message.toString());
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b() {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
