package app.activity.tasks;

import android.app.Activity;

public class ConstantHolderActivityTwo extends Activity {
    public static final int DEFAULT_VALUE = '\u0000';
}
