package app.promo.store;

import com.pribelio.animation.videomaker.more.PlayStoreActivity;

public class StoreErrorListener implements b.b.b.p.a_2
{

	public StoreErrorListener(PlayStoreActivity playStoreActivity)
	{

	}
}
