/*
 * Logs a failed store request under the PlayStore tag; it keeps no state and shows nothing to the
 * user.
 */
package app.promo.store;

import android.util.Log;

import com.android.volley.VolleyError;
import com.pribelio.animation.videomaker.more.PlayStoreActivity;

public class StoreErrorListener implements com.android.volley.Response.ErrorListener
{

	public StoreErrorListener(PlayStoreActivity playStoreActivity)
	{

	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		Log.e("PlayStore", "onErrorResponse: " + error);
	}
}
