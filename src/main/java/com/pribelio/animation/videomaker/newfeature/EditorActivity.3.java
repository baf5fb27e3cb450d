package com.pribelio.animation.videomaker.newfeature;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import b.f.b.c.a.c_2;
import b.f.b.c.a.e_2;
import b.f.b.c.a.m;
import b.f.b.c.a.n;
import app.activity.tasks.SharedPrefsHelper;
import app.activity.tasks.AdConfig;

import com.pribelio.animation.videomaker.AppOpenManager;
import com.pribelio.animation.videomaker.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EditorActivity extends AppCompatActivity {

    public SeekBar contrastSeekBar;
    public Button buttonD;
    public Button buttonE;
    public Button buttonH;
    public Button buttonR;
    public SharedPrefsHelper adLoader;
    public Animation spinAnimation;
    public Button blurButton;
    public Button buttonF;
    public Button buttonJ2;
    public Button buttonK2;
    public Button blackColorButton;
    public ImageButton borderButton;
    public Button buttonM2;
    public Button buttonI;
    public Button buttonQ2;
    public Button buttonF2;
    public Button saveButton;
    public int currentMode = 91;
    public Boolean flagS0 = true;
    public int DURATION = 1500;
    public Boolean flagW0 = false;
    public float scale = 0.25f;
    public int offsetX = 0;
    public int offsetY = 0;
    public Boolean canEdit = false;
    public Boolean canTouch = false;
    public String outputPath = "";
    public Boolean isLocked = false;
    public Boolean flagC = false;
    public int moveMode = 0;
    public int brushSize = 125;
    public Boolean menuUpdateNeeded = false;
    public int promoStep = 0;
    public Boolean moveLocked = true;
    public int layerCount = 0;
    public int selectedIndex = 0;
    public int subMode = 0;
    public int previousIndex = 0;
    public int pendingIndex = 0;
    public Boolean busy = false;
    public Boolean isLoading = false;
    public Boolean flagJ = false;
    public Boolean flagK = false;
    public int brightnessValue = 0;
    public int stepSize = 1;
    public int rotation = 255;
    public int strokeWidth = 50;
    public int contrastLevel = Color.BLUE;
    public int cropTop = Color.RED;
    public int cornerRadius = 0;
    public int offsetS = 0;
    public int overlayAlpha = 255;
    public int brightnessLevel = 25;
    public int sizeV = 100;
    public int angleW = 0;
    public int angleX = 0;
    public int blurRadius = 150;
    public int cropWidth = 0;
    public int shadowRadius = 0;
    public int gaussianBlurRadius = 50;
    public int colorC = 2;
    public Boolean gridEnabled = false;
    public int colorE = 13;
    public int colorF = 1;
    public int effectType = 0;
    public int shapeCount = 50;
    public Boolean autoApply = true;
    public int alphaJ = 0;
    public int scaleFactor = 5;
    public int lastY = 250;
    public int offsetM = 0;
    public String fontName = "";
    public Typeface fontTypeface = Typeface.create("sans-serif", Typeface.BOLD);
    public Boolean faceHintShown = false;
    public int lastMode = 999;
    public int lastSubMode = 999;

    public static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        String str2 = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                str2 = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return str2;
    }

    public boolean checkStoragePermission() {
        int writePerm = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissionsNeeded = new ArrayList<>();
        if (writePerm != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionsNeeded.isEmpty()) {
            return true;
        }

        ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 1);
        return false;
    }

    public void onEditorReady() {
    }

    public void resetEditor() {
        this.currentMode = 0;
        this.canTouch = true;
        this.canEdit = true;
        this.gridEnabled = false;
        this.subMode = 0;

        this.lastY = 300;

        this.brushSize = 125;
        this.alphaJ = 0;
        this.offsetS = 0;
        this.offsetM = 0;
        this.cornerRadius = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.scale = 300;

        contrastSeekBar.setProgress(125);
        if (!(this.lastMode == this.currentMode && this.lastSubMode == this.subMode)) {
            hideAllControls();
        }

        new RenderTask(null).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        if (AdConfig.isNetworkConnected(this)) {
            if (AdConfig.interstitialEnabled) {
                // An interstitial is shown only once the configured interval since the last one has passed
                long current = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                if ((int) current - adLoader.getPrefInt("mytime") >= AdConfig.interstitialInterval) {

                    final Dialog loadingDialog = new Dialog(this);
                    loadingDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final m interstitialAd = new m(this);
                    interstitialAd.d(AdConfig.interstitialAdId);

                    e_2 adRequest = new e_2.a_2().a();
                    interstitialAd.b(adRequest);
                    interstitialAd.c(new c_2() {
                        @Override
                        public void E() {

                            loadingDialog.dismiss();

                            if (EditorActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.f();
                            }
                        }

                        @Override
                        public void s(n error) {
                            loadingDialog.dismiss();

                            new AlertDialog.Builder(EditorActivity.this).setMessage(EditorActivity.this.getString(R.string.close_editor)).setCancelable(false).setPositiveButton(EditorActivity.this.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EditorActivity.this.finish();
                                }
                            }).setNegativeButton(EditorActivity.this.getString(R.string.no), null).show();
                        }

                        @Override
                        public void f() {

                            AppOpenManager.isShowingAd = false;
                            int current = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            EditorActivity.this.adLoader.putPrefInt("mytime", current);

                            new AlertDialog.Builder(EditorActivity.this).setMessage(EditorActivity.this.getString(R.string.close_editor)).setCancelable(false).setPositiveButton(EditorActivity.this.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EditorActivity.this.finish();
                                }
                            }).setNegativeButton(EditorActivity.this.getString(R.string.no), null).show();
                        }

                        @Override
                        public void H() {
                            AppOpenManager.isShowingAd = true;
                        }

                        @Override
                        public void r() {
                        }

                        @Override
                        public void D() {
                        }

                    });
                } else {
                    new AlertDialog.Builder(this).setMessage(getString(R.string.close_editor)).setCancelable(false).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EditorActivity.this.finish();
                        }
                    }).setNegativeButton(getString(R.string.no), null).show();
                }
            } else {
                new AlertDialog.Builder(this).setMessage(getString(R.string.close_editor)).setCancelable(false).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditorActivity.this.finish();
                    }
                }).setNegativeButton(getString(R.string.no), null).show();
            }
        } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
