/*
 * Closes the delete confirmation dialog by dismissing it, leaving the file and the list untouched.
 */
package app.promo.store;

import android.app.Dialog;
import android.view.View;

public class DialogCancelListener implements View.OnClickListener
{
	public final Dialog dialog;

	public DialogCancelListener(PhotoListAdapter.DeleteState holder, Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
