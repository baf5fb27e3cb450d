package com.pribelio.animation.videomaker.newfeature;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.image.effect.ImageEffects;
import com.pribelio.animation.videomaker.R;

public class EditorActivity extends AppCompatActivity {

    public ImageButton confirmImageButton;

    public SeekBar brightnessSeekBar;

    public TextView formText;

    public ImageButton closeButton;

    public SeekBar contrastSeekBar;

    public TextView partNumberText;

    public SeekBar opacitySeekBar;

    public TextView contrastLabel;

    public TextView hueLabel;

    public ImageView previewImage;

    public SeekBar shadowSeekBar;

    public TextView opacityLabel;

    public SeekBar hueSeekBar;

    public SeekBar brightnessSeekBar2;

    public TextView outlineLabel;

    public ImageButton loadingButton;

    public LinearLayout loadingLayout;

    public Canvas backupCanvas;

    public ImageButton helpButton;

    public Animation spinAnimation;

    public Button applyButton;

    public Button optionButton;

    public Button cancelButton;

    public Bitmap backupBitmap;

    public Bitmap baseBitmap;

    public SeekBar alignSeek;

    public Bitmap overlayBitmap;

    public ImageButton backButton;

    public ImageButton presetButton;

    public SeekBar letterSpacingSeekBar;

    public Bitmap effectBitmap;

    public Button saveButton;

    public Bitmap resultBitmap;

    public SeekBar blurSeekBar;

    public Bitmap originalBitmap;

    public SeekBar cornersSeek;

    public Button toolButton;

    public TextView exposureLabel;

    public Button blurButton;

    public SeekBar strokeSeekBar;

    public SeekBar alphaSeekBar;

    public TextView blurLabel;

    public SeekBar fractureSeek;

    public TextView cornersText;

    public Button shareButton;

    public TextView cropText;

    public Canvas overlayCanvas;

    public TextView alphaLabel;

    public Button resetButton;

    public SeekBar formSeek;

    public TextView fractureText;

    public SeekBar cropSeekBar;

    public TextView gesturesFilterText;

    public LinearLayout topToolbar;

    public ImageButton gestMoveFilterButton;

    public SeekBar brushSeek;

    public TextView gesturesMaskText;

    public LinearLayout bottomToolbar;

    public ImageButton gestMoveMaskButton;

    public View rootView;

    public SeekBar partNumberSeek;

    public int currentMode = 91;

    public int bitmapHeight = 0;

    public int bitmapWidth = 0;

    public Boolean overlayMode;

    public int offsetX;

    public int offsetY;

    public Boolean canEdit;

    public Boolean canTouch;

    public Boolean menuUpdateNeeded;

    public int subMode;

    public int blurAmount;

    public Boolean busy;

    public Boolean isLoading;

    public int brightnessValue;

    public int angleValue;

    public int contrastLevel;

    public int cropTop;

    public int cropWidth;

    public int effectType;

    public int hueValue;

    public int scaleFactor;

    public int savedProgress;

    public int lastMode;

    public int lastSubMode;

