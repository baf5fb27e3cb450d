/*
 * Shows a storage-permission screen and, at startup, a privacy-policy dialog whose text ends in a
 * styled policy link. The screen's allow button and every return through onActivityResult both run
 * the same Permissions.check for write and read external storage, and the results go to a
 * PermissionListener. The dialog is built and shown in onCreate, kept in a field, and dismissed in
 * onDestroy. A back press finishes this activity and those beneath it in the task.
 */
package com.pribelio.animation.videomaker;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.nabinbhandari.android.permissions.Permissions;
import app.activity.tasks.PermissionListener;
import app.activity.tasks.PermissionDialogDismissListener;
import app.activity.tasks.DialogDismissListener;
import app.activity.tasks.PrivacyPolicySpan;

public class PermissionActivity extends AppCompatActivity {
    public AppCompatTextView descriptionText;
    public LinearLayout allowButton;
    public TextView privacyText;
    public Dialog privacyPolicyDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-runs the storage check whenever any launched activity returns, whatever the
        // requestCode or resultCode; the two null arguments leave the library's rationale text and
        // options at their defaults.
        Permissions.check(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, null, null, new PermissionListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        descriptionText = findViewById(R.id.txt_dec);
        allowButton = findViewById(R.id.btn_allow);

        // The transparent window background lets privacy_layout draw its own shape instead of the
        // dialog theme's panel, and setCancelable(true) lets the back key close the dialog without
        // either button.
        privacyPolicyDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        privacyPolicyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        privacyPolicyDialog.setCancelable(true);
        privacyPolicyDialog.setContentView(R.layout.privacy_layout);
        privacyPolicyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RelativeLayout allowButtonDialog = privacyPolicyDialog.findViewById(R.id.allow);
        RelativeLayout notNowButton = privacyPolicyDialog.findViewById(R.id.notnow);
        allowButtonDialog.setOnClickListener(new PermissionDialogDismissListener(this, privacyPolicyDialog));
        notNowButton.setOnClickListener(new DialogDismissListener(this, privacyPolicyDialog));

        privacyText = privacyPolicyDialog.findViewById(R.id.txt1);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("Welcome to use Video To MP3 -  In order to protect your personal rights and interests, Please carefully read all terms and condition ");
        spannableStringBuilder.append("Privacy Policy");
        // The click span covers the last 14 characters, which are exactly the appended "Privacy
        // Policy"; the color span uses the fixed offsets 133 to 147, also 14 characters wide.
        spannableStringBuilder.setSpan(new PrivacyPolicySpan(this), spannableStringBuilder.length() - 14, spannableStringBuilder.length(), 0);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 133, 147, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to clickable spans; without it a clickable
        // span would not react.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        privacyPolicyDialog.show();

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Permissions.check(PermissionActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, null, null, new PermissionListener(PermissionActivity.this));
            }
        });

        // The description is built as first text, app name, second text, separated by single
        // spaces.
        descriptionText.setText(getResources().getString(R.string.permission_txt1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.permission_txt2));
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity that owns it.
        privacyPolicyDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity ends this activity and those under it in the task, so back leaves the
        // permission flow instead of revealing an earlier screen.
        finishAffinity();
    }
}
