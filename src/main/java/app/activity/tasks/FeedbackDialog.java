/*
 * Feedback dialog with a comment box and two buttons. "Not now" closes it. Submit closes it with a
 * thank-you toast only when some text has been entered; otherwise it asks for a comment and stays
 * open. Typing changes the submit label to the accent color.
 */
package app.activity.tasks;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pribelio.animation.videomaker.R;

public class FeedbackDialog extends Dialog {
    public TextView notNowView, submitView;
    public EditText commentInput;


    public FeedbackDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The views exist only after setContentView, so these fields stay null until the dialog is
        // first shown and onCreate runs.
        setContentView(R.layout.dialog_feedback);
        notNowView = findViewById(R.id.txt_notnow);
        submitView = findViewById(R.id.txt_submit);
        commentInput = findViewById(R.id.edit_views);

        commentInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on any change, including deleting back to empty, and nothing here restores
                // the original color.
                submitView.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            }
        });

        notNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box keeps the dialog open; a single space still counts as text.
                if (commentInput.getText().length()==0){
                    Toast.makeText(getContext(),"Please Write Your Comment",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), "Thank you for your helpful feedback", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });

    }
}