    public void highlightTextToolViews() {
        rootView.findViewById(R.id.ib_editText_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
        rootView.findViewById(R.id.fontviewclick_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
        rootView.findViewById(R.id.ib_invertText_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
        rootView.findViewById(R.id.ib_rotateText_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
        rootView.findViewById(R.id.ib_highlightText_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
        rootView.findViewById(R.id.ib_mirrorText_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
    }

    public class ImageProcessTask extends AsyncTask<Void, Void, Void> {

        public ImageProcessTask(EditorTaskConfig config) {
        }

        @Override
        public Void doInBackground(Void[] voids) {
            if (effectBitmap == null) {
                if (baseBitmap == null) {
                    baseBitmap = ImageEffects.desaturate(originalBitmap, scaleFactor);
                }

                try {
                    effectBitmap = ImageEffects.applyRadialGradient(baseBitmap, effectType, contrastLevel, cropTop, cropWidth, blurAmount);
                } catch (Exception ex) {
                    return null;
                }
            }

            try {
                Bitmap overlay = overlayBitmap;
                if (overlay != null) {
                    ImageEffects.storeFrame(overlay);
                }

                renderEffect();
            } catch (OutOfMemoryError ex) {
                // out of memory: keep the previous preview
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (baseBitmap != null && effectBitmap != null) {
                Bitmap shown = resultBitmap;
            }

            // Show only the controls that belong to the current tool and step
            if (currentMode != lastMode || subMode != lastSubMode) {
                lastMode = currentMode;
                lastSubMode = subMode;

                switch (currentMode) {
                    case 0:
                        if (subMode != 0) {
                            if (subMode != 1 && subMode != 2) {
                                if (subMode != 3) {
                                    if (subMode == 4) {
                                        cancelButton.setVisibility(View.VISIBLE);
                                        blurButton.setVisibility(View.VISIBLE);
                                        hueLabel.setVisibility(View.VISIBLE);
                                        contrastSeekBar.setVisibility(View.VISIBLE);
                                        contrastLabel.setVisibility(View.VISIBLE);
                                        brightnessSeekBar.setVisibility(View.VISIBLE);
                                        cornersText.setVisibility(View.VISIBLE);
                                        cornersSeek.setVisibility(View.VISIBLE);
                                        blurLabel.setVisibility(View.VISIBLE);
                                        blurSeekBar.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    cancelButton.setVisibility(View.VISIBLE);
                                    hueLabel.setVisibility(View.VISIBLE);
                                    contrastSeekBar.setVisibility(View.VISIBLE);
                                    contrastLabel.setVisibility(View.VISIBLE);
                                    brightnessSeekBar.setVisibility(View.VISIBLE);
                                    cornersText.setVisibility(View.VISIBLE);
                                    cornersSeek.setVisibility(View.VISIBLE);
                                    outlineLabel.setVisibility(View.VISIBLE);
                                    shadowSeekBar.setVisibility(View.VISIBLE);
                                    blurLabel.setVisibility(View.VISIBLE);
                                    blurSeekBar.setVisibility(View.VISIBLE);
                                }
                            } else {
                                cancelButton.setVisibility(View.VISIBLE);
                                blurButton.setVisibility(View.VISIBLE);
                                hueLabel.setVisibility(View.VISIBLE);
                                contrastSeekBar.setVisibility(View.VISIBLE);
                                contrastLabel.setVisibility(View.VISIBLE);
                                brightnessSeekBar.setVisibility(View.VISIBLE);
                                blurLabel.setVisibility(View.VISIBLE);
                                blurSeekBar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            cancelButton.setVisibility(View.VISIBLE);
                            contrastSeekBar.setVisibility(View.VISIBLE);
                            hueLabel.setVisibility(View.VISIBLE);
                        }
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 1:
                        cancelButton.setVisibility(View.VISIBLE);
                        blurButton.setVisibility(View.VISIBLE);
                        partNumberText.setVisibility(View.VISIBLE);
                        partNumberSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 2:
                    case 11:
                        blurButton.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = false;
                        break;

                    case 3:
                        blurButton.setVisibility(View.VISIBLE);
                        applyButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = false;
                        break;

                    case 4:
                        blurButton.setVisibility(View.VISIBLE);
                        applyButton.setVisibility(View.VISIBLE);
                        fractureText.setVisibility(View.VISIBLE);
                        fractureSeek.setVisibility(View.VISIBLE);
                        alphaLabel.setVisibility(View.VISIBLE);
                        alphaSeekBar.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 5:
                        cancelButton.setVisibility(View.VISIBLE);
                        blurButton.setVisibility(View.VISIBLE);
                        partNumberText.setVisibility(View.VISIBLE);
                        brushSeek.setVisibility(View.VISIBLE);
                        formText.setVisibility(View.VISIBLE);
                        formSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 6:
                        brightnessSeekBar2.setProgress(brightnessValue);
                        hueSeekBar.setProgress(hueValue + 180);
                        alignSeek.setProgress(angleValue);
                        showPanel(rootView, exposureLabel);
                        break;

                    case 7:
                        cancelButton.setVisibility(View.VISIBLE);
                        hueLabel.setVisibility(View.VISIBLE);
                        contrastSeekBar.setVisibility(View.VISIBLE);
                        contrastLabel.setVisibility(View.VISIBLE);
                        brightnessSeekBar.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 8:
                        applyButton.setVisibility(View.VISIBLE);
                        hueLabel.setVisibility(View.VISIBLE);
                        contrastSeekBar.setVisibility(View.VISIBLE);
                        opacityLabel.setVisibility(View.VISIBLE);
                        opacitySeekBar.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 9:
                        cancelButton.setVisibility(View.VISIBLE);
                        hueLabel.setVisibility(View.VISIBLE);
                        contrastSeekBar.setVisibility(View.VISIBLE);
                        contrastLabel.setVisibility(View.VISIBLE);
                        brightnessSeekBar.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        // falls through to the controls of mode 10
                    case 10:
                        cancelButton.setVisibility(View.VISIBLE);
                        hueLabel.setVisibility(View.VISIBLE);
                        contrastSeekBar.setVisibility(View.VISIBLE);
                        contrastLabel.setVisibility(View.VISIBLE);
                        brightnessSeekBar.setVisibility(View.VISIBLE);
                        blurLabel.setVisibility(View.VISIBLE);
                        blurSeekBar.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 12:
                        cancelButton.setVisibility(View.VISIBLE);
                        blurButton.setVisibility(View.VISIBLE);
                        applyButton.setVisibility(View.VISIBLE);
                        formText.setVisibility(View.VISIBLE);
                        formSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 13:
                        cancelButton.setVisibility(View.VISIBLE);
                        blurButton.setVisibility(View.VISIBLE);
                        hueLabel.setVisibility(View.VISIBLE);
                        contrastSeekBar.setVisibility(View.VISIBLE);
                        contrastLabel.setVisibility(View.VISIBLE);
                        brightnessSeekBar.setVisibility(View.VISIBLE);
                        alphaLabel.setVisibility(View.VISIBLE);
                        alphaSeekBar.setVisibility(View.VISIBLE);
                        blurLabel.setVisibility(View.VISIBLE);
                        blurSeekBar.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 14:
                        applyButton.setVisibility(View.VISIBLE);
                        opacityLabel.setVisibility(View.VISIBLE);
                        opacitySeekBar.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 15:
                        applyButton.setVisibility(View.VISIBLE);
                        blurButton.setVisibility(View.VISIBLE);
                        alphaLabel.setVisibility(View.VISIBLE);
                        alphaSeekBar.setVisibility(View.VISIBLE);
                        opacityLabel.setVisibility(View.VISIBLE);
                        opacitySeekBar.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 16:
                        cancelButton.setVisibility(View.VISIBLE);
                        contrastLabel.setVisibility(View.VISIBLE);
                        brightnessSeekBar.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 18:
                        applyButton.setVisibility(View.VISIBLE);
                        // falls through: mode 18 shows the controls of mode 17 as well
                    case 17:
                        cancelButton.setVisibility(View.VISIBLE);
                        blurButton.setVisibility(View.VISIBLE);
                        hueLabel.setVisibility(View.VISIBLE);
                        contrastSeekBar.setVisibility(View.VISIBLE);
                        formText.setVisibility(View.VISIBLE);
                        cropSeekBar.setVisibility(View.VISIBLE);
                        cropText.setVisibility(View.VISIBLE);
                        strokeSeekBar.setVisibility(View.VISIBLE);
                        blurLabel.setVisibility(View.VISIBLE);
                        blurSeekBar.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 19:
                        cancelButton.setVisibility(View.VISIBLE);
                        blurButton.setVisibility(View.VISIBLE);
                        hueLabel.setVisibility(View.VISIBLE);
                        contrastSeekBar.setVisibility(View.VISIBLE);
                        contrastLabel.setVisibility(View.VISIBLE);
                        brightnessSeekBar.setVisibility(View.VISIBLE);
                        alphaLabel.setVisibility(View.VISIBLE);
                        alphaSeekBar.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 80:
                        toolButton.setVisibility(View.GONE);
                        optionButton.setVisibility(View.GONE);
                        gesturesFilterText.setVisibility(View.VISIBLE);
                        gestMoveFilterButton.setVisibility(View.VISIBLE);
                        confirmImageButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 89:
                        toolButton.setVisibility(View.GONE);
                        optionButton.setVisibility(View.VISIBLE);
                        gesturesFilterText.setVisibility(View.VISIBLE);
                        gestMoveFilterButton.setVisibility(View.VISIBLE);
                        confirmImageButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 91:
                    case 98:
                        toolButton.setVisibility(View.GONE);
                        optionButton.setVisibility(View.GONE);
                        gesturesFilterText.setVisibility(View.GONE);
                        gestMoveFilterButton.setVisibility(View.GONE);
                        confirmImageButton.setVisibility(View.GONE);
                        canEdit = false;
                        canTouch = false;
                        break;

                    case 92:
                    case 93:
                        toolButton.setVisibility(View.GONE);
                        optionButton.setVisibility(View.VISIBLE);
                        gesturesFilterText.setVisibility(View.GONE);
                        gestMoveFilterButton.setVisibility(View.GONE);
                        confirmImageButton.setVisibility(View.GONE);
                        canEdit = false;
                        canTouch = false;
                        break;

                    case 94:
                        optionButton.setVisibility(View.GONE);
                        toolButton.setVisibility(View.VISIBLE);
                        gesturesFilterText.setVisibility(View.VISIBLE);
                        gestMoveFilterButton.setVisibility(View.VISIBLE);
                        confirmImageButton.setVisibility(View.GONE);
                        canEdit = true;
                        canTouch = false;
                        break;

                    case 95:
                        optionButton.setVisibility(View.GONE);
                        toolButton.setVisibility(View.VISIBLE);
                        gesturesFilterText.setVisibility(View.GONE);
                        gestMoveFilterButton.setVisibility(View.GONE);
                        confirmImageButton.setVisibility(View.GONE);
                        canEdit = false;
                        canTouch = false;
                        break;

                    case 96:
                    case 97:
                        optionButton.setVisibility(View.VISIBLE);
                        toolButton.setVisibility(View.VISIBLE);
                        gesturesFilterText.setVisibility(View.VISIBLE);
                        gestMoveFilterButton.setVisibility(View.GONE);
                        confirmImageButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    default:
                        break;
                }
            }

            previewImage.setImageBitmap(resultBitmap);

            if (menuUpdateNeeded && offsetX == 0 && offsetY == 0 || currentMode == 101) {
                menuUpdateNeeded = false;
                invalidateOptionsMenu();
            }

            // Prepare a fresh drawing surface for the next step
            if (currentMode == 101 || overlayMode) {
                if (!overlayMode) {
                    try {
                        backupBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError ex) {
                        backupBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
                    } catch (Exception ignored) {
                    }

                    canTouch = false;
                    canEdit = false;
                    backupCanvas = new Canvas(backupBitmap);
                } else {
                    try {
                        overlayBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError ex) {
                        overlayBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
                    } catch (Exception ignored) {
                    }

                    overlayCanvas = new Canvas(overlayBitmap);
                }
            }

            loadingButton.clearAnimation();
            loadingButton.setVisibility(View.GONE);
            busy = false;
            isLoading = false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            isLoading = true;
            loadingButton.setVisibility(View.VISIBLE);
            loadingButton.startAnimation(spinAnimation);
            loadingLayout.setVisibility(View.GONE);
        }
    }

}
