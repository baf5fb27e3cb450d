/*
 * Reads and writes integer values in a private preferences file named "var_" plus the package
 * name. Each call reopens that file and keeps it in the sharedPreferences field; a missing key
 * reads as 0, and any exception makes a read return 0 and a write do nothing.
 */
package app.activity.tasks;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

  public Context context;
  public SharedPreferences sharedPreferences;

  public SharedPrefsHelper(Context context) {
    this.context = context;
  }

  public int getPrefInt(final String key) {
    try {
      sharedPreferences = context.getSharedPreferences("var_" + context.getPackageName(), Context.MODE_PRIVATE);
      return sharedPreferences.getInt(key, 0);
    } catch (Exception ex) {
      return 0;
    }
  }

  public void putPrefInt(final String key, final int value) {
    try {
      sharedPreferences = context.getSharedPreferences("var_" + context.getPackageName(), Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt(key, value);
      editor.commit();
      editor.apply();
    } catch (Exception ex) {
    }
  }
}
