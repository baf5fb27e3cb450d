/*
 * Confirms a text-entry dialog. It dismisses the dialog, clears isLoading and hides the keyboard.
 * Then, for non-empty input, it stores the text as the editor's textContent and starts a new
 * ImageProcessTask, which always comes after that assignment.
 */
package app.image.effect;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pribelio.animation.videomaker.newfeature.EditorActivity;

public class SaveProjectNameClick implements View.OnClickListener {

    public final Dialog dialog;
    public final EditText input;
    public final EditorActivity activity;

    public SaveProjectNameClick(EditorActivity activity, Dialog dialog, EditText input) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.isLoading = false;

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

        // Empty input only closes the dialog. The text is not trimmed, so a single space counts as
        // content and starts processing.
        if (!"".equals(input.getText().toString())) {
            activity.textContent = input.getText().toString();
            // Only when currentMode is 6 is the existing state kept; every other mode is reset
            // before the new text is processed.
            if (activity.currentMode != 6)
                activity.resetState();

            // ImageProcessTask is an inner class, so it is built on this activity instance and
            // works on the textContent just set.
            activity.new ImageProcessTask().execute(new Void[]{});
        }
    }
}
