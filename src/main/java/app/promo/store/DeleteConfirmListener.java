/*
 * Deletes the photo file at the captured position once the user confirms, then removes its path
 * from the adapter's list and notifies the RecyclerView.
 */
package app.promo.store;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class DeleteConfirmListener implements View.OnClickListener
{
	public final PhotoListAdapter.DeleteState holder;
	public final int position;
	public final Dialog dialog;

	public DeleteConfirmListener(PhotoListAdapter.DeleteState holder, int position, Dialog dialog)
	{
		this.holder = holder;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		File file = new File(holder.getAdapter().paths.get(position));
		// This counts as a failure only if the file still exists afterwards; a path whose file is
		// already gone is treated as deleted and is removed from the list.
		if (!file.delete() && file.exists())
		{
			Toast.makeText(holder.getAdapter().context, "File not deleted", Toast.LENGTH_SHORT).show();
			dialog.cancel();
			return;
		}
		PhotoListAdapter adapter = holder.getAdapter();
		adapter.paths.remove(position);
		adapter.notifyItemRemoved(position);
		// Rows after the removed one each move up by one position, so they are rebound and their
		// delete listeners capture the new positions.
		adapter.notifyItemRangeChanged(position, adapter.paths.size());
		Toast.makeText(holder.getAdapter().context, "File deleted", Toast.LENGTH_SHORT).show();
		dialog.cancel();
	}
}
