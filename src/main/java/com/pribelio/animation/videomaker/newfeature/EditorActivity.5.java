package com.pribelio.animation.videomaker.newfeature;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.activity.tasks.AdConfig;
import app.image.effect.ImageEffects;
import com.pribelio.animation.videomaker.DrawingActivity;
import com.pribelio.animation.videomaker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditorActivity extends AppCompatActivity {

    public SeekBar brightnessSeekBar;
    public TextView brightnessLabel;
    public GestureDetector gestureDetector;
    public ImageButton closeButton;
    public SeekBar contrastSeekBar;
    public TextView blurLabel3;
    public SeekBar partNumberSeek;
    public TextView partNumberText;
    public TextView outlineLabel;
    public SeekBar shadowSeekBar;
    public TextView contrastLabel;
    public LinearLayout contentLayout;
    public TextView savingText;
    public TextView blurLabel2;
    public ImageButton loadingButton;
    public LinearLayout promoLayout;
    public Button actionButton;
    public LinearLayout bottomBar;
    public Uri imageUri;
    public LinearLayout loadingPanel;
    public Paint strokePaint;
    public ImageButton fontButton;
    public TextView selectedTab;
    public Animation spinAnimation;
    public Button flipButton;
    public Button colorButton;
    public Button selectColorButton;
    public Button blurButton;
    public ScaleGestureDetector scaleDetector;
    public SharedPreferences prefs;
    public Button applyButton;
    public Bitmap originalBitmap;
    public Button blackColorButton;
    public ScrollView contentScroll;
    public ImageButton helpButton;
    public Button brushModeButton;
    public Bitmap resultBitmap;
    public SeekBar blurSeekBar;
    public Button borderButton;
    public SeekBar cornersSeek;
    public Button saveButton;
    public ImageButton doneIcon;
    public Button lightButton;
    public Button resetButton;
    public SeekBar formSeek;
    public Button invertMaskButton;
    public SeekBar alphaSeekBar;
    public TextView shadowLabel;
    public Button filterButton;
    public SeekBar fractureSeek;
    public TextView cornersText;
    public Button shareButton;
    public TextView formText;
    public Button effectButton;
    public TextView alphaLabel;
    public Button shapeButton;
    public SeekBar blurSeekBar2;
    public TextView cropLabel;
    public ImageButton backButton;
    public SeekBar cropSeekBar;
    public LinearLayout toolsLayout;
    public SeekBar fadeSeekBar;
    public TextView fadeLabel;
    public ImageButton gestMoveMaskButton;
    public SeekBar letterSpacingSeekBar;
    public int currentMode = 91;
    public int blurTypeIndex = 1;
    public Boolean layerAdded;
    public Boolean gaussianMode;
    public float scale;
    public int offsetX;
    public int offsetY;
    public Boolean canEdit;
    public Boolean canTouch;
    public String outputPath;
    public int layerCount;
    public Boolean menuUpdateNeeded;
    public int moveMode;
    public Boolean moveLocked;
    public int promoStep;
    public Boolean busy;
    public Boolean isLoading;
    public Boolean effectApplied;
    public Boolean effectChanged;
    public int brightnessValue;
    public int angleValue;
    public int strokeWidth;
    public int normalBlurRadius;
    public int gaussianBlurRadius;
    public Boolean gridEnabled;
    public Boolean touchMoved;
    public int alphaValue;
    public int lastY;
    public Boolean faceHintShown;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_editor, menu);

        if (menuUpdateNeeded) {
            menu.getItem(0).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
        }
        switch (moveMode) {
            case 0:
                menu.getItem(1).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_move_xy, null));
                break;
            case 1:
                menu.getItem(1).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_move_y, null));
                break;
            case 2:
                menu.getItem(1).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_move_x, null));
                break;
            case 3:
                menu.getItem(1).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_move_z, null));
                Toast.makeText(getApplicationContext(), getString(R.string.move_locked), Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.save:
                if (checkStoragePermission() && resultBitmap != null && !isLoading && !busy) {
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    Date date = Calendar.getInstance().getTime();
                    String currentTime = dateFormat.format(date);
                    final String fileName = outputPath = getString(R.string.app_name) + "_" + currentTime;
                    new AsyncTask<Void, Void, Void>() {

                        protected Void doInBackground(Void... params) {

                            //getting path from image uri
                            AdConfig.imagePath = getPathFromUri(getApplicationContext(), imageUri);

                            //getting parent folder path as project path
                            AdConfig.projectPath = new File(AdConfig.imagePath).getParent();

                            //getting image name
                            String d2 = AdConfig.imagePath;
                            String imgName = d2.substring(d2.lastIndexOf("/") + 1);

                            Log.e("aaa", "1 " + AdConfig.imagePath);
                            Log.e("aaa", "2 " + AdConfig.projectPath);
                            Log.e("aaa", "3 " + imgName);


                            try {
                                saveBitmap(fileName, ImageEffects.overlay(originalBitmap, resultBitmap));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            return null;
                        }

                        protected void onPostExecute(Void result) {
                            super.onPostExecute(result);
                            isLoading = false;
                            doneIcon.setVisibility(View.VISIBLE);
                            savingText.setText(getString(R.string.saved));
                        }

                        protected void onPreExecute() {
                            super.onPreExecute();
                            isLoading = true;
                            shareButton.setVisibility(View.GONE);
                            savingText.setText(getString(R.string.saving));
                            doneIcon.setVisibility(View.GONE);
                            promoLayout.setVisibility(View.GONE);
                            bottomBar.setVisibility(View.GONE);
                            loadingButton.setVisibility(View.VISIBLE);
                            loadingButton.startAnimation(spinAnimation);
                        }
                    }.execute(new Void[0]);

                }
                return true;
            case R.id.action_center:

                if (isLoading || busy) {
                    return true;
                }

                isLoading = true;
                offsetX = 0;
                offsetY = 0;

                new RenderTask(null).execute(new Void[0]);
                menuUpdateNeeded = false;
                break;

            case R.id.action_restore:

                if (ImageEffects.resultBitmap == null || isLoading || busy) {
                    return true;
                }
                isLoading = true;
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.clear_layers))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (layerCount == 0) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.layer) + (layerCount + 1), Toast.LENGTH_SHORT).show();
                                    isLoading = false;
                                    return;
                                }
                                layerCount = 0;

                                ImageEffects.backgroundBitmap = null;
                                ImageEffects.resultBitmap = null;

                                Toast.makeText(getApplicationContext(), getString(R.string.layer) + (layerCount + 1), Toast.LENGTH_SHORT).show();
                                new RenderTask(null).execute(new Void[0]);
                            }
                        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        isLoading = false;
                    }
                }).show();
                return true;
            case R.id.action_layer:

                if (ImageEffects.resultBitmap == null || isLoading || busy || currentMode == 95) {
                    return true;
                }

                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.add_new_layer))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                layerCount++;
                                Toast.makeText(getApplicationContext(), getString(R.string.layer) + (layerCount + 1), Toast.LENGTH_SHORT).show();
                                ImageEffects.backgroundBitmap = ImageEffects.resultBitmap;
                                ImageEffects.resultBitmap = null;
                                ImageEffects.firstBitmap = null;
                                ImageEffects.previousFrame = null;
                                layerAdded = true;
                            }
                        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        isLoading = false;
                    }
                }).show();
                return true;

            case R.id.action_move:
                if (isLoading || busy || !canEdit) {
                    return true;
                }

                moveMode++;

                if (moveMode == 3)
                    moveLocked = false;
                else
                    moveLocked = true;

                if (moveMode == 4) {
                    moveMode = 0;
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        invalidateOptionsMenu();

        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if ((canEdit || canTouch) && !isLoading && !busy) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchMoved = false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (!menuUpdateNeeded)
                    if (offsetX != 0 || offsetY != 0) {
                        menuUpdateNeeded = true;
                        invalidateOptionsMenu();
                    }

                if (currentMode == 9 && !faceHintShown) {
                    faceHintShown = true;
                    Toast.makeText(getApplicationContext(), getString(R.string.face_detection_disabled), Toast.LENGTH_SHORT).show();
                }

                new RenderTask(null).execute(new Void[0]);

            }

            gestureDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);

        }

        return true;
    }

    public String getRealPathFromUri(Uri contentUri) {

        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();

        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;
    }

    public void toggleGrid() {
        gridEnabled = !gridEnabled; //toogle mode
        new RenderTask(null).execute(new Void[0]);
    }

    public void showPromo() {
        SharedPreferences.Editor editor = prefs.edit();

        switch (promoStep) {
            case 0:
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.instagram))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.follow), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Uri uri = Uri.parse("http://instagram.com/_u/photostudio_demo");
                                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                                likeIng.setPackage("com.instagram.android");

                                try {
                                    startActivity(likeIng);
                                } catch (ActivityNotFoundException exception) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/photostudio_demo")));
                                }
                            }
                        }).setNegativeButton(getString(R.string.cancel), null).show();
                promoStep++;
                break;
            case 1:
                promoStep++;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.companionapp")));
                break;
            case 2:
                promoStep++;
                Intent instagram = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/photostudio_demo"));
                instagram.setPackage("com.instagram.android");

                try {
                    startActivity(instagram);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/photostudio_demo")));
                }
        }
        editor.putInt("promo_step", promoStep);
        editor.apply();
        promoLayout.setVisibility(View.GONE);
    }

    public void hideAllControls() {
        applyButton.setVisibility(View.GONE);
        blurButton.setVisibility(View.GONE);
        fadeSeekBar.setVisibility(View.GONE);
        letterSpacingSeekBar.setVisibility(View.GONE);
        contrastSeekBar.setVisibility(View.GONE);
        brightnessSeekBar.setVisibility(View.GONE);
        cornersSeek.setVisibility(View.GONE);
        shadowSeekBar.setVisibility(View.GONE);
        blurSeekBar.setVisibility(View.GONE);
        fractureSeek.setVisibility(View.GONE);
        alphaSeekBar.setVisibility(View.GONE);
        blurSeekBar2.setVisibility(View.GONE);
        cropSeekBar.setVisibility(View.GONE);
        formSeek.setVisibility(View.GONE);
        partNumberSeek.setVisibility(View.GONE);
        blurLabel3.setVisibility(View.GONE);
        outlineLabel.setVisibility(View.GONE);
        partNumberText.setVisibility(View.GONE);
        cornersText.setVisibility(View.GONE);
        blurLabel2.setVisibility(View.GONE);
        shadowLabel.setVisibility(View.GONE);
        cropLabel.setVisibility(View.GONE);
        alphaLabel.setVisibility(View.GONE);
        brightnessLabel.setVisibility(View.GONE);
        formText.setVisibility(View.GONE);
        contrastLabel.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        brightnessSeekBar.setEnabled(true);
        fadeLabel.setVisibility(View.GONE);

        gestMoveMaskButton.setVisibility(View.GONE);

        closeButton.setVisibility(View.GONE);

    }

    public void saveBitmap(String filename, Bitmap saveTo) throws FileNotFoundException {

        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name));

        file.mkdirs();

        File image = new File(file, filename + ".jpeg");

        FileOutputStream fileOS = new FileOutputStream(image);

        int quality = 95;
        Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
        try {
            saveTo.compress(outputFormat, quality, fileOS);
            fileOS.flush();
            fileOS.close();

            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{image.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            final String uri2 = String.valueOf(uri);

                            uri.toString();

                            Intent intent = new Intent(EditorActivity.this, DrawingActivity.class);
                            intent.putExtra("uri", uri);

                            startActivity(intent);


                            Log.e("ExternalStorage", "-> uri=" + uri2);

                        }
                    });

        } catch (Exception e) {
            Log.e("aaa37", "" + e.getMessage());
        }
    }

    public void resetState() {
        offsetX = 0;
        offsetY = 0;
        lastY = 250;
        scale = 250;
        alphaValue = 0;
        angleValue = 1;
        brightnessValue = 0;
        effectApplied = false;
        effectChanged = false;
        currentMode = 6;
        canTouch = true;
        canEdit = true;
    }

    public void resetFilterState() {
        ImageEffects.strokeColor = -0x1;
        ImageEffects.backgroundBitmap = null;
        ImageEffects.firstBitmap = null;
        ImageEffects.resultBitmap = null;
        ImageEffects.previousFrame = null;
        ImageEffects.maskBitmap = null;
        ImageEffects.spareValue = 0;
        ImageEffects.extraValue = 0;
        ImageEffects.previousWidth = 0;
        ImageEffects.previousHeight = 0;
        ImageEffects.blurMode = 0;
    }

    public void applyBlurMask() {
        strokePaint.setStrokeWidth((float) strokeWidth);
        if (gaussianBlurRadius != 0 && gaussianMode) {
            strokePaint.setMaskFilter(new BlurMaskFilter(gaussianBlurRadius, BlurMaskFilter.Blur.NORMAL));
        } else if (normalBlurRadius != 0 && !gaussianMode) {
            strokePaint.setMaskFilter(new BlurMaskFilter(normalBlurRadius, ImageEffects.blurModes[blurTypeIndex]));
        } else {
            strokePaint.setMaskFilter(null);
        }
    }

    public void showPanel(View panel, TextView tab) {
        loadingPanel.removeAllViews();
        loadingPanel.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);

        contentScroll.smoothScrollTo(0, 0);
        contentLayout.removeAllViews();
        contentLayout.addView(panel);
        contentScroll.smoothScrollTo(0, 0);

        if (selectedTab != null) {
            selectedTab.setBackgroundColor(Color.TRANSPARENT);
        }

        selectedTab = tab;
    }
}
