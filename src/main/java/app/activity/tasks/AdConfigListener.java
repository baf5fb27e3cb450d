/*
 * Reads an ad-configuration map from a Firebase Realtime Database snapshot and copies seven values
 * into static AdConfig fields. It then marks the config as loaded and writes the same values to
 * the splash activity's preferences editor under the same keys. Last, it decides whether
 * interstitials are enabled. Cancellation is ignored.
 */
package app.activity.tasks;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.pribelio.animation.videomaker.SplashActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigListener implements ValueEventListener {
    public final SplashActivity activity;

    public AdConfigListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(final DatabaseError reason) {
    }

    @Override
    public void onDataChange(final DataSnapshot data) {
        try {
            // The snapshot value must be a Map. A missing key makes getInt or getString throw
            // JSONException. Fields assigned before that key keep their new values, while
            // configLoaded, the preferences and interstitialEnabled stay unchanged.
            final JSONObject jsonObject = new JSONObject((Map) data.node.node.getValue());
            AdConfig.adSeconds = jsonObject.getInt("AdSecond");
            AdConfig.bannerId = jsonObject.getString("Google_banner");
            AdConfig.nativeBigId = jsonObject.getString("Google_native_Big");
            AdConfig.nativeSmallId = jsonObject.getString("Google_native_Small");
            AdConfig.interstitialId = jsonObject.getString("Intrestitial_All");
            AdConfig.splashInterstitialId = jsonObject.getString("Intrestitial_Splash");
            AdConfig.appOpenAdId = jsonObject.getString("Google_Ad_OPEN");
            AdConfig.configLoaded = true;
            this.activity.editor.putInt("AdSecond", AdConfig.adSeconds);
            this.activity.editor.putString("Google_native_Small", AdConfig.nativeSmallId);
            this.activity.editor.putString("Intrestitial_All", AdConfig.interstitialId);
            this.activity.editor.putString("Intrestitial_Splash", AdConfig.splashInterstitialId);
            this.activity.editor.putString("Google_banner", AdConfig.bannerId);
            this.activity.editor.putString("Google_native_Big", AdConfig.nativeBigId);
            this.activity.editor.putString("Google_Ad_OPEN", AdConfig.appOpenAdId);
            this.activity.editor.commit();
            this.activity.editor.apply();
            // An empty interstitial id turns interstitials off; any other string turns them on.
            if (AdConfig.interstitialId.equals("")) {
                AdConfig.interstitialEnabled = false;
            } else {
                AdConfig.interstitialEnabled = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
