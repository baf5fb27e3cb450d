/*
 * Handles a tap on a photo's delete button by showing a confirmation dialog built from the
 * delete_dialog layout. The cancel button only dismisses it. The okay button hands the same
 * DeleteState, the position and the dialog to DeleteConfirmListener, which deletes the file and
 * the list entry.
 */
package app.promo.store;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.pribelio.animation.videomaker.R;

public class DeleteClickListener implements View.OnClickListener
{
	public final PhotoListAdapter adapter;
	public final int position;

	public DeleteClickListener(PhotoListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		// DeleteState is an inner class, so it has to be created through this adapter instance; it
		// is how the button listeners reach the adapter.
		final PhotoListAdapter.DeleteState holder = adapter.new DeleteState();

		final Dialog dialog = new Dialog(adapter.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog cannot be cancelled with the back key or an outside touch, so only its two
		// buttons close it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.delete_dialog);
		// A transparent window background leaves only the layout's own background visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Button cancel = dialog.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new DialogCancelListener(holder, dialog));

		Button delete = dialog.findViewById(R.id.btn_okay);
		delete.setOnClickListener(new DeleteConfirmListener(holder, position, dialog));
		dialog.show();
	}
}
