/*
 * Retry button for the internet dialog: while there is still no connection it only shows a toast.
 * Once connected, it closes MainActivity's internetDialog, if that dialog exists and is showing,
 * and fetches the remote ad config again.
 */
package app.activity.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.pribelio.animation.videomaker.MainActivity;

public class InternetRetryClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public final Activity activity;

    public InternetRetryClickListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AdConfig.isNetworkConnected(activity)) {
            Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            Dialog internetDialog = mainActivity.internetDialog;
            // The null and isShowing checks skip the dismiss when the dialog was never created or
            // is already gone.
            if (internetDialog != null && internetDialog.isShowing()) {
                mainActivity.internetDialog.dismiss();
            }
            mainActivity.fetchRemoteAdConfig();
        }
    }
}
