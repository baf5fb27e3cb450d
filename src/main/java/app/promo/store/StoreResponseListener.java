package app.promo.store;

import android.content.Context;

import com.pribelio.animation.videomaker.more.PlayStoreActivity;

public class StoreResponseListener implements b.b.b.p.b_2<String>
{
	public final PlayStoreActivity activity;
	public final Context context;

	public StoreResponseListener(PlayStoreActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}


}
