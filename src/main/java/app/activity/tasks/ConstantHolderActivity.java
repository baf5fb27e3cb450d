package app.activity.tasks;

import android.app.Activity;

public class ConstantHolderActivity extends Activity {
    public static final int DEFAULT_VALUE = '\u0000';
}
