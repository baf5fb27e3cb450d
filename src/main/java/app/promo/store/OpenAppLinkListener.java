/*
 * Opens the link of the app at the captured position with an ACTION_VIEW intent, started from the
 * adapter's activity.
 */
package app.promo.store;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class OpenAppLinkListener implements View.OnClickListener
{
	public final AppListAdapter adapter;
	public final int position;

	public OpenAppLinkListener(AppListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			// The link is read when the tap happens, not when the row is bound.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.apps.get(position).link));
			// If no installed app can handle the URI, the ActivityNotFoundException is swallowed
			// and the tap does nothing.
			adapter.activity.startActivity(browserIntent);
		}
		catch (ActivityNotFoundException ignored)
		{

		}
	}
}
