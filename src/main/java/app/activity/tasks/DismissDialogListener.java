package app.activity.tasks;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses the Dialog supplied at construction whenever the view is clicked.
 */
public final class DismissDialogListener implements View.OnClickListener {
  public final Dialog dialog;

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }

  public DismissDialogListener(Dialog dialog) {
    this.dialog = dialog;
  }
}
