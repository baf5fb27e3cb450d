package com.pribelio.animation.videomaker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.tasks.RateAppDialog;

public class ExitActivity extends AppCompatActivity {

    public RateAppDialog rateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rateDialog = new RateAppDialog(this);
        rateDialog.show();
    }

    // the user is back on this screen once the rating (and feedback) dialogs are gone
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !rateDialog.isShowing()) {
            finishAffinity();
        }
    }
}
