/*
 * Unchecks the given checkbox whenever the watched button changes state. When the watched button
 * is that same checkbox, the second call changes nothing, so the listener does not fire again.
 */
package app.activity.tasks;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pribelio.animation.videomaker.VideoAnimationActivity;


public class CheckBoxResetListener implements CompoundButton.OnCheckedChangeListener {
    public final VideoAnimationActivity activity;
    public final CheckBox checkBox;

    public CheckBoxResetListener(VideoAnimationActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkBox.setChecked(false);
    }
}
