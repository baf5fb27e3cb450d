/*
 * A Volley string request whose getParams supplies two fixed form parameters, appkey and device.
 * Volley uses them for the body of POST or PUT requests. Method, URL and both listeners go
 * straight to StringRequest.
 */
package app.promo.store;

import com.pribelio.animation.videomaker.more.PlayStoreActivity;

import java.util.HashMap;
import java.util.Map;

public class PlayStoreRequest extends com.android.volley.toolbox.StringRequest
{

	public PlayStoreRequest(PlayStoreActivity playStoreActivity, int method, String baseUrl, com.android.volley.Response.Listener<String> storeResponseListener, com.android.volley.Response.ErrorListener storeErrorListener)
	{
		super(method, baseUrl, storeResponseListener, storeErrorListener);
	}

	@Override
	public Map<String, String> getParams()
	{
		// A fresh map is built on every call, so callers cannot alter what later calls return.
		HashMap<String, String> params = new HashMap<>();
		params.put("appkey", "YOUR_APP_KEY");
		params.put("device", "0");
		return params;
	}
}
