/*
 * Closes the given dialog when the clicked view is tapped; the PermissionActivity constructor
 * argument is not kept.
 */
package app.activity.tasks;

import android.app.Dialog;
import android.view.View;

import com.pribelio.animation.videomaker.PermissionActivity;

public class PermissionDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public PermissionDialogDismissListener(PermissionActivity act, Dialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
