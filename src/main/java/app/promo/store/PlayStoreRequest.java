package app.promo.store;

import com.pribelio.animation.videomaker.more.PlayStoreActivity;

import java.util.HashMap;
import java.util.Map;

public class PlayStoreRequest extends b.b.b.v.h_2
{

	public PlayStoreRequest(PlayStoreActivity playStoreActivity, int method, String baseUrl, b.b.b.p.b_2 storeResponseListener, b.b.b.p.a_2 storeErrorListener)
	{
		super(method, baseUrl, storeResponseListener, storeErrorListener);
	}

	@Override
	public Map<String, String> s()
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("appkey", "YOUR_APP_KEY");
		params.put("device", "0");
		return params;
	}
}
