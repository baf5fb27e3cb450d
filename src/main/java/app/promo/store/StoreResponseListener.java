/*
 * Parses the store response body as a JSON array of AppInfo with Gson and appends each entry to
 * the shared AdConfig.appList. After that it asks the activity to build its pager and grid. A
 * parse failure or a null result goes to StoreErrorListener instead.
 */
package app.promo.store;

import android.content.Context;

import app.activity.tasks.AdConfig;

import com.android.volley.ParseError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pribelio.animation.videomaker.more.PlayStoreActivity;

public class StoreResponseListener implements com.android.volley.Response.Listener<String>
{
	public final PlayStoreActivity activity;
	public final Context context;

	public StoreResponseListener(PlayStoreActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResponse(String response)
	{
		AppInfo[] apps;
		try
		{
			apps = new Gson().fromJson(response, AppInfo[].class);
		}
		catch (JsonParseException e)
		{
			apps = null;
		}
		if (apps == null)
		{
			// an empty, null or malformed body holds no app list: it fails as a failed request does
			new StoreErrorListener(activity).onErrorResponse(new ParseError());
			return;
		}
		// Entries are appended to whatever the list already holds, so a repeated response adds
		// duplicates.
		for (AppInfo app : apps)
		{
			AdConfig.appList.add(app);
		}
		// This runs only after a successful parse, once every entry has been added.
		activity.setupViewPagerAndGrid();
	}
}
