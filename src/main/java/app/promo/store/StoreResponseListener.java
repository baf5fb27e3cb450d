package app.promo.store;

import android.content.Context;

import app.activity.tasks.AdConfig;

import com.google.gson.Gson;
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
		for (AppInfo app : new Gson().fromJson(response, AppInfo[].class))
		{
			AdConfig.appList.add(app);
		}
		activity.setupViewPagerAndGrid();
	}
}
