package com.pribelio.animation.videomaker.newfeature;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;

import app.activity.tasks.AdConfig;
import app.activity.tasks.SharedPrefsHelper;
import app.image.effect.EditorBannerAdListener;
import app.image.effect.HideKeyboardOnClick;
import app.image.effect.ImageEffects;
import app.image.effect.SaveProjectNameClick;
import app.util.PolarMath;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pribelio.animation.videomaker.AppOpenManager;
import com.pribelio.animation.videomaker.DrawingActivity;
import com.pribelio.animation.videomaker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import com.pavelsikun.vintagechroma.ChromaDialog;
import com.pavelsikun.vintagechroma.IndicatorMode;
import com.pavelsikun.vintagechroma.OnColorSelectedListener;
import com.pavelsikun.vintagechroma.colormode.ColorMode;
import com.pavelsikun.vintagechroma.view.ChromaView;

/**
 * Editor screen for one image. It loads the picture, builds a mask, filter, text or brush effect
 * over it through renderEffect, shows that effect over the picture, and saves the combined image
 * as a JPEG. Almost all state is held in public fields that the background tasks, gesture
 * listeners and drawing views read and write directly.
 */
public class EditorActivity extends AppCompatActivity {
    public Button fontCourierNewButton;
    public ImageButton gestResizeFilterButton;
    public LayoutInflater layoutInflater;
    public SeekBar maskRotationSeek;
    public TextView intervalText;
    public Button fontCourierNewBoldButton;
    public GestureDetector gestureDetector;
    public ImageButton gestResizeMaskButton;
    public SeekBar maskStrokeSeek;
    public TextView linesText;
    public Button fontCreepsterButton;
    public ImageButton gradient1Button;
    public SeekBar partNumberSeek;
    public TextView maskRotationText;
    public Button fontCrystalButton;
    public ImageButton gradient2Button;
    public ImageView pictureView;
    public SeekBar saturationSeek;
    public TextView maskStrokeText;
    public Button fontFranksButton;
    public HorizontalScrollView filterScroll;
    public ImageButton gradient3Button;
    public ImageView previewImage;
    public SeekBar starSizeSeek;
    public TextView partNumberText;
    public Button fontFuturaButton;
    public HorizontalScrollView maskScroll;
    public ImageButton gradient4Button;
    public SeekBar textRotationSeek;
    public TextView promoText;
    public Button fontSansLightButton;
    public LinearLayout textFontsLayout;
    public ImageButton gradient5Button;
    public LinearLayout contentLayout;
    public SeekBar textStrokeSeek;
    public TextView promo2Text;
    public Button fontFuturaBoldButton;
    public TextView brushTab;
    public ImageButton gradient6Button;
    public LinearLayout filter1Layout;
    public SeekBar transparencySeek;
    public TextView savingText;
    public Button fontGraffitiButton;
    public TextView colorTab;
    public ImageButton gradient7Button;
    public LinearLayout filter11Layout;
    public TextView starSizeText;
    public Button fontGrandHotelButton;
    public ImageButton color1Button;
    public ImageButton gradient8Button;
    public LinearLayout filter2Layout;
    public TextView textRotationText;
    public Button fontIndieFlowerButton;
    public ImageButton color11Button;
    public ImageButton gradient9Button;
    public LinearLayout filter3Layout;
    public TextView welcomeBrushText;
    public Button fontLcdSolidButton;
    public ImageButton color12Button;
    public ImageButton highlightTextButton;
    public LinearLayout filter4Layout;
    public TextView welcomeColorText;
    public Button fontLcdPhoneButton;
    public ImageButton color13Button;
    public ImageButton invertTextButton;
    public LinearLayout filter5Layout;
    public TextView welcomeEffectsText;
    public Button fontMarkerButton;
    public ImageButton color14Button;
    public ImageButton loadingButton;
    public LinearLayout filter6Layout;
    public TextView welcomeEraserText;
    public Button fontMonotonButton;
    public ImageButton color15Button;
    public TextView maskTab;
    public LinearLayout filter7Layout;
    public TextView welcomeFilterText;
    public Button fontParkLaneButton;
    public ImageButton color16Button;
    public ImageButton mirrorTextButton;
    public LinearLayout filter9Layout;
    public TextView welcomeShapesText;
    public Button fontSansButton;
    public ImageButton color2Button;
    public ImageButton presetEqButton;
    public LinearLayout promoLayout;
    public TextView welcomeTextLabel;
    public Button fontSpikesButton;
    public ImageButton color3Button;
    public ImageButton presetFrameButton;
    public LinearLayout promo2Layout;
    public Uri imageUri;
    public Button fontTimesButton;
    public ImageButton color4Button;
    public ImageButton presetHalfButton;
    public LinearLayout unlockLayout;
    public Button fontTimesBoldButton;
    public ImageButton color5Button;
    public ImageButton presetHeartButton;
    public LinearLayout welcomeLayout;
    public Button fontUnderwoodButton;
    public ImageButton color6Button;
    public ImageButton presetLevelButton;
    public Canvas backupCanvas;
    public ImageView backEditorView;
    public Button fontVarianeScriptButton;
    public ImageButton colorLight1Button;
    public ImageButton presetLineButton;
    public Paint strokePaint;
    public ImageView moveXYView;
    public Button fontYesteryearButton;
    public ImageButton colorLight2Button;
    public ImageButton presetLinesButton;
    public ImageView layerAllView;
    public Button fontSansBoldButton;
    public ImageButton colorLight3Button;
    public ImageButton presetMwButton;
    public ImageView layerClearView;
    public Button fontSansBlackButton;
    public ImageButton colorLight4Button;
    public ImageButton presetParticleButton;
    public TextView saveNextText;
    public Button fontGamesButton;
    public ImageButton colorLight5Button;
    public ImageButton presetPolyButton;
    public SharedPrefsHelper prefsHelper;
    public Button fontShatterboxButton;
    public ImageButton colorLight6Button;
    public ImageButton presetPortalButton;
    public TextView selectedTab;
    public Button fontSpaButton;
    public ImageButton colors1Button;
    public ImageButton presetRainButton;
    public Animation spinAnimation;
    public Button fontSquaButton;
    public ImageButton colors2Button;
    public ImageButton presetRectButton;
    public Button blackColorButton;
    public Button fontAbrilButton;
    public ImageButton colors3Button;
    public ImageButton presetRingButton;
    public Button brushModeButton;
    public Button fontAirAmericanaButton;
    public ImageButton colors4Button;
    public ImageButton presetSquareButton;
    public Button clearButton;
    public Button fontBeonButton;
    public ImageButton colors5Button;
    public ImageButton presetStarButton;
    public Button generateButton;
    public Button fontBodrumButton;
    public ImageButton colors6Button;
    public ImageButton presetTriButton;
    public ScaleGestureDetector scaleDetector;
    public Button invertFilterButton;
    public Button whiteColorButton;
    public ImageButton editTextButton;
    public ImageButton presetWmButton;
    public SharedPreferences prefs;
    public Button invertMaskButton;
    public Bitmap originalBitmap;
    public TextView effectTab;
    public ImageButton presetWaveButton;
    public Button modeButton;
    public Bitmap backupBitmap;
    public TextView eraserTab;
    public ImageButton presetWebButton;
    public ScrollView contentScroll;
    public Button mode2Button;
    public Bitmap baseBitmap;
    public TextView filterTab;
    public ImageButton presetXButton;
    public SeekBar alignSeek;
    public Button randomColorButton;
    public Bitmap overlayBitmap;
    public ImageButton filter1Button;
    public ImageButton presetZButton;
    public SeekBar brushSeek;
    public Button randomGradientButton;
    public Bitmap sourceBitmap;
    public ImageButton filter11Button;
    public ImageButton promoButton;
    public SeekBar brushGlowSeek;
    public Button removeGradientButton;
    public Bitmap resultBitmap;
    public ImageButton filter2Button;
    public ImageButton promo2Button;
    public SeekBar cornerRadiusSeek;
    public Button restoreBgButton;
    public Bitmap loadedBitmap;
    public ImageButton filter3Button;
    public ImageButton rotateTextButton;
    public SeekBar cornersSeek;
    public Button rotateColorButton;
    public ImageButton filter4Button;
    public ImageButton savingButton;
    public SeekBar discolorSeek;
    public Button rotateFilterButton;
    public ImageButton filter5Button;
    public TextView textTab;
    public SeekBar exposureSeek;
    public TextView alignText;
    public Button rotateMaskButton;
    public ImageButton filter6Button;
    public ImageButton headerButton;
    public SeekBar formSeek;
    public TextView hardEraserText;
    public Button selectColorButton;
    public ImageButton filter7Button;
    public SeekBar fractLengthSeek;
    public TextView cornerRadiusText;
    public Button selectColor2Button;
    public ImageButton filter8Button;
    public View maskWindow;
    public SeekBar fractureSeek;
    public TextView cornersText;
    public Button shareButton;
    public BrushCanvasView brushCanvas;
    public ImageButton filter9Button;
    public View filterWindow;
    public SeekBar glowSeek;
    public TextView formText;
    public Button swapColorsButton;
    public Canvas overlayCanvas;
    public ImageButton gradientType1Button;
    public View effectsWindow;
    public SeekBar hardEraserSeek;
    public TextView fractLengthText;
    public Button fontSansThinButton;
    public ImageButton gradientType2Button;
    public View colorWindow;
    public SeekBar intervalSeek;
    public TextView fractureText;
    public ImageButton gradientType3Button;
    public EraserCanvasView eraserCanvas;
    public ImageButton fontViewClickButton;
    public View saveWindow;
    public SeekBar interval2Seek;
    public TextView gesturesFilterText;
    public LinearLayout fontViewLayout;
    public ImageButton gestMoveFilterButton;
    public View brushWindow;
    public SeekBar linesSeek;
    public TextView gesturesMaskText;
    public LinearLayout seekViewLayout;
    public ImageButton gestMoveMaskButton;
    public View textWindow;
    public SeekBar linesXSeek;
    public TextView brushGlowText;
    /**
     * Selects what renderEffect draws. Values 0 to 19 are mask shapes, 80 to 98 filters, 6 text
     * and 101 the brush. 91 is the plain starting filter.
     */
    public int currentMode = 91;
    /**
     * Index into ImageEffects.blurModes for the brush glow. brushModeButton cycles it 1 → 0 → 2 →
     * 1.
     */
    public int brushModeIndex = 1;
    /**
     * Size of the drawing views, set in their onSizeChanged. It is used for every stroke bitmap.
     */
    public int bitmapHeight = 0;
    public int bitmapWidth = 0;
    /**
     * True while the brush has no committed stroke on this layer. Mode 101 then draws the empty
     * layer instead of the stroke mask.
     */
    public Boolean newLayer = true;
    /**
     * Longest side of the decoded image. LoadImageTask replaces it from the "resolution"
     * preference.
     */
    public int maxImageSize = 1500;
    public Boolean eraserMode = false;
    /**
     * Pinch accumulator. The initial 0.25 lies under every mode's lower bound, so a pinch without
     * a preset first clamps up to that bound.
     */
    public float scale = 0.25f;
    /**
     * Drag offset in pixels. Most shapes add it to the centre of the effect area.
     */
    public int offsetX;
    public int offsetY;
    /**
     * canEdit allows dragging. Either canEdit or canTouch lets touches on the activity start
     * renders.
     */
    public Boolean canEdit = false;
    public Boolean canTouch = false;
    public String savedFileName = "";
    public Boolean isLocked = false;
    public Boolean canUnlock = false;
    /**
     * Number of layers added on top of the first. Toasts show layerCount + 1 as the layer number.
     */
    public int layerCount;
    public int maskStroke = 125;
    /**
     * Shows the centre menu item. Set once a drag leaves a non-zero offset.
     */
    public Boolean menuUpdateNeeded = false;
    /**
     * 0 moves on both axes, 1 only vertically, 2 only horizontally, and 3 locks movement.
     */
    public int moveMode;
    /**
     * Dragging works only while this is true. It is false only at moveMode 3.
     */
    public Boolean moveLocked = true;
    /**
     * Which promotion showPromo runs next. Saved as "promo_step".
     */
    public int promoStep;
    /**
     * Layout within the current mode. Its range differs per mode, for example 0 to 7 for splits
     * and 0 to 3 for curves.
     */
    public int shapeVariant;
    /**
     * Mode-0 preset: 0 ring, 1 triangle, 2 square, 3 star, 4 polygon. It picks the controls shown
     * and the rotation cycle.
     */
    public int subMode;
    public int gradientRotation;
    public int resolutionIndex;
    /**
     * Set while a bar or finger is down. Together with isLoading it blocks most actions.
     */
    public Boolean busy = false;
    /**
     * Set while a task runs or a confirmation is open. Most clicks return at once while it is set.
     */
    public Boolean isLoading = false;
    public Boolean textHighlighted = false;
    public Boolean textMirrored = false;
    public int textStroke;
    public int textAlign = 1;
    public int transparency = 255;
    public int strokeWidth = 50;
    public int primaryColor = Color.BLUE;
    public int secondaryColor = Color.RED;
    public int cornerRadius;
    public int cornerCount;
    /**
     * Alpha, 0 to 255, of the coloured copy drawn over the grayscale one in PreviewTask.
     */
    public int discolor = 255;
    /**
     * PreviewTask adds (exposure - 25) × 10 - 5 to each colour channel. The default 25 gives -5.
     */
    public int exposure = 25;
    public int form = 100;
    public int fractLength;
    public int fracture;
    /**
     * Glow bar value, used as the BlurMaskFilter radius on masks. 0 means no blur.
     */
    public int blurRadius = 150;
    public int gradientType;
    public int brushGlow;
    /**
     * Softness of the eraser, applied as a NORMAL blur while eraserMode is set.
     */
    public int gaussianBlurRadius = 50;
    public int interval = 2;
    public Boolean inverted = false;
    /**
     * Line layout code. This file sets it to 0 to 3, 13, 24, 123, 134 or 1234.
     */
    public int lineMode = 13;
    public int lineCount = 1;
    public int effectType;
    public int partCount = 50;
    /**
     * When true, modes 3 and 4 draw a new random curve. Touches and the Filter, Preview and Color
     * tasks clear it so the same curve is kept.
     */
    public Boolean regenerate = true;
    public int rotationAngle;
    public int saturation = 5;
    public int shapeSize = 250;
    public int starSize;
    public String textContent = "";
    public Typeface fontTypeface = Typeface.create("sans-serif", Typeface.BOLD);
    /**
     * The face-detection toast is shown only once per activity.
     */
    public Boolean faceHintShown = false;
    /**
     * 999 matches no mode, so the first render always sets up the controls.
     */
    public int lastMode = 999;
    public int lastSubMode = 999;

    /**
     * Maps a Uri to a file system path, or returns null. It handles the external-storage,
     * downloads and media document providers, other content Uris through their _data column, and
     * file Uris.
     */
    public static String getPathFromUri(final Context context, final Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // External storage document ids have the form "volume:relative/path". Only the primary
            // volume is resolved; any other volume falls through to the final null.
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                final String id = DocumentsContract.getDocumentId(uri);
                // A downloads id that is not all digits is either "raw:" followed by a path,
                // returned without the prefix (for example "raw:/x/a.jpg" becomes "/x/a.jpg"), or
                // unresolved, which gives null.
                if (!id.matches("\\d+")) {
                    return id.startsWith("raw:") ? id.substring(4) : null;
                }
                // A numeric id is the row id in the public downloads table.
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return getDataColumn(context, contentUri, selection, selectionArgs);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids have the form "type:rowId", for example "image:42". The type
                // picks the MediaStore table and the row id becomes the _id selection argument.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                // An unknown type leaves contentUri null for the query.
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A content Uri that is not a document is queried directly for its _data column.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Asks for the text in a dialog that only its own two buttons close. Their listeners are the
     * two classes passed below.
     */
    public void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.txt_dialog);
        // A transparent window lets only the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText input = dialog.findViewById(R.id.edittext);
        final TextView cancel = dialog.findViewById(R.id.cancel);
        final TextView save = dialog.findViewById(R.id.ok);
        dialog.show();
        cancel.setOnClickListener(new HideKeyboardOnClick(this, dialog, input));
        save.setOnClickListener(new SaveProjectNameClick(this, dialog, input));
    }

    // Hides the loading button and attaches the shared banner ad, creating it on first use.
    @Override
    public void onResume() {
        super.onResume();
        this.loadingButton.setVisibility(View.GONE);
        RelativeLayout mainLayout = findViewById(R.id.ads);
        // The banner view is kept in AdConfig and shared between screens. It is created the first
        // time, and after that it is moved into this layout.
        if (!AdConfig.bannerLoaded) {
            AdConfig.bannerAdView = new AdView(this);
            AdConfig.bannerAdView.setAdUnitId(AdConfig.bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics outMetrics = PolarMath.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            // Anchored banners take the width in dp: the width in pixels divided by density. For
            // example, 1080 px at 3.0 gives 360.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) outMetrics.widthPixels) / outMetrics.density));
            AdConfig.bannerAdView.setAdSize(adSize);
            mainLayout.addView(AdConfig.bannerAdView);
            AdConfig.bannerAdView.loadAd(adRequest);
            AdConfig.bannerAdView.setAdListener(new EditorBannerAdListener(this));
        } else if (AdConfig.bannerAdView != null) {
            // A view can have only one parent, so it is detached from the old one before being
            // added here.
            if (AdConfig.bannerAdView.getParent() != null) {
                ((ViewGroup) AdConfig.bannerAdView.getParent()).removeView(AdConfig.bannerAdView);
            }
            mainLayout.addView(AdConfig.bannerAdView);
        }
    }

    /**
     * Renders the effect chosen by currentMode from sourceBitmap into resultBitmap. It runs on a
     * task's worker thread. Most branches follow one pattern: draw a black shape into a mask
     * bitmap, draw the source, apply the mask with DST_IN so the source survives only where the
     * mask is opaque, then pass the result to composeWithBackground together with the transparency
     * value. A failed allocation sets resultBitmap to null. Mode 9 and unknown modes return early
     * and keep the previous result.
     */
    public void renderEffect() {
        int mode = currentMode;
        Bitmap bitmap = null;
        if (mode == 80) {
            // Grid of lines; a non-zero offsetX skews the lines one way or the other
            Bitmap source = sourceBitmap;
            // Only the value of transparency reaches composeWithBackground. The local name has no
            // bearing on rotation.
            int rot = transparency;
            int spacing = shapeSize;
            int skew = offsetX;
            Bitmap maskImg;
            Bitmap bmpOut;
            try {
                // Every branch renders at ImageEffects.width × ImageEffects.height. PreviewTask
                // sets that size from the loaded image.
                maskImg = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.ARGB_8888);
                bmpOut = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError oom) {
                maskImg = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                bmpOut = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
            } catch (Exception e) {
                resultBitmap = null;
                return;
            }
            Canvas cOut = new Canvas(maskImg);
            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            // The mask consists only of 3 px black strokes, so after DST_IN only the pixels under
            // the lines keep the source.
            p.setStrokeWidth(3.0F);
            p.setColor(Color.BLACK);
            Path pth = new Path();
            pth.reset();
            int startSpacing;
            // A positive skew spreads the left ends of the horizontal lines further apart than
            // their right ends. For example, skew 250 and spacing 100 give a start spacing of
            // (250/100 + 1) × 100 = 300 in integer maths. Row n then runs from y = 300n at the
            // left edge to y = 100n at the right edge.
            if (skew > 0) {
                startSpacing = (skew / 100 + 1) * spacing;
            } else if (skew < 0) {
                int endSpacing = (-skew / 100 + 1) * spacing;
                startSpacing = spacing;
                spacing = endSpacing;
            } else {
                // With skew 0 both ends share the same spacing, so the grid is square.
                startSpacing = spacing;
            }
            // The loop runs height times even though only rows with spacing × row below the height
            // land inside the bitmap. The rest are clipped when drawn.
            for (int row = 1; row < ImageEffects.height; row++) {
                pth.moveTo(0.0F, startSpacing * row);
                pth.lineTo(ImageEffects.width, spacing * row);
            }
            // Column n runs from x = spacing × n at the top to x = startSpacing × n at the bottom,
            // so the skew slants the vertical lines as well.
            for (int column = 1; column < ImageEffects.width; column++) {
                pth.moveTo(spacing * column, 0.0F);
                pth.lineTo(startSpacing * column, ImageEffects.height);
            }
            cOut.drawPath(pth, p);
            // The reset clears the stroke style and width before the same paint is reused for the
            // DST_IN draw.
            p.reset();
            Canvas cone = new Canvas(bmpOut);
            // The source is drawn first so that DST_IN keeps source pixels with the mask's alpha.
            // Reversing the order would leave only the mask.
            cone.drawBitmap(source, 0.0F, 0.0F, null);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            cone.drawBitmap(maskImg, 0.0F, 0.0F, p);
            // The composed image is also stored in ImageEffects.resultBitmap, which adding a layer
            // turns into the next background.
            bitmap = ImageEffects.composeWithBackground(bmpOut, rot);
            ImageEffects.resultBitmap = bitmap;
        } else if (mode == 89) {
            // Radial gradient mask around the (offset) centre
            Bitmap source = sourceBitmap;
            int cX = offsetX;
            int cY = offsetY;
            int rot = transparency;
            int rad = shapeSize;
            boolean inv = inverted;
            int areaW = ImageEffects.width;
            // The gradient centre is the middle of the area plus the drag offset. For example,
            // width 1000 with offsetX -100 puts it at x = 400.
            int cX2 = areaW / 2 + cX;
            int areaH = ImageEffects.height;
            int cY2 = areaH / 2 + cY;
            Bitmap maskImg;
            Bitmap bmpOut;
            try {
                maskImg = Bitmap.createBitmap(areaW, areaH, Bitmap.Config.ARGB_8888);
                bmpOut = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError oom) {
                maskImg = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                bmpOut = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
            } catch (Exception e) {
                resultBitmap = null;
                return;
            }
            Canvas cOut = new Canvas(maskImg);
            Paint p = new Paint();
            int innerColor;
            int outerColor;
            // Inverting swaps the gradient ends: the centre becomes clear and the outside opaque,
            // so the source shows around a hole.
            if (inv) {
                innerColor = Color.TRANSPARENT;
                outerColor = Color.BLACK;
            } else {
                innerColor = Color.BLACK;
                outerColor = Color.TRANSPARENT;
            }
            // CLAMP keeps the outer colour beyond the radius, so the whole mask is defined even
            // far from the centre.
            p.setShader(new RadialGradient(cX2, cY2, rad, innerColor, outerColor, Shader.TileMode.CLAMP));
            // drawPaint fills the entire mask with the shader, not just a circle.
            cOut.drawPaint(p);
            p.reset();
            Canvas cone = new Canvas(bmpOut);
            cone.drawBitmap(source, 0.0F, 0.0F, null);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            cone.drawBitmap(maskImg, 0.0F, 0.0F, p);
            bitmap = ImageEffects.composeWithBackground(bmpOut, rot);
            ImageEffects.resultBitmap = bitmap;
        } else {
            if (mode != 101) {
                Bitmap effectBitmap;
                switch (mode) {
                    case 0: {
                        // Circle, or polygon / star when cornerCount is set
                        Bitmap bmpBlurCircle = sourceBitmap;
                        int cX = offsetX;
                        int cY = offsetY;
                        int rad = shapeSize;
                        int lWidth = maskStroke;
                        int sides = cornerCount;
                        int innerRad = starSize;
                        int cRad = cornerRadius;
                        int aRot = rotationAngle;
                        boolean inv = inverted;
                        int blur = blurRadius;
                        int ang = transparency;
                        int areaW = ImageEffects.width;
                        // Shape centre, as with mode 89: the middle of the area shifted by the
                        // drag offset.
                        int cX2 = areaW / 2 + cX;
                        int areaH = ImageEffects.height;
                        int cY2 = areaH / 2 + cY;
                        Bitmap maskImg;
                        Bitmap bmpOut;
                        try {
                            maskImg = Bitmap.createBitmap(areaW, areaH, Bitmap.Config.ARGB_8888);
                            bmpOut = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height,
                                    Bitmap.Config.ARGB_8888);
                        } catch (OutOfMemoryError oom) {
                            maskImg = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                            bmpOut = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                        } catch (Exception e) {
                            resultBitmap = null;
                            return;
                        }
                        Canvas cOut = new Canvas(maskImg);
                        Paint p = new Paint();
                        // An inverted mask starts fully white and cuts the shape out with CLEAR,
                        // so the source survives everywhere except inside the shape.
                        if (inv) {
                            cOut.drawColor(Color.WHITE);
                            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            // An inverted shape is blurred only in blur mode 1. In the other modes
                            // the hole keeps a sharp edge. The mode2Button toggle limits inverted
                            // masks to modes 0 and 1 to match.
                            if (blur != 0 && ImageEffects.blurMode == 1) {
                                p.setMaskFilter(new BlurMaskFilter(blur, ImageEffects.blurModes[1]));
                            }
                        } else if (blur != 0) {
                            p.setMaskFilter(new BlurMaskFilter(blur, ImageEffects.blurModes[ImageEffects.blurMode]));
                        }
                        p.setColor(Color.BLACK);
                        // A non-zero maskStroke draws only an outline of that width. A value of 0
                        // leaves the default fill, so the shape is solid.
                        if (lWidth != 0) {
                            p.setStyle(Paint.Style.STROKE);
                        }
                        p.setStrokeWidth(lWidth);
                        Path pth = new Path();
                        if (sides != 0) {
                            // Rounded corners apply only to polygons and stars, never to the
                            // circle path.
                            if (cRad != 0) {
                                p.setPathEffect(new CornerPathEffect(cRad));
                            }
                            // This is the angle between neighbouring vertices, 2π / sides. For
                            // example, 5 sides give 1.2566 rad (72°).
                            double step = 6.283185307179586 / sides;
                            pth.reset();
                            double centerX = cX2;
                            double outer = rad;
                            double centerY = cY2;
                            // The first vertex sits at angle 0, to the right of the centre. Its x
                            // is computed here and its y comes from PolarMath.polarY with the same
                            // angle and radius.
                            pth.moveTo((float) (Math.cos(0.0) * outer + centerX), (float) PolarMath.polarY(0.0, outer, centerY));
                            if (innerRad != 0) {
                                // Star: alternate outer and inner points, inner ones half a step further
                                double inner = innerRad;
                                double halfStep = step / 2.0;
                                double sc = halfStep + 0.0;
                                // For a star the first inner point lies half a step after vertex
                                // 0, at the inner radius.
                                pth.lineTo((float) (Math.cos(sc) * inner + centerX), (float) PolarMath.polarY(sc, inner, centerY));
                                // The loop starts at 1 because vertex 0 was placed by moveTo.
                                // close() adds the final edge back to it.
                                for (int angStep = 1; angStep < sides; angStep++) {
                                    double sc2 = angStep * step;
                                    pth.lineTo((float) (Math.cos(sc2) * outer + centerX), (float) PolarMath.polarY(sc2, outer, centerY));
                                    double sc3 = sc2 + halfStep;
                                    pth.lineTo((float) (Math.cos(sc3) * inner + centerX), (float) PolarMath.polarY(sc3, inner, centerY));
                                }
                            } else {
                                // Plain polygon: one point per step at the outer radius.
                                for (int angStep = 1; angStep < sides; angStep++) {
                                    double sc = angStep * step;
                                    pth.lineTo((float) (Math.cos(sc) * outer + centerX), (float) PolarMath.polarY(sc, outer, centerY));
                                }
                            }
                            // Closing is needed so that outline mode also draws the last edge.
                            pth.close();
                            // Rotation turns the finished path around the same centre, so it does
                            // not move the shape away from the drag position.
                            if (aRot != 0) {
                                Matrix m = new Matrix();
                                m.setRotate(aRot, cX2, cY2);
                                pth.transform(m);
                            }
                        } else {
                            // With cornerCount 0 the shape is a circle, and starSize, cornerRadius
                            // and rotationAngle are ignored.
                            pth.addCircle(cX2, cY2, rad, Path.Direction.CCW);
                        }
                        cOut.drawPath(pth, p);
                        p.reset();
                        Canvas cone = new Canvas(bmpOut);
                        cone.drawBitmap(bmpBlurCircle, 0.0F, 0.0F, null);
                        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        cone.drawBitmap(maskImg, 0.0F, 0.0F, p);
                        // Modes 0, 2, 3, 4 and 8 set both this activity's resultBitmap and
                        // ImageEffects.resultBitmap and return, skipping the shared assignment at
                        // the end of the method.
                        Bitmap composed = ImageEffects.composeWithBackground(bmpOut, ang);
                        ImageEffects.resultBitmap = composed;
                        resultBitmap = composed;
                        return;
                    }
                    case 1:
                        effectBitmap = ImageEffects.drawBlurredCross(sourceBitmap, maskStroke, lineMode, rotationAngle, inverted, blurRadius, transparency);
                        break;
                    case 2: {
                        // Straight or curved split of the image; shapeVariant picks the layout
                        Bitmap bmpBlurRect2 = sourceBitmap;
                        // shapeVariant picks which part of the image the split keeps. Cases 0 to 7
                        // are handled, and any other value leaves the path empty, so the output is
                        // fully transparent.
                        int brW = shapeVariant;
                        int cX22 = offsetX;
                        int cY22 = offsetY;
                        int blr = blurRadius;
                        int rot = transparency;
                        int areaW = ImageEffects.width;
                        int hw = areaW / 2;
                        int areaH = ImageEffects.height;
                        int hh = areaH / 2;
                        Bitmap maskImg2;
                        Bitmap bmpOut2;
                        try {
                            maskImg2 = Bitmap.createBitmap(areaW, areaH, Bitmap.Config.ARGB_8888);
                            bmpOut2 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height,
                                    Bitmap.Config.ARGB_8888);
                        } catch (OutOfMemoryError oom) {
                            maskImg2 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                            bmpOut2 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                        } catch (Exception e2) {
                            resultBitmap = null;
                            return;
                        }
                        Canvas cOut2 = new Canvas(maskImg2);
                        Paint p2 = new Paint();
                        p2.setColor(Color.BLACK);
                        if (blr != 0) {
                            p2.setMaskFilter(new BlurMaskFilter(blr, ImageEffects.blurModes[ImageEffects.blurMode]));
                        }
                        Path pth2 = new Path();
                        pth2.reset();
                        // In every case except 2 and 3, an offset of (0, 0) gives a straight edge.
                        // Any other offset is used directly as the absolute pixel position of the
                        // quadratic control point, not as a shift from the centre. A drag to (300,
                        // 200) therefore bends the edge toward that pixel counted from the
                        // top-left corner.
                        switch (brW) {
                            // Lower-left triangle under the diagonal from the top-left to the
                            // bottom-right corner.
                            case 0:
                                pth2.moveTo(0.0F, 0.0F);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(ImageEffects.width, ImageEffects.height);
                                } else {
                                    pth2.quadTo(cX22, cY22, ImageEffects.width, ImageEffects.height);
                                }
                                pth2.lineTo(0.0F, ImageEffects.height);
                                break;
                            // Left half, with the edge at half the width.
                            case 1:
                                pth2.moveTo(0.0F, 0.0F);
                                pth2.lineTo(hw, 0.0F);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(hw, ImageEffects.height);
                                } else {
                                    pth2.quadTo(cX22, cY22, hw, ImageEffects.height);
                                }
                                pth2.lineTo(0.0F, ImageEffects.height);
                                break;
                            // Upper-left triangle above the diagonal from the top-right to the
                            // bottom-left corner.
                            case 2:
                                pth2.moveTo(0.0F, 0.0F);
                                pth2.lineTo(ImageEffects.width, 0.0F);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(0.0F, ImageEffects.height);
                                } else {
                                    pth2.quadTo(cX22, cY22, 0.0F, ImageEffects.height);
                                }
                                break;
                            // Top half, with the edge at half the height.
                            case 3:
                                pth2.moveTo(0.0F, 0.0F);
                                pth2.lineTo(ImageEffects.width, 0.0F);
                                pth2.lineTo(ImageEffects.width, hh);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(0.0F, hh);
                                } else {
                                    pth2.quadTo(cX22, cY22, 0.0F, hh);
                                }
                                break;
                            // Upper-right triangle above the diagonal from the top-left to the
                            // bottom-right corner.
                            case 4:
                                pth2.moveTo(0.0F, 0.0F);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(ImageEffects.width, ImageEffects.height);
                                } else {
                                    pth2.quadTo(cX22, cY22, ImageEffects.width, ImageEffects.height);
                                }
                                pth2.lineTo(ImageEffects.width, 0.0F);
                                break;
                            // Right half.
                            case 5:
                                pth2.moveTo(hw, 0.0F);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(hw, ImageEffects.height);
                                } else {
                                    pth2.quadTo(cX22, cY22, hw, ImageEffects.height);
                                }
                                pth2.lineTo(ImageEffects.width, ImageEffects.height);
                                pth2.lineTo(ImageEffects.width, 0.0F);
                                break;
                            // Lower-right triangle.
                            case 6:
                                pth2.moveTo(ImageEffects.width, 0.0F);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(0.0F, ImageEffects.height);
                                } else {
                                    pth2.quadTo(cX22, cY22, 0.0F, ImageEffects.height);
                                }
                                pth2.lineTo(ImageEffects.width, ImageEffects.height);
                                break;
                            // Bottom half.
                            case 7:
                                pth2.moveTo(0.0F, hh);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(ImageEffects.width, hh);
                                } else {
                                    pth2.quadTo(cX22, cY22, ImageEffects.width, hh);
                                }
                                pth2.lineTo(ImageEffects.width, ImageEffects.height);
                                pth2.lineTo(0.0F, ImageEffects.height);
                                break;
                            default:
                                break;
                        }
                        pth2.close();
                        cOut2.drawPath(pth2, p2);
                        p2.reset();
                        Canvas cRect2 = new Canvas(bmpOut2);
                        cRect2.drawBitmap(bmpBlurRect2, 0.0F, 0.0F, null);
                        p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        cRect2.drawBitmap(maskImg2, 0.0F, 0.0F, p2);
                        Bitmap composed = ImageEffects.composeWithBackground(bmpOut2, rot);
                        ImageEffects.resultBitmap = composed;
                        resultBitmap = composed;
                        return;
                    }
                    case 3: {
                        // Area bounded by a cubic curve; new random control points when regenerate is set
                        Bitmap bmpBlurPoly = sourceBitmap;
                        int stroke = shapeVariant;
                        boolean randomize = regenerate;
                        int prob = blurRadius;
                        int rot = transparency;
                        Bitmap maskImg3;
                        Bitmap bmpOut3;
                        try {
                            maskImg3 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height,
                                    Bitmap.Config.ARGB_8888);
                            bmpOut3 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height,
                                    Bitmap.Config.ARGB_8888);
                        } catch (OutOfMemoryError oom) {
                            maskImg3 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                            bmpOut3 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                        } catch (Exception e3) {
                            resultBitmap = null;
                            return;
                        }
                        Canvas cOut3 = new Canvas(maskImg3);
                        Paint p3 = new Paint();
                        p3.setColor(Color.BLACK);
                        if (prob != 0) {
                            p3.setMaskFilter(new BlurMaskFilter(prob, ImageEffects.blurModes[ImageEffects.blurMode]));
                        }
                        // New random points are drawn only while regenerate is set. They are kept
                        // in ImageEffects static fields, so later renders, and mode 4, reuse the
                        // same curve until Generate or a preset sets regenerate again.
                        if (randomize) {
                            Random rnd2 = new Random();
                            ImageEffects.startY = rnd2.nextInt(ImageEffects.height);
                            ImageEffects.startX = rnd2.nextInt(ImageEffects.width);
                            ImageEffects.endY = rnd2.nextInt(ImageEffects.height);
                            ImageEffects.endX = rnd2.nextInt(ImageEffects.width);
                            ImageEffects.ctrl1Y = rnd2.nextInt(ImageEffects.height);
                            ImageEffects.ctrl1X = rnd2.nextInt(ImageEffects.width);
                            ImageEffects.ctrl2Y = rnd2.nextInt(ImageEffects.height);
                            ImageEffects.ctrl2X = rnd2.nextInt(ImageEffects.width);
                        }
                        Path polyPath = new Path();
                        polyPath.reset();
                        // Each variant fills one side of the curve: 0 below a left-to-right curve,
                        // 1 left of a top-to-bottom curve, 2 above, 3 right. Any other value
                        // leaves the path empty and the output transparent.
                        switch (stroke) {
                            case 0:
                                polyPath.moveTo(0.0F, ImageEffects.startY);
                                polyPath.cubicTo(ImageEffects.ctrl1X, ImageEffects.ctrl1Y, ImageEffects.ctrl2X,
                                        ImageEffects.ctrl2Y, ImageEffects.width, ImageEffects.endY);
                                polyPath.lineTo(ImageEffects.width, ImageEffects.height);
                                polyPath.lineTo(0.0F, ImageEffects.height);
                                break;
                            case 1:
                                polyPath.moveTo(ImageEffects.startX, 0.0F);
                                polyPath.cubicTo(ImageEffects.ctrl1X, ImageEffects.ctrl1Y, ImageEffects.ctrl2X,
                                        ImageEffects.ctrl2Y, ImageEffects.endX, ImageEffects.height);
                                polyPath.lineTo(0.0F, ImageEffects.height);
                                polyPath.lineTo(0.0F, 0.0F);
                                break;
                            case 2:
                                polyPath.moveTo(0.0F, ImageEffects.startY);
                                polyPath.cubicTo(ImageEffects.ctrl1X, ImageEffects.ctrl1Y, ImageEffects.ctrl2X,
                                        ImageEffects.ctrl2Y, ImageEffects.width, ImageEffects.endY);
                                polyPath.lineTo(ImageEffects.width, 0.0F);
                                polyPath.lineTo(0.0F, 0.0F);
                                break;
                            case 3:
                                polyPath.moveTo(ImageEffects.startX, 0.0F);
                                polyPath.cubicTo(ImageEffects.ctrl1X, ImageEffects.ctrl1Y, ImageEffects.ctrl2X,
                                        ImageEffects.ctrl2Y, ImageEffects.endX, ImageEffects.height);
                                polyPath.lineTo(ImageEffects.width, ImageEffects.height);
                                polyPath.lineTo(ImageEffects.width, 0.0F);
                                break;
                        }
                        polyPath.close();
                        cOut3.drawPath(polyPath, p3);
                        p3.reset();
                        Canvas cPoly = new Canvas(bmpOut3);
                        cPoly.drawBitmap(bmpBlurPoly, 0.0F, 0.0F, null);
                        p3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        cPoly.drawBitmap(maskImg3, 0.0F, 0.0F, p3);
                        Bitmap composed = ImageEffects.composeWithBackground(bmpOut3, rot);
                        ImageEffects.resultBitmap = composed;
                        resultBitmap = composed;
                        return;
                    }
                    case 4: {
                        // Jagged stroke along a cubic curve crossing the whole image
                        Bitmap bmpBlurCurve = sourceBitmap;
                        int wid = maskStroke;
                        int tension = shapeVariant;
                        int segmentLength = fractLength;
                        int deviation = fracture;
                        boolean randomize = regenerate;
                        int blur = blurRadius;
                        int rot = transparency;
                        Bitmap maskImg4;
                        Bitmap bmpOut4;
                        try {
                            maskImg4 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height,
                                    Bitmap.Config.ARGB_8888);
                            bmpOut4 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height,
                                    Bitmap.Config.ARGB_8888);
                        } catch (OutOfMemoryError oom) {
                            maskImg4 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                            bmpOut4 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                        } catch (Exception e4) {
                            resultBitmap = null;
                            return;
                        }
                        Canvas cOut4 = new Canvas(maskImg4);
                        Paint p4 = new Paint();
                        // DiscretePathEffect cuts the curve into segments of about fractLength
                        // pixels and moves each one by up to fracture pixels, which produces the
                        // jagged stroke.
                        p4.setPathEffect(new DiscretePathEffect(segmentLength, deviation));
                        p4.setColor(Color.BLACK);
                        p4.setStyle(Paint.Style.STROKE);
                        p4.setStrokeWidth(wid);
                        if (blur != 0) {
                            p4.setMaskFilter(new BlurMaskFilter(blur, ImageEffects.blurModes[ImageEffects.blurMode]));
                        }
                        if (randomize) {
                            Random rnd3 = new Random();
                            ImageEffects.startY = rnd3.nextInt(ImageEffects.height);
                            ImageEffects.startX = rnd3.nextInt(ImageEffects.width);
                            ImageEffects.endY = rnd3.nextInt(ImageEffects.height);
                            ImageEffects.endX = rnd3.nextInt(ImageEffects.width);
                            ImageEffects.ctrl1Y = rnd3.nextInt(ImageEffects.height);
                            ImageEffects.ctrl1X = rnd3.nextInt(ImageEffects.width);
                            ImageEffects.ctrl2Y = rnd3.nextInt(ImageEffects.height);
                            ImageEffects.ctrl2X = rnd3.nextInt(ImageEffects.width);
                        }
                        Path dashPath = new Path();
                        dashPath.reset();
                        // shapeVariant 1 draws the curve from left to right and 0 draws it from
                        // top to bottom. Other values leave the path empty.
                        if (tension != 0) {
                            if (tension == 1) {
                                // The curve starts and ends one stroke width outside the bitmap,
                                // so the ends of the thick stroke fall outside the image.
                                dashPath.moveTo(-wid, ImageEffects.startY);
                                dashPath.cubicTo(ImageEffects.ctrl1X, ImageEffects.ctrl1Y, ImageEffects.ctrl2X,
                                        ImageEffects.ctrl2Y, ImageEffects.width + wid, ImageEffects.endY);
                            }
                        } else {
                            dashPath.moveTo(ImageEffects.startX, -wid);
                            dashPath.cubicTo(ImageEffects.ctrl1X, ImageEffects.ctrl1Y, ImageEffects.ctrl2X,
                                    ImageEffects.ctrl2Y, ImageEffects.endX, ImageEffects.height + wid);
                        }
                        cOut4.drawPath(dashPath, p4);
                        p4.reset();
                        Canvas cDash = new Canvas(bmpOut4);
                        cDash.drawBitmap(bmpBlurCurve, 0.0F, 0.0F, null);
                        p4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        cDash.drawBitmap(maskImg4, 0.0F, 0.0F, p4);
                        Bitmap composed = ImageEffects.composeWithBackground(bmpOut4, rot);
                        ImageEffects.resultBitmap = composed;
                        resultBitmap = composed;
                        return;
                    }
                    case 5:
                        effectBitmap = ImageEffects.drawBlurredRepeat(sourceBitmap, offsetX, offsetY, maskStroke, lineMode, lineCount, interval, inverted, blurRadius, transparency);
                        break;
                    case 6:
                        effectBitmap = ImageEffects.drawBlurredText(sourceBitmap, textContent, offsetX, offsetY, shapeSize, fontTypeface, textStroke, rotationAngle, textAlign, inverted, blurRadius, transparency, textMirrored, textHighlighted);
                        break;
                    case 7:
                        effectBitmap = ImageEffects.drawBlurredHeart(sourceBitmap, offsetX, offsetY, maskStroke, shapeSize, rotationAngle, inverted, blurRadius, transparency);
                        break;
                    case 8: {
                        // Random circles with random alpha, stroke width and shadow
                        Bitmap bmpBlurDots = sourceBitmap;
                        int amount = shapeSize;
                        int count = partCount;
                        int rot2 = transparency;
                        int dotSize = maskStroke;
                        int blr2 = blurRadius;
                        // The shadow radius is random up to a third of blurRadius. For example,
                        // blurRadius 150 gives nextInt(50), that is 0 to 49.
                        int shDep = blr2 / 3;
                        Bitmap maskImg5;
                        Bitmap bmpOut5;
                        try {
                            maskImg5 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height,
                                    Bitmap.Config.ARGB_8888);
                            bmpOut5 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height,
                                    Bitmap.Config.ARGB_8888);
                        } catch (OutOfMemoryError oom) {
                            maskImg5 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                            bmpOut5 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
                        } catch (Exception e5) {
                            resultBitmap = null;
                            return;
                        }
                        Canvas cOut5 = new Canvas(maskImg5);
                        Random rnd4 = new Random();
                        Paint p5 = new Paint();
                        // With maskStroke 0 the circles are filled. Otherwise they are rings of a
                        // random width.
                        if (dotSize != 0) {
                            p5.setStyle(Paint.Style.STROKE);
                        }
                        p5.setColor(Color.BLACK);
                        for (int dotCnt = 0; dotCnt < count; dotCnt++) {
                            if (dotSize != 0) {
                                // nextInt needs a positive bound, so the width is randomised only
                                // when maskStroke is not 0. It then lies between 0 and maskStroke
                                // - 1.
                                p5.setStrokeWidth(rnd4.nextInt(dotSize));
                            }
                            // Each circle gets a random alpha from 0 to 254, so the particles keep
                            // the source at different strengths.
                            p5.setAlpha(rnd4.nextInt(255));
                            // A blurRadius below 3 makes shDep 0, and the shadow is skipped
                            // because nextInt(0) would throw.
                            if (shDep != 0) {
                                p5.setShadowLayer(rnd4.nextInt(shDep), 0.0F, 0.0F, Color.BLACK);
                            }
                            // The radius bound is shapeSize, which must be at least 1 here. The
                            // particle preset sets 25, and pinching in mode 8 keeps it at
                            // round(scale/10) + 1.
                            cOut5.drawCircle(rnd4.nextInt(ImageEffects.width), rnd4.nextInt(ImageEffects.height),
                                    rnd4.nextInt(amount), p5);
                        }
                        p5.reset();
                        Canvas cDots = new Canvas(bmpOut5);
                        cDots.drawBitmap(bmpBlurDots, 0.0F, 0.0F, null);
                        p5.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        cDots.drawBitmap(maskImg5, 0.0F, 0.0F, p5);
                        Bitmap composed = ImageEffects.composeWithBackground(bmpOut5, rot2);
                        ImageEffects.resultBitmap = composed;
                        resultBitmap = composed;
                        return;
                    }
                    // Mode 9 renders nothing in this method, so the previous resultBitmap stays on
                    // screen.
                    case 9:
                        return;
                    case 10:
                        effectBitmap = ImageEffects.drawBlurredSquare(sourceBitmap, offsetX, offsetY, maskStroke, shapeSize, rotationAngle, inverted, blurRadius, transparency, cornerRadius);
                        break;
                    case 11:
                        effectBitmap = ImageEffects.drawBlurredCorner(sourceBitmap, shapeVariant, offsetX, offsetY, blurRadius, transparency);
                        break;
                    case 12:
                        effectBitmap = ImageEffects.drawBlurredLines(sourceBitmap, maskStroke, shapeVariant, offsetX, offsetY, interval, inverted, blurRadius, transparency);
                        break;
                    case 13:
                        effectBitmap = ImageEffects.drawBlurredRotatedSquare(sourceBitmap, offsetX, offsetY, maskStroke, shapeSize, fractLength, rotationAngle, inverted, blurRadius, transparency, cornerRadius);
                        break;
                    case 14:
                        effectBitmap = ImageEffects.drawRandomLines(sourceBitmap, partCount, transparency, maskStroke, blurRadius);
                        break;
                    case 15:
                        effectBitmap = ImageEffects.drawScribble(sourceBitmap, fractLength, partCount, transparency, maskStroke, shapeVariant, blurRadius);
                        break;
                    case 16:
                        effectBitmap = ImageEffects.drawBlurredCross(sourceBitmap, maskStroke, 2, rotationAngle, inverted, blurRadius, transparency);
                        break;
                    case 17:
                        effectBitmap = ImageEffects.drawBlurredWave(sourceBitmap, offsetX, offsetY, shapeSize, maskStroke, interval, form, shapeVariant, blurRadius, transparency, cornerRadius, inverted);
                        break;
                    case 18:
                        effectBitmap = ImageEffects.drawNoisyWave(sourceBitmap, offsetX, offsetY, shapeSize, maskStroke, interval, form, shapeVariant, blurRadius, transparency, cornerRadius, inverted);
                        break;
                    case 19:
                        effectBitmap = ImageEffects.drawBlurredOval(sourceBitmap, offsetX, offsetY, shapeSize, maskStroke, fractLength, rotationAngle, inverted, blurRadius, transparency);
                        break;
                    case 91:
                        effectBitmap = ImageEffects.applySelfMask(sourceBitmap, transparency);
                        break;
                    case 92:
                        effectBitmap = ImageEffects.createMaskedBitmap(loadedBitmap, sourceBitmap, inverted, transparency);
                        break;
                    case 93:
                        effectBitmap = ImageEffects.extractColorMask(loadedBitmap, sourceBitmap, inverted, transparency);
                        break;
                    case 94:
                        effectBitmap = ImageEffects.applyStripeMask(sourceBitmap, transparency, shapeVariant, offsetX, offsetY);
                        break;
                    case 95:
                        effectBitmap = ImageEffects.applyAlphaBlend(sourceBitmap, originalBitmap, transparency, shapeVariant);
                        break;
                    case 96:
                    // Modes 96 and 97 build the same bitmap here. They differ only in the preview
                    // the pinch listener draws.
                    case 97:
                        effectBitmap = ImageEffects.createBlankBitmap(shapeVariant, shapeSize);
                        break;
                    default:
                        return;
                }
                // These delegated cases set only this activity's field. This method does not touch
                // ImageEffects.resultBitmap for them.
                resultBitmap = effectBitmap;
                return;
            }
            // Brush mode (101) before any committed stroke on this layer: the layer is
            // drawBlurredText with empty text and fixed defaults (size 200, no stroke, no
            // rotation, align 1).
            if (newLayer) {
                resultBitmap = ImageEffects.drawBlurredText(sourceBitmap, "", 0, 0, 200, fontTypeface, 0, 0, 1, false, blurRadius, transparency, false, false);
                return;
            }
            // Photo used as mask, scaled to cover the output area
            Bitmap bmpBlurPhoto = sourceBitmap;
            // backupBitmap holds the strokes of BrushCanvasView. It is sized to that view, not to
            // the image, so it has to be scaled below.
            Bitmap photoIn = backupBitmap;
            int rotPhoto = transparency;
            Bitmap maskImg6;
            try {
                maskImg6 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError oom) {
                maskImg6 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
            } catch (Exception e6) {
                resultBitmap = null;
                return;
            }
            // The stroke bitmap is scaled to cover the effect area with its aspect ratio kept, and
            // the overflow is cropped equally on both sides.
            int oldHeight = photoIn.getHeight();
            int oldWidth = photoIn.getWidth();
            int availW = ImageEffects.width;
            int availH = ImageEffects.height;
            int finalLeft;
            int finalTop;
            int finalW;
            int finalH;
            // When the area is taller than wide, the heights are matched. For example, an area of
            // 1000×1500 and strokes of 1080×1920 give 1500/1920 × 1080 = 843 × 1500, drawn at left
            // -((843-1000)/2) = 78.
            if (availW < availH) {
                finalW = (int) ((float) availH / oldHeight * oldWidth);
                finalH = availH;
                finalLeft = -((finalW - availW) / 2);
                finalTop = 0;
            } else if (oldHeight > oldWidth) {
                finalW = availW;
                finalH = (int) ((float) availW / oldWidth * oldHeight);
                finalLeft = 0;
                finalTop = -((finalH - availH) / 2);
            } else {
                // Otherwise the heights are matched and the result is centred horizontally.
                finalW = (int) ((float) availH / oldHeight * oldWidth);
                finalH = availH;
                finalLeft = -((finalW - availW) / 2);
                finalTop = 0;
            }
            Bitmap photoScaled = Bitmap.createScaledBitmap(photoIn, finalW, finalH, true);
            Bitmap bmpOut6;
            try {
                bmpOut6 = Bitmap.createBitmap(finalW, finalH, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError oom2) {
                bmpOut6 = Bitmap.createBitmap(finalW, finalH, Bitmap.Config.RGB_565);
            } catch (Exception e7) {
                bmpOut6 = null;
            }
            // If the merge target cannot be allocated, the strokes kept so far on this layer are
            // dropped.
            if (bmpOut6 == null) {
                ImageEffects.firstBitmap = null;
            } else if (ImageEffects.firstBitmap != null) {
                // Darken the new photo onto the previously kept mask, centred on the new size
                int prevW = ImageEffects.firstWidth;
                int prevLeft;
                int prevTop;
                // A kept bitmap of the same size is redrawn at the origin. Otherwise it is centred
                // on the new size. For example, an old width of 900 and a new width of 843 give
                // left -((900-843)/2) = -28.
                if (prevW == finalW && ImageEffects.firstHeight == finalH) {
                    prevTop = 0;
                    prevLeft = 0;
                } else {
                    prevLeft = -((prevW - finalW) / 2);
                    prevTop = -((ImageEffects.firstHeight - finalH) / 2);
                }
                // The kept size is updated first, so the next merge centres against this size.
                ImageEffects.firstWidth = finalW;
                ImageEffects.firstHeight = finalH;
                Paint p6 = new Paint();
                Canvas c6 = new Canvas(bmpOut6);
                c6.drawBitmap(ImageEffects.firstBitmap, prevLeft, prevTop, null);
                // With DARKEN the result alpha is the union of both bitmaps, so strokes from
                // earlier commits stay in the mask along with the new one.
                p6.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                c6.drawBitmap(photoScaled, 0.0F, 0.0F, p6);
                ImageEffects.firstBitmap = bmpOut6;
            } else {
                // First commit on this layer: the scaled strokes are kept as they are.
                ImageEffects.firstWidth = finalW;
                ImageEffects.firstHeight = finalH;
                ImageEffects.firstBitmap = photoScaled;
            }
            Paint p7 = new Paint();
            Canvas c7 = new Canvas(maskImg6);
            c7.drawBitmap(bmpBlurPhoto, 0.0F, 0.0F, null);
            p7.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The accumulated strokes act as the mask, placed at the same crop offset as the
            // scaled bitmap.
            c7.drawBitmap(ImageEffects.firstBitmap, finalLeft, finalTop, p7);
            bitmap = ImageEffects.composeWithBackground(maskImg6, rotPhoto);
            ImageEffects.resultBitmap = bitmap;
        }
        resultBitmap = bitmap;
    }

    /**
     * Returns the _data value of the first row, or null when there is no cursor, no row or no such
     * column. The cursor is closed on both the normal and the exception path, and exceptions are
     * rethrown.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            // getColumnIndex checks first that the column exists, so the getColumnIndexOrThrow
            // below cannot throw.
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0) {
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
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
        return path;
    }

    /**
     * Returns true when write permission is granted. Otherwise it starts the request with code 1
     * and returns false at once, without waiting for the answer. Callers treat false as "not now"
     * and return.
     */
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

    /**
     * Returns to the ring preset of mode 0, sub-mode 0: radius 300, stroke 125, centred, upright
     * and not inverted. scale is set to 300 so that pinching continues from the radius. The method
     * ends by starting a render.
     */
    public void resetEditor() {
        this.currentMode = 0;
        this.canTouch = true;
        this.canEdit = true;
        this.inverted = false;
        this.subMode = 0;

        this.shapeSize = 300;

        this.maskStroke = 125;
        this.rotationAngle = 0;
        this.cornerCount = 0;
        this.starSize = 0;
        this.cornerRadius = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.scale = 300;

        maskStrokeSeek.setProgress(125);
        // Controls are hidden only when the mode or sub-mode changes. The render's onPostExecute
        // then shows the right ones.
        if (!(this.lastMode == this.currentMode && this.lastSubMode == this.subMode)) {
            hideAllControls();
        }

        new ImageProcessTask().execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Without a network connection only a toast appears and the activity stays open. With
     * interstitials enabled and the interval passed, an ad loads behind a non-cancellable dialog,
     * and every outcome leads to the same close confirmation.
     */
    @Override
    public void onBackPressed() {
        if (AdConfig.isNetworkConnected(this)) {
            if (AdConfig.interstitialEnabled) {
                // An interstitial is shown only once the configured interval since the last one has passed
                long current = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                // The time is seconds since the epoch cast to int. "mytime" stores the same unit
                // when an ad closes. For example, with adSeconds 60, an ad closed at t allows the
                // next one from t + 60.
                if ((int) current - prefsHelper.getPrefInt("mytime") >= AdConfig.adSeconds) {

                    final Dialog loadingDialog = new Dialog(this);
                    loadingDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final InterstitialAd interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(AdConfig.interstitialId);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            loadingDialog.dismiss();

                            // The ad is shown only while the activity is at least started.
                            // Otherwise the loaded ad is skipped and no confirmation appears.
                            if (EditorActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            loadingDialog.dismiss();

                            new AlertDialog.Builder(EditorActivity.this).setMessage(EditorActivity.this.getString(R.string.close_editor)).setCancelable(false).setPositiveButton(EditorActivity.this.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EditorActivity.this.finish();
                                }
                            }).setNegativeButton(EditorActivity.this.getString(R.string.no), null).show();
                        }

                        @Override
                        public void onAdClosed() {

                            // Cleared when the interstitial closes, matching onAdOpened, which set
                            // it while the ad was on screen.
                            AppOpenManager.isShowingAd = false;
                            int current = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            // The time is stored only after an ad has actually been seen, so
                            // failed loads do not postpone the next attempt.
                            EditorActivity.this.prefsHelper.putPrefInt("mytime", current);

                            new AlertDialog.Builder(EditorActivity.this).setMessage(EditorActivity.this.getString(R.string.close_editor)).setCancelable(false).setPositiveButton(EditorActivity.this.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EditorActivity.this.finish();
                                }
                            }).setNegativeButton(EditorActivity.this.getString(R.string.no), null).show();
                        }

                        @Override
                        public void onAdOpened() {
                            AppOpenManager.isShowingAd = true;
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdLeftApplication() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // ImageEffects keeps its state in static fields that outlive an activity, so an earlier
        // editor's layers and masks are cleared first.
        resetFilterState();

        layoutInflater = LayoutInflater.from(this);
        prefsHelper = new SharedPrefsHelper(this);
        // Tab windows
        textWindow = layoutInflater.inflate(R.layout.window_text, null, false);
        maskWindow = layoutInflater.inflate(R.layout.window_mask, null, false);
        filterWindow = layoutInflater.inflate(R.layout.window_filter, null, false);
        effectsWindow = layoutInflater.inflate(R.layout.window_effects, null, false);
        colorWindow = layoutInflater.inflate(R.layout.window_color, null, false);
        saveWindow = layoutInflater.inflate(R.layout.window_save, null, false);
        brushWindow = layoutInflater.inflate(R.layout.window_brush, null, false);
        spinAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_center);
        final RelativeLayout relativeLayout = findViewById(R.id.relativeLayout);
        unlockLayout = findViewById(R.id.ll_unlock);
        unlockLayout.setVisibility(View.GONE);
        welcomeLayout = findViewById(R.id.ll_welcome);
        welcomeLayout.setVisibility(View.GONE);

        contentLayout = findViewById(R.id.ll_content);
        headerButton = findViewById(R.id.viewheader);
        contentScroll = findViewById(R.id.scroll_content);
        pictureView = findViewById(R.id.iv_picture);
        previewImage = findViewById(R.id.iv_pictureOver);
        textTab = findViewById(R.id.ib_text);
        maskTab = findViewById(R.id.ib_mask);
        filterTab = findViewById(R.id.ib_filter);
        colorTab = findViewById(R.id.ib_color);
        effectTab = findViewById(R.id.ib_effect);
        backEditorView = findViewById(R.id.backeditor);
        moveXYView = findViewById(R.id.movexy);
        layerAllView = findViewById(R.id.layer_all);
        layerClearView = findViewById(R.id.layer_clear);
        saveNextText = findViewById(R.id.savenext);
        brushTab = findViewById(R.id.ib_brush);
        eraserTab = findViewById(R.id.ib_eraser);
        TextView unlock1 = findViewById(R.id.tv_unlock1);
        TextView unlock2 = findViewById(R.id.tv_unlock2);
        welcomeTextLabel = findViewById(R.id.tv_welcomeText);
        welcomeBrushText = findViewById(R.id.tv_welcomeBrush);
        welcomeEraserText = findViewById(R.id.tv_welcomeEraser);
        welcomeShapesText = findViewById(R.id.tv_welcomeShapes);
        welcomeFilterText = findViewById(R.id.tv_welcomeFilter);
        welcomeEffectsText = findViewById(R.id.tv_welcomeEffects);
        welcomeColorText = findViewById(R.id.tv_welcomeColor);
        loadingButton = findViewById(R.id.ib_loading);
        loadingButton.setVisibility(View.GONE);
        // Text window
        textFontsLayout = textWindow.findViewById(R.id.hsv_text);
        textFontsLayout.setHorizontalScrollBarEnabled(false);
        textStrokeSeek = textWindow.findViewById(R.id.seekTextStroke);
        textRotationText = textWindow.findViewById(R.id.tv_textRotation);
        textRotationSeek = textWindow.findViewById(R.id.seekTextRotation);
        alignText = textWindow.findViewById(R.id.tv_align);
        alignSeek = textWindow.findViewById(R.id.seekAlign);
        fontSansThinButton = textWindow.findViewById(R.id.b_tf1);
        fontViewClickButton = textWindow.findViewById(R.id.fontviewclick);
        fontViewLayout = textWindow.findViewById(R.id.fontviewlay);
        seekViewLayout = textWindow.findViewById(R.id.seekviewlay);
        fontSansLightButton = textWindow.findViewById(R.id.b_tf2);
        fontSansButton = textWindow.findViewById(R.id.b_tf3);
        fontSansBoldButton = textWindow.findViewById(R.id.b_tf4);
        fontSansBlackButton = textWindow.findViewById(R.id.b_tf5);
        fontAbrilButton = textWindow.findViewById(R.id.b_tf6);
        fontAirAmericanaButton = textWindow.findViewById(R.id.b_tf7);
        fontBeonButton = textWindow.findViewById(R.id.b_tf8);
        fontBodrumButton = textWindow.findViewById(R.id.b_tf9);
        fontCourierNewButton = textWindow.findViewById(R.id.b_tf11);
        fontCourierNewBoldButton = textWindow.findViewById(R.id.b_tf12);
        fontCreepsterButton = textWindow.findViewById(R.id.b_tf13);
        fontCrystalButton = textWindow.findViewById(R.id.b_tf14);
        fontFranksButton = textWindow.findViewById(R.id.b_tf18);
        fontFuturaButton = textWindow.findViewById(R.id.b_tf19);
        fontFuturaBoldButton = textWindow.findViewById(R.id.b_tf20);
        fontGraffitiButton = textWindow.findViewById(R.id.b_tf21);
        fontGrandHotelButton = textWindow.findViewById(R.id.b_tf22);
        fontIndieFlowerButton = textWindow.findViewById(R.id.b_tf23);
        fontLcdSolidButton = textWindow.findViewById(R.id.b_tf24);
        fontLcdPhoneButton = textWindow.findViewById(R.id.b_tf25);
        fontMarkerButton = textWindow.findViewById(R.id.b_tf26);
        fontMonotonButton = textWindow.findViewById(R.id.b_tf27);
        fontParkLaneButton = textWindow.findViewById(R.id.b_tf29);
        fontSpikesButton = textWindow.findViewById(R.id.b_tf31);
        fontTimesButton = textWindow.findViewById(R.id.b_tf32);
        fontTimesBoldButton = textWindow.findViewById(R.id.b_tf33);
        fontUnderwoodButton = textWindow.findViewById(R.id.b_tf34);
        fontVarianeScriptButton = textWindow.findViewById(R.id.b_tf35);
        fontYesteryearButton = textWindow.findViewById(R.id.b_tf36);
        fontGamesButton = textWindow.findViewById(R.id.b_tf52);
        fontShatterboxButton = textWindow.findViewById(R.id.b_tf54);
        fontSpaButton = textWindow.findViewById(R.id.b_tf55);
        fontSquaButton = textWindow.findViewById(R.id.b_tf56);
        editTextButton = textWindow.findViewById(R.id.ib_editText);
        invertTextButton = textWindow.findViewById(R.id.ib_invertText);
        rotateTextButton = textWindow.findViewById(R.id.ib_rotateText);
        mirrorTextButton = textWindow.findViewById(R.id.ib_mirrorText);
        highlightTextButton = textWindow.findViewById(R.id.ib_highlightText);
        // Built-in families come from Typeface.create, and bundled fonts are loaded from assets
        // through PolarMath.applyFont. The buttons show each font in its own face.
        fontSansThinButton.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        fontSansLightButton.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        fontSansButton.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        fontSansBoldButton.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        fontSansBlackButton.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        PolarMath.applyFont(this, "fonts/abril.ttf", fontAbrilButton);
        PolarMath.applyFont(this, "fonts/air_americana.ttf", fontAirAmericanaButton);
        PolarMath.applyFont(this, "fonts/beon.ttf", fontBeonButton);
        PolarMath.applyFont(this, "fonts/bodrum.ttf", fontBodrumButton);
        PolarMath.applyFont(this, "fonts/courier_new.ttf", fontCourierNewButton);
        PolarMath.applyFont(this, "fonts/courier_new_bold.ttf", fontCourierNewBoldButton);
        PolarMath.applyFont(this, "fonts/creepster.ttf", fontCreepsterButton);
        PolarMath.applyFont(this, "fonts/crystal.ttf", fontCrystalButton);
        PolarMath.applyFont(this, "fonts/franks.ttf", fontFranksButton);
        PolarMath.applyFont(this, "fonts/futura.ttf", fontFuturaButton);
        PolarMath.applyFont(this, "fonts/futura_bold.ttf", fontFuturaBoldButton);
        PolarMath.applyFont(this, "fonts/graffiti.ttf", fontGraffitiButton);
        PolarMath.applyFont(this, "fonts/grand_hotel.ttf", fontGrandHotelButton);
        PolarMath.applyFont(this, "fonts/indie_flower.ttf", fontIndieFlowerButton);
        PolarMath.applyFont(this, "fonts/lcd_solid.ttf", fontLcdSolidButton);
        PolarMath.applyFont(this, "fonts/lcd_phone.ttf", fontLcdPhoneButton);
        PolarMath.applyFont(this, "fonts/marker.ttf", fontMarkerButton);
        PolarMath.applyFont(this, "fonts/monoton.ttf", fontMonotonButton);
        PolarMath.applyFont(this, "fonts/park_lane.ttf", fontParkLaneButton);
        PolarMath.applyFont(this, "fonts/spikes.ttf", fontSpikesButton);
        PolarMath.applyFont(this, "fonts/times_new_roman.ttf", fontTimesButton);
        PolarMath.applyFont(this, "fonts/times_new_roman_bold.ttf", fontTimesBoldButton);
        PolarMath.applyFont(this, "fonts/underwood.ttf", fontUnderwoodButton);
        PolarMath.applyFont(this, "fonts/variane_script.ttf", fontVarianeScriptButton);
        PolarMath.applyFont(this, "fonts/yesteryear.ttf", fontYesteryearButton);
        PolarMath.applyFont(this, "fonts/games.ttf", fontGamesButton);
        PolarMath.applyFont(this, "fonts/shatterbox.ttf", fontShatterboxButton);
        PolarMath.applyFont(this, "fonts/spa.ttf", fontSpaButton);
        PolarMath.applyFont(this, "fonts/squa.ttf", fontSquaButton);
        // Mask window
        maskScroll = maskWindow.findViewById(R.id.hsv_mask);
        maskScroll.setHorizontalScrollBarEnabled(false);
        maskStrokeSeek = maskWindow.findViewById(R.id.seekMaskStroke);
        cornersSeek = maskWindow.findViewById(R.id.seekCorners);
        starSizeSeek = maskWindow.findViewById(R.id.seekStarSize);
        cornerRadiusSeek = maskWindow.findViewById(R.id.seekCornerRadius);
        maskRotationSeek = maskWindow.findViewById(R.id.seekMaskRotation);
        linesSeek = maskWindow.findViewById(R.id.seekLines);
        linesXSeek = maskWindow.findViewById(R.id.seekLinesX);
        fractureSeek = maskWindow.findViewById(R.id.seekFracture);
        fractLengthSeek = maskWindow.findViewById(R.id.seekFractLength);
        intervalSeek = maskWindow.findViewById(R.id.seekInterval);
        interval2Seek = maskWindow.findViewById(R.id.seekInterval2);
        formSeek = maskWindow.findViewById(R.id.seekForm);
        partNumberSeek = maskWindow.findViewById(R.id.seekPartNumber);
        maskStrokeText = maskWindow.findViewById(R.id.tv_maskStroke);
        maskRotationText = maskWindow.findViewById(R.id.tv_maskRotation);
        cornersText = maskWindow.findViewById(R.id.tv_corners);
        starSizeText = maskWindow.findViewById(R.id.tv_starSize);
        cornerRadiusText = maskWindow.findViewById(R.id.tv_cornerRadius);
        linesText = maskWindow.findViewById(R.id.tv_lines);
        fractureText = maskWindow.findViewById(R.id.tv_fracture);
        fractLengthText = maskWindow.findViewById(R.id.tv_fractLength);
        intervalText = maskWindow.findViewById(R.id.tv_interval);
        formText = maskWindow.findViewById(R.id.tv_form);
        partNumberText = maskWindow.findViewById(R.id.tv_partNumber);
        presetRingButton = maskWindow.findViewById(R.id.ib_presetRing);
        presetTriButton = maskWindow.findViewById(R.id.ib_presetTri);
        presetSquareButton = maskWindow.findViewById(R.id.ib_presetSquare);
        presetPolyButton = maskWindow.findViewById(R.id.ib_presetPoly);
        presetStarButton = maskWindow.findViewById(R.id.ib_presetStar);
        presetFrameButton = maskWindow.findViewById(R.id.ib_presetFrame);
        presetHeartButton = maskWindow.findViewById(R.id.ib_presetHeart);
        presetLinesButton = maskWindow.findViewById(R.id.ib_presetLines);
        presetLineButton = maskWindow.findViewById(R.id.ib_presetLine);
        presetPortalButton = maskWindow.findViewById(R.id.ib_presetPortal);
        presetMwButton = maskWindow.findViewById(R.id.ib_presetMW);
        presetWmButton = maskWindow.findViewById(R.id.ib_presetWM);
        presetRectButton = maskWindow.findViewById(R.id.ib_presetRect);
        presetWebButton = maskWindow.findViewById(R.id.ib_presetWeb);
        presetRainButton = maskWindow.findViewById(R.id.ib_presetRain);
        presetHalfButton = maskWindow.findViewById(R.id.ib_presetHalf);
        presetLevelButton = maskWindow.findViewById(R.id.ib_presetLevel);
        presetEqButton = maskWindow.findViewById(R.id.ib_presetEQ);
        presetXButton = maskWindow.findViewById(R.id.ib_presetX);
        presetWaveButton = maskWindow.findViewById(R.id.ib_presetWave);
        presetZButton = maskWindow.findViewById(R.id.ib_presetZ);
        presetParticleButton = maskWindow.findViewById(R.id.ib_presetParticle);
        rotateMaskButton = maskWindow.findViewById(R.id.b_rotateMask);
        generateButton = maskWindow.findViewById(R.id.b_generate);
        invertMaskButton = maskWindow.findViewById(R.id.b_invertMask);
        gesturesMaskText = maskWindow.findViewById(R.id.tv_gesturesMask);
        gestMoveMaskButton = maskWindow.findViewById(R.id.ib_gestMoveMask);
        gestResizeMaskButton = maskWindow.findViewById(R.id.ib_gestResizeMask);
        // Filter window
        filterScroll = filterWindow.findViewById(R.id.hsv_filter);
        filterScroll.setHorizontalScrollBarEnabled(false);
        filter1Button = filterWindow.findViewById(R.id.ib_filter1);
        filter2Button = filterWindow.findViewById(R.id.ib_filter2);
        filter3Button = filterWindow.findViewById(R.id.ib_filter3);
        filter4Button = filterWindow.findViewById(R.id.ib_filter4);
        filter5Button = filterWindow.findViewById(R.id.ib_filter5);
        filter6Button = filterWindow.findViewById(R.id.ib_filter6);
        filter7Button = filterWindow.findViewById(R.id.ib_filter7);
        filter8Button = filterWindow.findViewById(R.id.ib_filter8);
        filter9Button = filterWindow.findViewById(R.id.ib_filter9);
        filter11Button = filterWindow.findViewById(R.id.ib_filter11);
        filter1Layout = filterWindow.findViewById(R.id.ll_filter1);
        filter2Layout = filterWindow.findViewById(R.id.ll_filter2);
        filter3Layout = filterWindow.findViewById(R.id.ll_filter3);
        filter4Layout = filterWindow.findViewById(R.id.ll_filter4);
        filter5Layout = filterWindow.findViewById(R.id.ll_filter5);
        filter6Layout = filterWindow.findViewById(R.id.ll_filter6);
        filter7Layout = filterWindow.findViewById(R.id.ll_filter7);
        filter9Layout = filterWindow.findViewById(R.id.ll_filter9);
        filter11Layout = filterWindow.findViewById(R.id.ll_filter11);
        invertFilterButton = filterWindow.findViewById(R.id.b_invertFilter);
        rotateFilterButton = filterWindow.findViewById(R.id.b_rotateFilter);
        gesturesFilterText = filterWindow.findViewById(R.id.tv_gesturesFilter);
        gestMoveFilterButton = filterWindow.findViewById(R.id.ib_gestMoveFilter);
        gestResizeFilterButton = filterWindow.findViewById(R.id.ib_gestResizeFilter);
        // Filter-specific controls start hidden. The render's onPostExecute shows those of the
        // chosen filter.
        gesturesFilterText.setVisibility(View.GONE);
        gestMoveFilterButton.setVisibility(View.GONE);
        gestResizeFilterButton.setVisibility(View.GONE);
        invertFilterButton.setVisibility(View.GONE);
        rotateFilterButton.setVisibility(View.GONE);
        filter9Layout.setVisibility(View.GONE);
        // Effects window
        saturationSeek = effectsWindow.findViewById(R.id.seekSaturation);
        transparencySeek = effectsWindow.findViewById(R.id.seekTransparency);
        glowSeek = effectsWindow.findViewById(R.id.seekGlow);
        exposureSeek = effectsWindow.findViewById(R.id.seekExposure);
        discolorSeek = effectsWindow.findViewById(R.id.seekDiscolor);
        modeButton = effectsWindow.findViewById(R.id.b_mode);
        mode2Button = effectsWindow.findViewById(R.id.b_mode2);
        restoreBgButton = effectsWindow.findViewById(R.id.b_restoreBg);
        // Color window
        color1Button = colorWindow.findViewById(R.id.ib_color1);
        color2Button = colorWindow.findViewById(R.id.ib_color2);
        color3Button = colorWindow.findViewById(R.id.ib_color3);
        color4Button = colorWindow.findViewById(R.id.ib_color4);
        color5Button = colorWindow.findViewById(R.id.ib_color5);
        color6Button = colorWindow.findViewById(R.id.ib_color6);
        color11Button = colorWindow.findViewById(R.id.ib_color11);
        color12Button = colorWindow.findViewById(R.id.ib_color12);
        color13Button = colorWindow.findViewById(R.id.ib_color13);
        color14Button = colorWindow.findViewById(R.id.ib_color14);
        color15Button = colorWindow.findViewById(R.id.ib_color15);
        color16Button = colorWindow.findViewById(R.id.ib_color16);
        colorLight1Button = colorWindow.findViewById(R.id.ib_colorl1);
        colorLight2Button = colorWindow.findViewById(R.id.ib_colorl2);
        colorLight3Button = colorWindow.findViewById(R.id.ib_colorl3);
        colorLight4Button = colorWindow.findViewById(R.id.ib_colorl4);
        colorLight5Button = colorWindow.findViewById(R.id.ib_colorl5);
        colorLight6Button = colorWindow.findViewById(R.id.ib_colorl6);
        colors1Button = colorWindow.findViewById(R.id.ib_colors1);
        colors2Button = colorWindow.findViewById(R.id.ib_colors2);
        colors3Button = colorWindow.findViewById(R.id.ib_colors3);
        colors4Button = colorWindow.findViewById(R.id.ib_colors4);
        colors5Button = colorWindow.findViewById(R.id.ib_colors5);
        colors6Button = colorWindow.findViewById(R.id.ib_colors6);
        whiteColorButton = colorWindow.findViewById(R.id.b_whiteColor);
        blackColorButton = colorWindow.findViewById(R.id.b_blackColor);
        selectColorButton = colorWindow.findViewById(R.id.b_selectColor);
        selectColor2Button = colorWindow.findViewById(R.id.b_selectColor2);
        randomColorButton = colorWindow.findViewById(R.id.b_randomColor);
        randomGradientButton = colorWindow.findViewById(R.id.b_randomGradient);
        rotateColorButton = colorWindow.findViewById(R.id.b_rotateColor);
        swapColorsButton = colorWindow.findViewById(R.id.b_swapColors);
        removeGradientButton = colorWindow.findViewById(R.id.b_removeGradient);
        gradient1Button = colorWindow.findViewById(R.id.ib_gradient1);
        gradient2Button = colorWindow.findViewById(R.id.ib_gradient2);
        gradient3Button = colorWindow.findViewById(R.id.ib_gradient3);
        gradient4Button = colorWindow.findViewById(R.id.ib_gradient4);
        gradient5Button = colorWindow.findViewById(R.id.ib_gradient5);
        gradient6Button = colorWindow.findViewById(R.id.ib_gradient6);
        gradient7Button = colorWindow.findViewById(R.id.ib_gradient7);
        gradient8Button = colorWindow.findViewById(R.id.ib_gradient8);
        gradient9Button = colorWindow.findViewById(R.id.ib_gradient9);
        gradientType1Button = colorWindow.findViewById(R.id.ib_gdtype1);
        gradientType2Button = colorWindow.findViewById(R.id.ib_gdtype2);
        gradientType3Button = colorWindow.findViewById(R.id.ib_gdtype3);
        // Save window
        savingText = saveWindow.findViewById(R.id.tv_saving);
        savingButton = saveWindow.findViewById(R.id.ib_saving);
        shareButton = saveWindow.findViewById(R.id.b_share);
        promoText = saveWindow.findViewById(R.id.tv_promo);
        promoLayout = saveWindow.findViewById(R.id.ll_promo);
        promoButton = saveWindow.findViewById(R.id.ib_promo);
        promo2Text = saveWindow.findViewById(R.id.tv_promo2);
        promo2Layout = saveWindow.findViewById(R.id.ll_promo2);
        promo2Button = saveWindow.findViewById(R.id.ib_promo2);
        shareButton.setVisibility(View.GONE);
        promoLayout.setVisibility(View.GONE);
        promo2Layout.setVisibility(View.GONE);
        // Brush window
        clearButton = brushWindow.findViewById(R.id.b_clear);
        brushSeek = brushWindow.findViewById(R.id.seekBrush);
        brushGlowSeek = brushWindow.findViewById(R.id.seekBrushGlow);
        brushGlowText = brushWindow.findViewById(R.id.tv_brushGlow);
        brushModeButton = brushWindow.findViewById(R.id.b_brushMode);
        hardEraserSeek = brushWindow.findViewById(R.id.seekHardEraser);
        hardEraserText = brushWindow.findViewById(R.id.tv_hardEraser);
        // Image passed in by a send action or by the widget
        Intent intent = getIntent();
        // An image sent with EXTRA_STREAM takes priority over the "imageUri" extra. If neither is
        // present imageUri stays null, LoadImageTask ends in its catch, and the tabs are never
        // enabled.
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

        if (null != uri) {
            imageUri = uri;
        } else {
            imageUri = intent.getParcelableExtra("imageUri");
        }

        // finish() does not end onCreate. The image load and the rest of the setup still run.
        if (!checkStoragePermission()) {
            finish();
        }
        new LoadImageTask().execute();
        // Both drawing views are created here but attached only when the brush or eraser tab is
        // opened.
        brushCanvas = new BrushCanvasView(this);
        eraserCanvas = new EraserCanvasView(this);
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // Round joins and caps let the quadratic segments of a stroke meet without gaps or
        // corners.
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // applyBlurMask needs strokePaint, so this call must follow its creation.
        applyBlurMask();
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        gestureDetector = new GestureDetector(this, new ScrollGestureListener());

        // Save button
        saveNextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfig.isNetworkConnected(EditorActivity.this)) {

                    if (AdConfig.interstitialEnabled) {
                        if ((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefsHelper.getPrefInt("mytime") >= AdConfig.adSeconds) {

                            final Dialog alertDialog = new Dialog(EditorActivity.this);
                            View dialogView = LayoutInflater.from(EditorActivity.this).inflate(R.layout.ad_load_dialog, null);
                            alertDialog.setContentView(dialogView);
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final InterstitialAd mInterstitialAd = new InterstitialAd(EditorActivity.this);
                            mInterstitialAd.setAdUnitId(AdConfig.interstitialId);
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());

                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    AppOpenManager.isShowingAd = false;
                                    int currentTimeSecond = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    prefsHelper.putPrefInt("mytime", currentTimeSecond);
                                    // A save needs permission, a rendered result and no task or
                                    // drag in progress. Otherwise a toast asks the user to edit
                                    // first.
                                    if (checkStoragePermission() && resultBitmap != null && !isLoading
                                            && !busy) {
                                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                                                .format(Calendar.getInstance().getTime());
                                        // The file name is the app name plus the local time as
                                        // yyyyMMdd_HHmmss.
                                        final String imageFileName = getString(R.string.app_name) + "_" + timeStamp;
                                        // Stored so the share button can find the same file.
                                        savedFileName = imageFileName;
                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                super.onPostExecute(aVoid);
                                                isLoading = false;
                                                savingButton.setVisibility(View.VISIBLE);
                                                savingText.setText(getString(R.string.saved));
                                                // Both branches hide the editing panel after saving.
                                                if (contentScroll.getVisibility() == View.VISIBLE) {
                                                    contentScroll.setVisibility(View.GONE);
                                                } else {
                                                    contentScroll.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();
                                                isLoading = true;

                                                shareButton.setVisibility(View.GONE);
                                                savingText.setText(getString(R.string.saving));
                                                savingButton.setVisibility(View.GONE);
                                                promoLayout.setVisibility(View.GONE);
                                                promo2Layout.setVisibility(View.GONE);
                                                loadingButton.setVisibility(View.VISIBLE);
                                                loadingButton.startAnimation(spinAnimation);

                                            }

                                            @Override
                                            protected Void doInBackground(Void... params) {

                                                // The path lookups only fill AdConfig fields and the
                                                // log. The image itself is written to Pictures/<app
                                                // name>.
                                                AdConfig.imagePath = getPathFromUri(getApplicationContext(), imageUri);
                                                AdConfig.outputDirectory = AdConfig.imagePath == null ? null : new File(AdConfig.imagePath).getParent();
                                                String imageName = AdConfig.imagePath == null ? null : AdConfig.imagePath.substring(AdConfig.imagePath.lastIndexOf("/") + 1);
                                                Log.e("aaa", "1 " + AdConfig.imagePath);
                                                Log.e("aaa", "2 " + AdConfig.outputDirectory);
                                                Log.e("aaa", "3 " + imageName);

                                                try {
                                                    // The adjusted picture and the effect result are
                                                    // combined by ImageEffects.overlay and written on
                                                    // the worker thread. The catch also covers
                                                    // saveBitmap's FileNotFoundException, which is an
                                                    // IOException.
                                                    saveBitmap(imageFileName, ImageEffects.overlay(originalBitmap, resultBitmap));
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                                return null;
                                            }
                                        }.execute();
                                    } else {
                                        Toast.makeText(EditorActivity.this, "Edit Something For Go Further", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    alertDialog.dismiss();
                                    // When the ad fails to load, the save runs as if no ad had
                                    // been due.
                                    if (checkStoragePermission() && resultBitmap != null && !isLoading
                                            && !busy) {
                                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                                                .format(Calendar.getInstance().getTime());
                                        final String imageFileName = getString(R.string.app_name) + "_" + timeStamp;
                                        savedFileName = imageFileName;
                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                super.onPostExecute(aVoid);
                                                isLoading = false;
                                                savingButton.setVisibility(View.VISIBLE);
                                                savingText.setText(getString(R.string.saved));
                                                if (contentScroll.getVisibility() == View.VISIBLE) {
                                                    contentScroll.setVisibility(View.GONE);
                                                } else {
                                                    contentScroll.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();
                                                isLoading = true;

                                                shareButton.setVisibility(View.GONE);
                                                savingText.setText(getString(R.string.saving));
                                                savingButton.setVisibility(View.GONE);
                                                promoLayout.setVisibility(View.GONE);
                                                promo2Layout.setVisibility(View.GONE);
                                                loadingButton.setVisibility(View.VISIBLE);
                                                loadingButton.startAnimation(spinAnimation);

                                            }

                                            @Override
                                            protected Void doInBackground(Void... params) {

                                                AdConfig.imagePath = getPathFromUri(getApplicationContext(), imageUri);
                                                AdConfig.outputDirectory = AdConfig.imagePath == null ? null : new File(AdConfig.imagePath).getParent();
                                                String imageName = AdConfig.imagePath == null ? null : AdConfig.imagePath.substring(AdConfig.imagePath.lastIndexOf("/") + 1);
                                                Log.e("aaa", "1 " + AdConfig.imagePath);
                                                Log.e("aaa", "2 " + AdConfig.outputDirectory);
                                                Log.e("aaa", "3 " + imageName);

                                                try {
                                                    saveBitmap(imageFileName, ImageEffects.overlay(originalBitmap, resultBitmap));
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                                return null;
                                            }
                                        }.execute();
                                    } else {
                                        Toast.makeText(EditorActivity.this, "Edit Something For Go Further", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdLoaded() {
                                    alertDialog.dismiss();

                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                    AppOpenManager.isShowingAd = true;
                                }
                            });

                        } else {
                            // Interval not passed yet: save without an ad.
                            if (checkStoragePermission() && resultBitmap != null && !isLoading
                                    && !busy) {
                                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                                        .format(Calendar.getInstance().getTime());
                                final String imageFileName = getString(R.string.app_name) + "_" + timeStamp;
                                savedFileName = imageFileName;
                                new AsyncTask<Void, Void, Void>() {

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        isLoading = false;
                                        savingButton.setVisibility(View.VISIBLE);
                                        savingText.setText(getString(R.string.saved));
                                        if (contentScroll.getVisibility() == View.VISIBLE) {
                                            contentScroll.setVisibility(View.GONE);
                                        } else {
                                            contentScroll.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                        isLoading = true;

                                        shareButton.setVisibility(View.GONE);
                                        savingText.setText(getString(R.string.saving));
                                        savingButton.setVisibility(View.GONE);
                                        promoLayout.setVisibility(View.GONE);
                                        promo2Layout.setVisibility(View.GONE);
                                        loadingButton.setVisibility(View.VISIBLE);
                                        loadingButton.startAnimation(spinAnimation);

                                    }

                                    @Override
                                    protected Void doInBackground(Void... params) {

                                        AdConfig.imagePath = getPathFromUri(getApplicationContext(), imageUri);
                                        AdConfig.outputDirectory = AdConfig.imagePath == null ? null : new File(AdConfig.imagePath).getParent();
                                        String imageName = AdConfig.imagePath == null ? null : AdConfig.imagePath.substring(AdConfig.imagePath.lastIndexOf("/") + 1);
                                        Log.e("aaa", "1 " + AdConfig.imagePath);
                                        Log.e("aaa", "2 " + AdConfig.outputDirectory);
                                        Log.e("aaa", "3 " + imageName);

                                        try {
                                            saveBitmap(imageFileName, ImageEffects.overlay(originalBitmap, resultBitmap));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                        return null;
                                    }
                                }.execute();
                            } else {
                                Toast.makeText(EditorActivity.this, "Edit Something For Go Further", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Interstitials disabled: save at once.
                        if (checkStoragePermission() && resultBitmap != null && !isLoading
                                && !busy) {
                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                                    .format(Calendar.getInstance().getTime());
                            final String imageFileName = getString(R.string.app_name) + "_" + timeStamp;
                            savedFileName = imageFileName;
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    isLoading = false;
                                    savingButton.setVisibility(View.VISIBLE);
                                    savingText.setText(getString(R.string.saved));
                                    if (contentScroll.getVisibility() == View.VISIBLE) {
                                        contentScroll.setVisibility(View.GONE);
                                    } else {
                                        contentScroll.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    isLoading = true;

                                    shareButton.setVisibility(View.GONE);
                                    savingText.setText(getString(R.string.saving));
                                    savingButton.setVisibility(View.GONE);
                                    promoLayout.setVisibility(View.GONE);
                                    promo2Layout.setVisibility(View.GONE);
                                    loadingButton.setVisibility(View.VISIBLE);
                                    loadingButton.startAnimation(spinAnimation);

                                }

                                @Override
                                protected Void doInBackground(Void... params) {

                                    AdConfig.imagePath = getPathFromUri(getApplicationContext(), imageUri);
                                    AdConfig.outputDirectory = AdConfig.imagePath == null ? null : new File(AdConfig.imagePath).getParent();
                                    String imageName = AdConfig.imagePath == null ? null : AdConfig.imagePath.substring(AdConfig.imagePath.lastIndexOf("/") + 1);
                                    Log.e("aaa", "1 " + AdConfig.imagePath);
                                    Log.e("aaa", "2 " + AdConfig.outputDirectory);
                                    Log.e("aaa", "3 " + imageName);

                                    try {
                                        saveBitmap(imageFileName, ImageEffects.overlay(originalBitmap, resultBitmap));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    return null;
                                }
                            }.execute();
                        } else {
                            Toast.makeText(EditorActivity.this, "Edit Something For Go Further", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(EditorActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Clears all layers after confirmation. isLoading is set before the dialog opens so
        // nothing else starts while it is open. "No", an attempt with only one layer, and the
        // started render's onPostExecute each clear it again.
        layerClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageEffects.resultBitmap == null || isLoading || busy)
                    return;
                isLoading = true;
                new AlertDialog.Builder(EditorActivity.this)
                        .setMessage(getString(R.string.clear_layers))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // With only the first layer there is nothing to clear, and the
                                // toast just names layer 1.
                                if (layerCount == 0) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.layer) + (layerCount + 1), Toast.LENGTH_SHORT).show();
                                    isLoading = false;
                                    return;
                                }
                                layerCount = 0;
                                // Dropping the background and the result makes the next render
                                // start from the bare picture.
                                ImageEffects.backgroundBitmap = null;
                                ImageEffects.resultBitmap = null;
                                Toast.makeText(EditorActivity.this, getString(R.string.layer) + (layerCount + 1), Toast.LENGTH_SHORT).show();
                                new ImageProcessTask().execute();
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                isLoading = false;
                            }
                        }).show();
            }
        });
        // Adds a layer after confirmation. The current result becomes the background, and the
        // per-layer masks and frames are cleared.
        layerAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(EditorActivity.this)
                        .setMessage(getString(R.string.add_new_layer))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                layerCount++;
                                Toast.makeText(getApplicationContext(), getString(R.string.layer) + (layerCount + 1), Toast.LENGTH_SHORT).show();
                                // Later effects are composed over this background.
                                ImageEffects.backgroundBitmap = ImageEffects.resultBitmap;
                                ImageEffects.resultBitmap = null;
                                ImageEffects.firstBitmap = null;
                                ImageEffects.previousFrame = null;
                                // Brush mode starts the new layer with its empty first layer
                                // instead of the old strokes.
                                newLayer = true;
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                isLoading = false;
                            }
                        }).show();
            }
        });
        moveXYView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                if (!canEdit)
                    return;
                // Steps through moveMode 0 → 1 → 2 → 3 → 0. moveLocked is false only at 3, which
                // stops dragging.
                moveMode = moveMode + 1;
                if (moveMode == 3) {
                    moveLocked = false;
                } else {
                    moveLocked = true;
                }
                if (moveMode == 4)
                    moveMode = 0;
                // Rebuilding the menu changes the move icon to the new mode.
                invalidateOptionsMenu();
            }
        });
        backEditorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorActivity.this.onBackPressed();
            }
        });
        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentScroll.getVisibility() == View.VISIBLE) {
                    headerButton.setImageResource(R.drawable.ic_swipe_y);
                    contentScroll.setVisibility(View.GONE);
                } else {
                    headerButton.setImageResource(R.drawable.ic_swipe_x);
                    contentScroll.setVisibility(View.VISIBLE);
                }
            }
        });

        // Pattern shared by every seek bar below. A drag stores the value and draws a quick
        // preview. The touch sets busy so other actions wait. Release starts the full render,
        // whose onPostExecute clears busy.
        brushSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made while a task runs are dropped. The bar moves but the field keeps
                // its old value.
                if (isLoading) return;
                strokeWidth = progress;
                try {
                    // Preview errors are ignored, since the full render follows on release.
                    previewImage.setImageBitmap(ImageEffects.drawRegularPolygon(0, 0, progress, 0, 0, 0, 0, 0));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // If a task is running at release, busy stays set until that task's onPostExecute
                // clears it.
                if (isLoading) return;

                // The brush width reaches strokePaint only here, on release.
                applyBlurMask();

                busy = false;

                // The brush-size preview is replaced by the current result, or by the plain
                // picture if there is none.
                if (resultBitmap != null) {
                    previewImage.setImageBitmap(resultBitmap);
                } else {
                    previewImage.setImageBitmap(loadedBitmap);
                }
            }
        });
        brushGlowSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                brushGlow = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                applyBlurMask();
                busy = false;
            }
        });
        hardEraserSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                gaussianBlurRadius = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                applyBlurMask();
                busy = false;
            }
        });
        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                saturation = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                // Saturation needs a new desaturated base, so FilterTask is used instead of
                // ImageProcessTask.
                new FilterTask().execute();
            }
        });
        transparencySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                transparency = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new FilterTask().execute();
            }
        });
        glowSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                blurRadius = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new FilterTask().execute();
            }
        });
        exposureSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                exposure = progress;
                // Above exposure 30 the stroke colour switches to black. restoreBgButton resets it
                // to white.
                ImageEffects.strokeColor = (progress > 30) ? Color.BLACK : Color.WHITE;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                // Exposure and discolour change only the picture underneath, which PreviewTask
                // rebuilds.
                new PreviewTask().execute();
            }
        });
        discolorSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                discolor = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new PreviewTask().execute();
            }
        });
        textStrokeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                textStroke = progress;
                try {
                    previewImage.setImageBitmap(ImageEffects.drawText(textContent, offsetX, offsetY, shapeSize, fontTypeface, progress, rotationAngle, textAlign, textMirrored, textHighlighted));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        textRotationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's 0 to 360 maps to -180° to 180°, so progress 180 is 0°. The label
                // updates even while loading.
                progress = progress - 180;
                textRotationText.setText(getString(R.string.rotation) + progress);
                if (isLoading)
                    return;
                rotationAngle = progress;
                try {
                    previewImage.setImageBitmap(ImageEffects.drawText(textContent, offsetX, offsetY, shapeSize, fontTypeface, textStroke, progress, textAlign, textMirrored, textHighlighted));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        alignSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alignText.setText(getString(R.string.align));
                if (isLoading)
                    return;
                textAlign = progress;
                try {
                    previewImage.setImageBitmap(ImageEffects.drawText(textContent, offsetX, offsetY, shapeSize, fontTypeface, textStroke, rotationAngle, progress, textMirrored, textHighlighted));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        maskStrokeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                maskStroke = progress;
                try {
                    switch (currentMode) {
                        case 4:
                            previewImage.setImageBitmap(ImageEffects.drawRandomCurve(progress, shapeVariant, fractLength, fracture, regenerate));
                            break;
                        case 13:
                            previewImage.setImageBitmap(ImageEffects.drawSquare(offsetX, offsetY, progress, shapeSize, fractLength, rotationAngle, cornerRadius));
                            break;
                        case 0:
                            previewImage.setImageBitmap(ImageEffects.drawRegularPolygon(offsetX, offsetY, shapeSize, progress, cornerCount, starSize, cornerRadius, rotationAngle));
                            break;
                        case 1:
                            previewImage.setImageBitmap(ImageEffects.drawCrossLines(progress, lineMode, rotationAngle));
                            break;
                        case 7:
                            previewImage.setImageBitmap(ImageEffects.drawDrop(offsetX, offsetY, progress, shapeSize, rotationAngle));
                            break;
                        case 8:
                            // In particle mode the stroke is a fifth of the bar's value. For
                            // example, 100 gives 20.
                            if (progress != 0)
                                maskStroke = progress / 5;
                            previewImage.setImageBitmap(ImageEffects.drawRegularPolygon(0, 0, shapeSize, maskStroke, 0, 0, 0, 0));
                            break;
                        case 9:
                        case 10:
                            previewImage.setImageBitmap(ImageEffects.drawRectangle(offsetX, offsetY, progress, shapeSize, rotationAngle, cornerRadius));
                            break;
                        case 17:
                        case 18:
                            previewImage.setImageBitmap(ImageEffects.drawWave(offsetX, offsetY, shapeSize, progress, interval, form, shapeVariant, cornerRadius));
                            break;
                        case 19:
                            previewImage.setImageBitmap(ImageEffects.drawOval(offsetX, offsetY, shapeSize, progress, rotationAngle, fractLength));
                            break;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        maskRotationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progress = progress - 180;
                maskRotationText.setText(getString(R.string.rotation) + progress);
                if (isLoading)
                    return;
                rotationAngle = progress;
                try {
                    switch (currentMode) {
                        case 0:
                            previewImage.setImageBitmap(ImageEffects.drawRegularPolygon(offsetX, offsetY, shapeSize, maskStroke, cornerCount, starSize, cornerRadius, progress));
                            break;
                        case 13:
                            previewImage.setImageBitmap(ImageEffects.drawSquare(offsetX, offsetY, maskStroke, shapeSize, fractLength, progress, cornerRadius));
                            break;
                        case 16:
                            previewImage.setImageBitmap(ImageEffects.drawCrossLines(maskStroke, 2, progress));
                            break;
                        case 19:
                            previewImage.setImageBitmap(ImageEffects.drawOval(offsetX, offsetY, shapeSize, maskStroke, progress, fractLength));
                            break;
                        case 6:
                            previewImage.setImageBitmap(ImageEffects.drawText(textContent, offsetX, offsetY, shapeSize, fontTypeface, textStroke, progress, textAlign, textMirrored, textHighlighted));
                            break;
                        case 7:
                            previewImage.setImageBitmap(ImageEffects.drawDrop(offsetX, offsetY, maskStroke, shapeSize, progress));
                            break;
                        case 9:
                            previewImage.setImageBitmap(ImageEffects.drawHeart(offsetX, offsetY, maskStroke, shapeSize, progress));
                            break;
                        case 10:
                            previewImage.setImageBitmap(ImageEffects.drawRectangle(offsetX, offsetY, maskStroke, shapeSize, progress, cornerRadius));
                            break;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                // The face-detection toast appears once per activity, the first time mode 9 is
                // used.
                if (currentMode == 9 && !faceHintShown) {
                    faceHintShown = true;
                    Toast.makeText(getApplicationContext(), getString(R.string.face_detection_disabled), Toast.LENGTH_SHORT).show();
                }
                new ImageProcessTask().execute();
            }
        });
        cornersSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Bar 0 means 3 corners, and presets write cornerCount - 3 back to the bar. For
                // example, progress 3 gives a hexagon.
                progress = progress + 3;
                cornersText.setText(getString(R.string.corners) + progress);
                if (isLoading)
                    return;
                cornerCount = progress;
                try {
                    previewImage.setImageBitmap(ImageEffects.drawRegularPolygon(offsetX, offsetY, shapeSize, maskStroke, progress, starSize, cornerRadius, rotationAngle));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        starSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                // starSize is at least 1, so moving this bar always turns the shape into a star.
                // Inner radius 0 would mean a plain polygon.
                starSize = progress + 1;
                try {
                    previewImage.setImageBitmap(ImageEffects.drawRegularPolygon(offsetX, offsetY, shapeSize, maskStroke, cornerCount, starSize, cornerRadius, rotationAngle));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        cornerRadiusSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                cornerRadius = progress;
                try {
                    switch (currentMode) {
                        case 10:
                            previewImage.setImageBitmap(ImageEffects.drawRectangle(offsetX, offsetY, maskStroke, shapeSize, rotationAngle, progress));
                            break;
                        case 13:
                            previewImage.setImageBitmap(ImageEffects.drawSquare(offsetX, offsetY, maskStroke, shapeSize, fractLength, rotationAngle, progress));
                            break;
                        case 17:
                        case 18:
                            previewImage.setImageBitmap(ImageEffects.drawWave(offsetX, offsetY, shapeSize, maskStroke, interval, form, shapeVariant, progress));
                            break;
                        default:
                            previewImage.setImageBitmap(ImageEffects.drawRegularPolygon(offsetX, offsetY, shapeSize, maskStroke, cornerCount, starSize, progress, rotationAngle));
                            break;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        linesSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                // linesSeek progress 0 means one line.
                lineCount = progress + 1;
                linesText.setText(getString(R.string.lines) + lineCount);
                try {
                    previewImage.setImageBitmap(ImageEffects.drawRepeatedLines(offsetX, offsetY, maskStroke, lineMode, lineCount, interval));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        linesXSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                // linesXSeek keeps the raw progress (0 to 3) in lineCount and maps it to lineMode
                // 0, 13, 134 or 1234. The label shows progress + 1.
                lineCount = progress;
                linesText.setText(getString(R.string.lines) + (progress + 1));
                switch (lineCount) {
                    case 0:
                        lineMode = 0;
                        maskRotationSeek.setEnabled(true);
                        break;
                    case 1:
                        lineMode = 13;
                        maskRotationSeek.setEnabled(false);
                        break;
                    case 2:
                        lineMode = 134;
                        maskRotationSeek.setEnabled(false);
                        break;
                    case 3:
                        lineMode = 1234;
                        maskRotationSeek.setEnabled(false);
                        break;
                }
                // Rotation is reset to 0° and the bar to 180. The rotation bar is enabled only for
                // the single-line layout 0.
                rotationAngle = 0;
                maskRotationSeek.setProgress(180);
                try {
                    previewImage.setImageBitmap(ImageEffects.drawCrossLines(maskStroke, lineMode, rotationAngle));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        fractureSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                fracture = progress + 1;
                try {
                    previewImage.setImageBitmap(ImageEffects.drawRandomCurve(maskStroke, shapeVariant, fractLength, fracture, regenerate));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
                // Changing the fracture or segment length keeps the same random curve.
                regenerate = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        fractLengthSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                try {
                    switch (currentMode) {
                        case 13:
                            // The bar maps differently per mode. Modes 13 and 19 use 2p + 1, so 10
                            // gives 21. Mode 15 uses steps of 1 to 3 for 0 to 10, 11 to 20, and
                            // above. The other modes use p + 10, which keeps segments at 10 or
                            // more.
                            fractLength = (progress * 2) + 1;
                            previewImage.setImageBitmap(ImageEffects.drawSquare(offsetX, offsetY, maskStroke, shapeSize, fractLength, rotationAngle, cornerRadius));
                            break;
                        case 15:
                            if (progress <= 10) {
                                fractLength = 1;
                            } else if (progress <= 20) {
                                fractLength = 2;
                            } else {
                                fractLength = 3;
                            }
                            previewImage.setImageBitmap(ImageEffects.drawVerticalLine(maskStroke, fractLength));
                            break;
                        case 19:
                            fractLength = (progress * 2) + 1;
                            previewImage.setImageBitmap(ImageEffects.drawOval(offsetX, offsetY, shapeSize, maskStroke, rotationAngle, fractLength));
                            break;
                        default:
                            fractLength = progress + 10;
                            previewImage.setImageBitmap(ImageEffects.drawRandomCurve(maskStroke, shapeVariant, fractLength, fracture, regenerate));
                            break;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
                regenerate = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        intervalSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                interval = progress;
                try {
                    if (currentMode == 12) {
                        previewImage.setImageBitmap(ImageEffects.drawLinePattern(shapeVariant, offsetX, offsetY, progress, maskStroke));
                    } else {
                        previewImage.setImageBitmap(ImageEffects.drawRepeatedLines(offsetX, offsetY, maskStroke, lineMode, lineCount, progress));
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        interval2Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                interval = progress;
                try {
                    previewImage.setImageBitmap(ImageEffects.drawWave(offsetX, offsetY, shapeSize, maskStroke, progress, form, shapeVariant, cornerRadius));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        formSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                form = progress;
                try {
                    previewImage.setImageBitmap(ImageEffects.drawWave(offsetX, offsetY, shapeSize, maskStroke, interval, progress, shapeVariant, cornerRadius));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        partNumberSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading)
                    return;
                // In particle and rain modes the count is p + 5, so 45 gives 50. Other modes use p
                // / 5 with a minimum of 5, so 50 gives 10 and 20 gives 5.
                if (currentMode == 8 || currentMode == 15) {
                    partCount = progress + 5;
                } else {
                    if (progress / 5 < 5) {
                        partCount = 5;
                    } else {
                        partCount = progress / 5;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                busy = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isLoading)
                    return;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        // Unlock offer
        unlockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canUnlock && !isLoading && !busy) {
                    isLoading = true;
                    new AlertDialog.Builder(EditorActivity.this)
                            .setTitle(getString(R.string.unlock)).setMessage(getString(R.string.unlimited_layers) + "\n" + getString(R.string.all_shapes) + "\n" + getString(R.string.all_fonts) + "\n" + getString(R.string.all_filters) + "\n" + getString(R.string.all_colors)).setCancelable(false).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    try {
                                        isLoading = false;
                                        isLocked = true;
                                        unlockLayout.setVisibility(View.GONE);
                                    } catch (NullPointerException e) {
                                        Toast.makeText(getApplicationContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Declining the offer first removes a gradient. Otherwise the
                                    // random modes return to the ring, text mode returns to the
                                    // default font, and filters 89 and 94 return to filter 91.
                                    if (gradientType != 0) {
                                        gradientType = 0;
                                        gradientRotation = 0;
                                        new ColorTask().execute();
                                    } else if (currentMode == 3 || currentMode == 4 || currentMode == 8 || currentMode == 12 || currentMode == 15) {
                                        resetEditor();
                                    } else {
                                        if (currentMode == 6) {
                                            fontTypeface = Typeface.create("sans-serif", Typeface.BOLD);
                                        } else if (currentMode == 89 || currentMode == 94) {
                                            currentMode = 91;
                                        }
                                        new ImageProcessTask().execute();
                                    }
                                }
                            }).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tabs
        filterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                // Removing a view that is not attached does nothing, so every tab removes both
                // drawing views without checking.
                relativeLayout.removeView(brushCanvas);
                relativeLayout.removeView(eraserCanvas);
                eraserMode = false;
                // Grouping: a render starts when the mode is outside 79 to 100, or when it is 91
                // with no result yet. Switching between filters already active keeps the current
                // one.
                if (currentMode < 79 || currentMode > 100 || currentMode == 91 && ImageEffects.resultBitmap == null) {
                    isLoading = true;
                    currentMode = 91;
                    offsetX = 0;
                    offsetY = 0;
                    filterScroll.smoothScrollTo(0, 0);
                    new ImageProcessTask().execute();
                }
                showPanel(filterWindow, filterTab);
            }
        });
        welcomeFilterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                isLoading = true;
                currentMode = 91;
                showPanel(filterWindow, filterTab);
                new ImageProcessTask().execute();
            }
        });
        maskTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                relativeLayout.removeView(brushCanvas);
                relativeLayout.removeView(eraserCanvas);
                eraserMode = false;
                // Coming from text mode or from a filter or the brush (79 and above) resets to the
                // ring preset.
                if (currentMode == 6 || currentMode >= 79) {
                    isLoading = true;
                    inverted = false;
                    resetEditor();
                    maskScroll.smoothScrollTo(0, 0);
                }
                showPanel(maskWindow, maskTab);
            }
        });
        welcomeShapesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                isLoading = true;
                resetEditor();
                showPanel(maskWindow, maskTab);
            }
        });
        textTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                relativeLayout.removeView(brushCanvas);
                relativeLayout.removeView(eraserCanvas);
                eraserMode = false;
                // Already in text mode: the panel is just reopened.
                if (currentMode == 6) {
                    showPanel(textWindow, textTab);
                    return;
                }
                isLoading = true;
                inverted = false;
                // With text present, text mode starts at its defaults. Otherwise the text dialog
                // asks for text first. A single space counts as no text.
                if (textContent != null && !textContent.equals(" ") && !textContent.isEmpty()) {
                    resetState();
                    new ImageProcessTask().execute();
                } else {
                    showTextDialog();
                }
            }
        });
        welcomeTextLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                isLoading = true;
                showTextDialog();
            }
        });
        effectTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                relativeLayout.removeView(brushCanvas);
                relativeLayout.removeView(eraserCanvas);
                eraserMode = false;
                showPanel(effectsWindow, effectTab);
            }
        });
        welcomeEffectsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                showPanel(effectsWindow, effectTab);
            }
        });
        colorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                relativeLayout.removeView(brushCanvas);
                relativeLayout.removeView(eraserCanvas);
                eraserMode = false;
                showPanel(colorWindow, colorTab);
            }
        });
        welcomeColorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                showPanel(colorWindow, colorTab);
            }
        });
        brushTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                relativeLayout.removeView(brushCanvas);
                relativeLayout.removeView(eraserCanvas);
                hardEraserText.setVisibility(View.GONE);
                hardEraserSeek.setVisibility(View.GONE);
                eraserMode = false;
                showPanel(brushWindow, brushTab);
                // Removed above first, so the view is attached only once.
                relativeLayout.addView(brushCanvas);
                // Setting lastMode too stops the next onPostExecute from rebuilding mask controls
                // for the brush.
                currentMode = 101;
                lastMode = 101;
                brushGlowSeek.setProgress(brushGlow);
                brushGlowText.setVisibility(View.VISIBLE);
                brushGlowSeek.setVisibility(View.VISIBLE);
                brushModeButton.setVisibility(View.VISIBLE);
                applyBlurMask();
                // If strokes are kept from before, a render shows them. Otherwise the method makes
                // sure the desaturated base exists for later renders.
                if (ImageEffects.firstBitmap != null) {
                    new ImageProcessTask().execute();
                } else if (baseBitmap == null) {
                    baseBitmap = ImageEffects.desaturate(loadedBitmap, saturation);
                }
            }
        });
        welcomeBrushText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                showPanel(brushWindow, brushTab);
                hardEraserText.setVisibility(View.GONE);
                hardEraserSeek.setVisibility(View.GONE);
                eraserMode = false;
                currentMode = 101;
                lastMode = 101;
                relativeLayout.addView(brushCanvas);
                if (baseBitmap == null) {
                    baseBitmap = ImageEffects.desaturate(loadedBitmap, saturation);
                }
            }
        });
        eraserTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                // The eraser is not offered in filter mode 95.
                if (currentMode == 95)
                    return;
                relativeLayout.removeView(brushCanvas);
                relativeLayout.removeView(eraserCanvas);
                brushGlowText.setVisibility(View.GONE);
                brushGlowSeek.setVisibility(View.GONE);
                brushModeButton.setVisibility(View.GONE);
                showPanel(brushWindow, eraserTab);
                eraserMode = true;
                relativeLayout.addView(eraserCanvas);
                applyBlurMask();

                hardEraserSeek.setProgress(gaussianBlurRadius);
                hardEraserText.setVisibility(View.VISIBLE);
                hardEraserSeek.setVisibility(View.VISIBLE);
                if (baseBitmap == null) {
                    baseBitmap = ImageEffects.desaturate(loadedBitmap, saturation);
                }
            }
        });
        welcomeEraserText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
                brushGlowText.setVisibility(View.GONE);
                brushGlowSeek.setVisibility(View.GONE);
                brushModeButton.setVisibility(View.GONE);
                showPanel(brushWindow, eraserTab);
                eraserMode = true;
                hardEraserText.setVisibility(View.VISIBLE);
                hardEraserSeek.setVisibility(View.VISIBLE);
                relativeLayout.addView(eraserCanvas);
                if (baseBitmap == null) {
                    baseBitmap = ImageEffects.desaturate(loadedBitmap, saturation);
                }
            }
        });
        invertMaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                toggleInvert();
            }
        });
        invertFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                toggleInvert();
            }
        });
        rotateFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                // Mode 95 cycles its variants 1 to 4. Other filters cycle 0 to 7.
                if (currentMode == 95) {
                    switch (shapeVariant) {
                        case 1:
                            shapeVariant = 2;
                            break;
                        case 2:
                            shapeVariant = 3;
                            break;
                        case 3:
                            shapeVariant = 4;
                            break;
                        case 4:
                            shapeVariant = 1;
                            break;
                    }
                } else {
                    if (shapeVariant != 7) {
                        shapeVariant = shapeVariant + 1;
                    } else {
                        shapeVariant = 0;
                    }
                }
                offsetX = 0;
                offsetY = 0;
                new ImageProcessTask().execute();
            }
        });
        // Cycles the rotation or variant of the current mask shape
        rotateMaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                // Each mode cycles its own rotation or layout. The offset is reset where the
                // layout changes.
                switch (currentMode) {
                    case 0:
                        if (subMode == 1) {
                            // Triangle alternates 30° and 90°, polygon alternates 0° and 30°, and
                            // the other mode-0 shapes alternate 0° and 45°.
                            rotationAngle = (rotationAngle == 30) ? 90 : 30;
                        } else if (subMode == 4) {
                            rotationAngle = (rotationAngle != 0) ? 0 : 30;
                        } else {
                            rotationAngle = (rotationAngle == 45) ? 0 : 45;
                        }
                        break;
                    case 1:
                        // Two-line layouts toggle 13 ↔ 24 and 123 ↔ 134. Single-line layouts step
                        // 0 to 3 and also advance shapeVariant. Any other lineMode stops without a
                        // render.
                        if (lineMode == 13) {
                            lineMode = 24;
                        } else if (lineMode == 24) {
                            lineMode = 13;
                        } else if (lineMode == 123) {
                            lineMode = 134;
                        } else if (lineMode == 134) {
                            lineMode = 123;
                        } else {
                            switch (lineMode) {
                                case 0:
                                    lineMode = 1;
                                    break;
                                case 1:
                                    lineMode = 2;
                                    break;
                                case 2:
                                    lineMode = 3;
                                    break;
                                case 3:
                                    lineMode = 0;
                                    break;
                                default:
                                    isLoading = false;
                                    return;
                            }
                            if (shapeVariant == 7) {
                                shapeVariant = 0;
                            } else {
                                shapeVariant = shapeVariant + 1;
                            }
                            offsetX = 0;
                            offsetY = 0;
                        }
                        break;
                    case 2:
                        if (shapeVariant == 7) {
                            shapeVariant = 0;
                        } else {
                            shapeVariant = shapeVariant + 1;
                        }
                        offsetX = 0;
                        offsetY = 0;
                        break;
                    case 3:
                        if (shapeVariant != 3) {
                            shapeVariant = shapeVariant + 1;
                        } else {
                            shapeVariant = 0;
                        }
                        regenerate = true;
                        break;
                    case 4:
                        // The jagged curve has only variants 0 and 1. A new curve is drawn with
                        // the new direction.
                        if (shapeVariant == 0) {
                            shapeVariant = shapeVariant + 1;
                        } else {
                            shapeVariant = 0;
                        }
                        regenerate = true;
                        break;
                    case 5:
                        switch (lineMode) {
                            case 0:
                                lineMode = 1;
                                break;
                            case 1:
                                lineMode = 2;
                                break;
                            case 2:
                                lineMode = 3;
                                break;
                            case 3:
                                lineMode = 0;
                                break;
                            default:
                                return;
                        }
                        offsetX = 0;
                        offsetY = 0;
                        break;
                    case 11:
                        if (shapeVariant != 7) {
                            // Mode 11 uses the odd variants 1, 3, 5 and 7: it adds 2 and wraps
                            // from 7 back to 1.
                            shapeVariant = shapeVariant + 2;
                        } else {
                            shapeVariant = 1;
                        }
                        offsetX = 0;
                        offsetY = 0;
                        break;
                    case 12:
                    case 17:
                    case 18:
                        if (shapeVariant != 3) {
                            shapeVariant = shapeVariant + 1;
                        } else {
                            shapeVariant = 0;
                        }
                        offsetX = 0;
                        offsetY = 0;
                        break;
                    case 13:
                    case 19:
                        if (rotationAngle != 0) {
                            rotationAngle = 0;
                        } else {
                            rotationAngle = 90;
                        }
                        break;
                    case 15:
                        if (shapeVariant == 6) {
                            shapeVariant = 1;
                        } else {
                            shapeVariant = shapeVariant + 1;
                        }
                        break;
                }
                // Only these modes show their angle on the rotation bar, whose value is the angle
                // + 180.
                if (currentMode == 0 || currentMode == 13 || currentMode == 19) {
                    maskRotationSeek.setProgress(rotationAngle + 180);
                }
                new ImageProcessTask().execute();
            }
        });
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                regenerate = true;
                isLoading = true;
                new ImageProcessTask().execute();
            }
        });
        presetRingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                resetEditor();
            }
        });
        presetTriButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                // Each preset sets every parameter its mode reads, sets scale to the value
                // pinching should start from, moves the bars to match, and starts a render.
                isLoading = true;
                currentMode = 0;
                subMode = 1;
                inverted = false;
                shapeSize = 300;
                maskStroke = 0;
                rotationAngle = 30;
                cornerCount = 3;
                cornerRadius = 0;
                starSize = 0;
                offsetX = 0;
                offsetY = 0;
                scale = 300;
                // setProgress fires the bar listener, which returns early because isLoading is
                // already set. It neither changes the field nor draws a preview.
                maskStrokeSeek.setProgress(0);
                // -90° on the star preset becomes bar value 90.
                maskRotationSeek.setProgress(rotationAngle + 180);
                cornerRadiusSeek.setProgress(cornerRadius);
                if (lastMode != currentMode || lastSubMode != subMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetSquareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 0;
                subMode = 2;
                inverted = false;
                shapeSize = 300;
                maskStroke = 100;
                rotationAngle = 45;
                cornerCount = 4;
                cornerRadius = 0;
                starSize = 0;
                offsetX = 0;
                offsetY = 0;
                scale = 300;
                maskStrokeSeek.setProgress(100);
                maskRotationSeek.setProgress(rotationAngle + 180);
                cornerRadiusSeek.setProgress(cornerRadius);
                if (lastMode != currentMode || lastSubMode != subMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetPolyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 0;
                subMode = 4;
                inverted = false;
                shapeSize = 300;
                maskStroke = 100;
                rotationAngle = 0;
                cornerCount = 6;
                cornerRadius = 0;
                starSize = 0;
                offsetX = 0;
                offsetY = 0;
                scale = 300;
                maskStrokeSeek.setProgress(100);
                maskRotationSeek.setProgress(rotationAngle + 180);
                // The corner bar stores cornerCount - 3, so 6 corners becomes bar value 3.
                cornersSeek.setProgress(cornerCount - 3);
                cornerRadiusSeek.setProgress(cornerRadius);
                if (lastMode != currentMode || lastSubMode != subMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetStarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 0;
                subMode = 3;
                inverted = false;
                shapeSize = 250;
                offsetX = 0;
                offsetY = 0;
                scale = 250;
                maskStroke = 0;
                rotationAngle = -90;
                cornerCount = 5;
                cornerRadius = 0;
                starSize = 100;
                maskStrokeSeek.setProgress(0);
                maskRotationSeek.setProgress(rotationAngle + 180);
                cornersSeek.setProgress(cornerCount - 3);
                starSizeSeek.setProgress(starSize);
                cornerRadiusSeek.setProgress(0);
                if (lastMode != currentMode || lastSubMode != subMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetHeartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 7;
                inverted = false;
                shapeSize = 125;
                offsetX = 0;
                offsetY = 0;
                scale = 125;
                maskStroke = 0;
                rotationAngle = 0;
                maskStrokeSeek.setProgress(0);
                maskRotationSeek.setProgress(rotationAngle + 180);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetFrameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 10;
                inverted = false;
                shapeSize = 75;
                maskStroke = 50;
                cornerRadius = 0;
                offsetX = 0;
                offsetY = 0;
                // The frame mode's pinch sets shapeSize to 500 - scale, so 425 matches the size of
                // 75.
                scale = (500) - 75;
                rotationAngle = 0;
                maskStrokeSeek.setProgress(50);
                maskRotationSeek.setProgress(rotationAngle + 180);
                cornerRadiusSeek.setProgress(cornerRadius);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetLinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 5;
                inverted = false;
                maskStroke = 150;
                lineMode = 3;
                lineCount = 3;
                interval = 10;
                offsetX = 0;
                offsetY = 0;
                // In stroke-based modes the pinch uses scale / 10, so 1500 matches stroke 150.
                scale = 150 * 10;
                linesText.setText(getString(R.string.lines) + "3");
                linesSeek.setProgress(lineCount - 1);
                intervalSeek.setProgress(interval);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetLineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 16;
                inverted = false;
                maskStroke = 250;
                lineCount = 1;
                rotationAngle = 0;
                scale = 250 * 10;
                offsetX = 0;
                offsetY = 0;
                maskRotationSeek.setProgress(180);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetXButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 1;
                inverted = false;
                maskStroke = 150;
                lineCount = 2;
                lineMode = 13;
                rotationAngle = 0;
                scale = 150 * 10;
                offsetX = 0;
                offsetY = 0;
                linesText.setText(getString(R.string.lines) + "2");
                linesXSeek.setProgress(lineCount - 1);
                maskRotationSeek.setProgress(180);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 11;
                inverted = false;
                shapeVariant = 1;
                offsetX = 0;
                offsetY = 0;
                if (lastMode != 11) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetHalfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 2;
                inverted = false;
                shapeVariant = 0;
                shapeSize = 1;
                offsetX = 0;
                offsetY = 0;
                scale = 1;
                if (lastMode != 2) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetRectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 13;
                inverted = false;
                shapeSize = 125;
                cornerRadius = 0;
                offsetX = 0;
                offsetY = 0;
                scale = 125;
                maskStroke = 0;
                rotationAngle = 0;
                fractLength = 30;
                maskStrokeSeek.setProgress(0);
                maskRotationSeek.setProgress(rotationAngle + 180);
                // The rectangle mode's bar uses 2p + 1, so 30 is written back as (30 / 2) - 1 =
                // 14.
                fractLengthSeek.setProgress((fractLength / 2) - 1);
                cornerRadiusSeek.setProgress(cornerRadius);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetPortalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 19;
                inverted = false;
                shapeSize = 200;
                offsetX = 0;
                offsetY = 0;
                scale = 200;
                maskStroke = 75;
                rotationAngle = 0;
                fractLength = 30;
                maskStrokeSeek.setProgress(75);
                maskRotationSeek.setProgress(rotationAngle + 180);
                fractLengthSeek.setProgress((fractLength / 2) - 1);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 14;
                inverted = false;
                maskStroke = 25;
                partCount = 10;
                scale = 25 * 10;
                offsetX = 0;
                offsetY = 0;
                // Outside particle and rain modes the count is p / 5, so bar value 50 matches 10
                // parts.
                partNumberSeek.setProgress(10 * 5);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetMwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 17;
                inverted = false;
                shapeSize = 500;
                cornerRadius = 0;
                maskStroke = 25;
                form = 0;
                interval = 30;
                shapeVariant = 0;
                offsetX = 0;
                offsetY = 0;
                scale = 500;
                maskStrokeSeek.setProgress(25);
                interval2Seek.setProgress(interval);
                formSeek.setProgress(form);
                cornerRadiusSeek.setProgress(cornerRadius);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetWmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 18;
                inverted = false;
                shapeSize = 500;
                cornerRadius = 0;
                maskStroke = 25;
                form = 0;
                interval = 50;
                shapeVariant = 0;
                offsetX = 0;
                offsetY = 0;
                scale = 500;
                maskStrokeSeek.setProgress(25);
                interval2Seek.setProgress(interval);
                formSeek.setProgress(form);
                cornerRadiusSeek.setProgress(cornerRadius);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetEqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 12;
                inverted = false;
                maskStroke = 50;
                interval = 20;
                shapeVariant = 0;
                offsetX = 0;
                offsetY = 0;
                scale = 50 * 10;
                intervalSeek.setProgress(20);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetParticleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 8;
                inverted = false;
                shapeSize = 25;
                maskStroke = 0;
                partCount = 50;
                scale = 25 * 10;
                offsetX = 0;
                offsetY = 0;
                maskStrokeSeek.setProgress(0);
                // In particle mode the count is p + 5, so 50 parts is bar value 45.
                partNumberSeek.setProgress(partCount - 5);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetRainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 15;
                inverted = false;
                maskStroke = 25;
                partCount = 50;
                scale = 25 * 10;
                offsetX = 0;
                offsetY = 0;
                fractLength = 1;
                shapeVariant = 2;
                partNumberSeek.setProgress(50 - 5);
                // In rain mode bar values 0 to 10 all give a segment length of 1.
                fractLengthSeek.setProgress(fractLength - 1);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetWaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 3;
                inverted = false;
                shapeVariant = 0;
                offsetX = 0;
                offsetY = 0;
                regenerate = true;
                if (lastMode != 3) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        presetZButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 4;
                inverted = false;
                shapeVariant = 0;
                fracture = 50;
                fractLength = 20;
                regenerate = true;
                maskStroke = 10;
                // The jagged curve's pinch uses scale / 30, so 300 matches stroke 10.
                scale = 10 * 30;
                offsetX = 0;
                offsetY = 0;
                fractureSeek.setProgress(50 - 1);
                // Bar value = fractLength - 10, matching the default mapping p + 10.
                fractLengthSeek.setProgress(fractLength - 10);
                if (lastMode != currentMode) {
                    hideAllControls();
                }
                new ImageProcessTask().execute();
            }
        });
        // Text tools
        rotateTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tool is highlighted before the loading check, so a refused click still marks
                // it.
                highlightTextToolViews();
                textWindow.findViewById(R.id.ib_rotateText_view).setBackgroundColor(getResources().getColor(R.color.white));

                if (isLoading) return;
                if (busy) return;
                isLoading = true;

                fontViewLayout.setVisibility(View.GONE);
                seekViewLayout.setVisibility(View.VISIBLE);

                // Cycles 0° → 90° → 180° → -90° → 0°. Any angle set from the bar restarts the
                // cycle at 0°.
                if (rotationAngle == 0)
                    rotationAngle = 90;
                else if (rotationAngle == 90)
                    rotationAngle = 180;
                else if (rotationAngle == 180)
                    rotationAngle = -90;
                else
                    rotationAngle = 0;

                textRotationSeek.setProgress(rotationAngle + 180);

                new ImageProcessTask().execute();
            }
        });
        mirrorTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTextToolViews();
                textWindow.findViewById(R.id.ib_mirrorText_view).setBackgroundColor(getResources().getColor(R.color.white));

                if (isLoading) return;
                if (busy) return;

                isLoading = true;
                fontViewLayout.setVisibility(View.GONE);
                seekViewLayout.setVisibility(View.VISIBLE);

                textMirrored = !textMirrored;

                new ImageProcessTask().execute();
            }
        });
        highlightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTextToolViews();
                textWindow.findViewById(R.id.ib_highlightText_view).setBackgroundColor(getResources().getColor(R.color.white));

                if (isLoading) return;
                if (busy) return;

                isLoading = true;
                fontViewLayout.setVisibility(View.GONE);
                seekViewLayout.setVisibility(View.VISIBLE);
                textHighlighted = !textHighlighted;
                new ImageProcessTask().execute();
            }
        });
        editTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTextToolViews();
                textWindow.findViewById(R.id.ib_editText_view).setBackgroundColor(getResources().getColor(R.color.white));
                if (isLoading) return;
                if (busy) return;
                isLoading = true;

                fontViewLayout.setVisibility(View.GONE);
                seekViewLayout.setVisibility(View.VISIBLE);

                // isLoading stays set while the text dialog is open.
                showTextDialog();
            }
        });
        invertTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTextToolViews();
                textWindow.findViewById(R.id.ib_invertText_view).setBackgroundColor(getResources().getColor(R.color.white));

                if (isLoading) return;
                if (busy) return;
                isLoading = true;
                fontViewLayout.setVisibility(View.GONE);
                seekViewLayout.setVisibility(View.VISIBLE);

                toggleInvert();
            }
        });
        // No loading check here, since this only switches between the font list and the bars.
        fontViewClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTextToolViews();
                textWindow.findViewById(R.id.fontviewclick_view).setBackgroundColor(getResources().getColor(R.color.white));
                fontViewLayout.setVisibility(View.VISIBLE);
                seekViewLayout.setVisibility(View.GONE);
            }
        });
        // Fonts
        fontSansThinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
                new ImageProcessTask().execute();
            }
        });
        fontSansLightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
                new ImageProcessTask().execute();
            }
        });
        fontSansButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
                new ImageProcessTask().execute();
            }
        });
        fontSansBoldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.create("sans-serif", Typeface.BOLD);
                new ImageProcessTask().execute();
            }
        });
        fontSansBlackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.create("sans-serif-black", Typeface.NORMAL);
                new ImageProcessTask().execute();
            }
        });
        fontAbrilButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                // Asset fonts are loaded again on every click.
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/abril.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontAirAmericanaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/air_americana.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontBeonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/beon.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontBodrumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/bodrum.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontCourierNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/courier_new.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontCourierNewBoldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/courier_new_bold.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontCreepsterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/creepster.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontCrystalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/crystal.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontFranksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/franks.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontFuturaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/futura.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontFuturaBoldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/futura_bold.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontGraffitiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/graffiti.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontGrandHotelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/grand_hotel.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontIndieFlowerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/indie_flower.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontLcdSolidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/lcd_solid.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontLcdPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/lcd_phone.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontMarkerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/marker.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontMonotonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/monoton.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontParkLaneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/park_lane.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontSpikesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/spikes.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontTimesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/times_new_roman.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontTimesBoldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/times_new_roman_bold.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontUnderwoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/underwood.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontVarianeScriptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/variane_script.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontYesteryearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/yesteryear.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontGamesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/games.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontShatterboxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/shatterbox.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontSpaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/spa.ttf");
                new ImageProcessTask().execute();
            }
        });
        fontSquaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/squa.ttf");
                new ImageProcessTask().execute();
            }
        });
        // Filters
        filter1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 91;
                offsetX = 0;
                offsetY = 0;
                new ImageProcessTask().execute();
            }
        });
        filter6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                inverted = false;
                // Mode 96 starts with shapeSize 999, the top of its pinch range.
                currentMode = 96;
                shapeVariant = 4;
                shapeSize = 999;
                offsetX = 0;
                offsetY = 0;
                scale = 999;
                new ImageProcessTask().execute();
            }
        });
        filter5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 95;
                shapeVariant = 1;
                offsetX = 0;
                offsetY = 0;
                new ImageProcessTask().execute();
            }
        });
        filter2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 92;
                inverted = false;
                offsetX = 0;
                offsetY = 0;
                new ImageProcessTask().execute();
            }
        });
        filter8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 97;
                inverted = false;
                shapeVariant = 1;
                shapeSize = 1;
                offsetX = 0;
                offsetY = 0;
                scale = 1;
                new ImageProcessTask().execute();
            }
        });
        filter9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                inverted = false;
                currentMode = 98;
                shapeVariant = 1;
                offsetX = 0;
                offsetY = 0;
                new ImageProcessTask().execute();
            }
        });
        filter11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                inverted = false;
                currentMode = 80;
                shapeSize = 100;
                offsetX = 0;
                offsetY = 0;
                scale = 100;
                new ImageProcessTask().execute();
            }
        });
        filter3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 93;
                // This filter starts inverted.
                inverted = true;
                offsetX = 0;
                offsetY = 0;
                new ImageProcessTask().execute();
            }
        });
        filter7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 89;
                inverted = false;
                shapeSize = 500;
                offsetX = 0;
                offsetY = 0;
                scale = 500;
                new ImageProcessTask().execute();
            }
        });
        filter4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 94;
                shapeVariant = 0;
                offsetX = 0;
                offsetY = 0;
                new ImageProcessTask().execute();
            }
        });
        filter1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 20;
                offsetX = 0;
                offsetY = 0;
                new ImageProcessTask().execute();
            }
        });
        filter6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 96;
                inverted = false;
                shapeVariant = 4;
                shapeSize = 999;
                offsetX = 0;
                offsetY = 0;
                scale = 999;
                new ImageProcessTask().execute();
            }
        });
        filter5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 95;
                shapeVariant = 1;
                offsetX = 0;
                offsetY = 0;
                new ImageProcessTask().execute();
            }
        });
        filter2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 92;
                offsetX = 0;
                offsetY = 0;
                inverted = false;
                new ImageProcessTask().execute();
            }
        });
        filter9Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                inverted = false;
                currentMode = 98;
                shapeVariant = 1;
                offsetX = 0;
                offsetY = 0;
                new ImageProcessTask().execute();
            }
        });
        filter11Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                inverted = false;
                currentMode = 80;
                shapeSize = 100;
                offsetX = 0;
                offsetY = 0;
                scale = 100;
                new ImageProcessTask().execute();
            }
        });
        filter3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 93;
                offsetX = 0;
                offsetY = 0;
                inverted = true;
                new ImageProcessTask().execute();
            }
        });
        filter7Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 89;
                inverted = false;
                shapeSize = 500;
                offsetX = 0;
                offsetY = 0;
                scale = 500;
                new ImageProcessTask().execute();
            }
        });
        filter4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                currentMode = 94;
                shapeVariant = 0;
                offsetX = 0;
                offsetY = 0;
                new ImageProcessTask().execute();
            }
        });
        // Effects
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                // effectType alternates 0 and 1 and is passed to applyRadialGradient when
                // FilterTask rebuilds the source.
                if (effectType == 0)
                    effectType = 1;
                else
                    effectType = 0;

                new FilterTask().execute();
            }
        });
        mode2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                // An inverted mask, or highlighted text, toggles only blur modes 0 and 1, matching
                // renderEffect, where an inverted shape is blurred only in mode 1. Otherwise the
                // modes cycle 0, 1, 2.
                if (inverted || (textHighlighted && currentMode == 6)) {
                    if (ImageEffects.blurMode != 1) {
                        ImageEffects.blurMode = 1;
                    } else {
                        ImageEffects.blurMode = 0;
                    }
                } else if (ImageEffects.blurMode != 2) {
                    ImageEffects.blurMode = ImageEffects.blurMode + 1;
                } else {
                    ImageEffects.blurMode = 0;
                }
                String str = getString(R.string.mode_normal);
                switch (ImageEffects.blurMode) {
                    case 1:
                        str = getString(R.string.mode_blur);
                        break;
                    case 2:
                        str = getString(R.string.mode_out);
                        break;
                }
                mode2Button.setText(str);
                new FilterTask().execute();
            }
        });
        restoreBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                // Restores the exposure and discolour defaults. At exposure 25 the stroke colour
                // is white again.
                exposure = 25;
                discolor = 255;
                exposureSeek.setProgress(25);
                discolorSeek.setProgress(255);
                ImageEffects.strokeColor = Color.WHITE;
                new PreviewTask().execute();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                new AlertDialog.Builder(EditorActivity.this)
                        .setMessage(getString(R.string.clear_layer))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The brush discards its kept strokes and starts over from the
                                // empty layer. The eraser discards its mask and frame.
                                if (!eraserMode) {
                                    newLayer = true;
                                    ImageEffects.firstBitmap = null;
                                } else {
                                    ImageEffects.maskBitmap = null;
                                    ImageEffects.previousFrame = null;
                                }
                                new ImageProcessTask().execute();
                            }
                        })
                        .setNegativeButton(getString(R.string.no), null).show();
            }
        });
        brushModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                // The brush mode cycles 1 → 0 → 2 → 1, labelled hardness, glow and out in that
                // order.
                if (brushModeIndex == 0) {
                    brushModeIndex = 2;
                } else {
                    brushModeIndex -= 1;
                }
                applyBlurMask();
                String str = getString(R.string.glow);
                switch (brushModeIndex) {
                    case 1:
                        str = getString(R.string.hardness);
                        break;
                    case 2:
                        str = getString(R.string.mode_out);
                        break;
                }
                // Switching mode with no glow sets glow to 50, so the change is visible.
                if (brushGlow == 0) {
                    brushGlow = 50;
                    brushGlowSeek.setProgress(50);
                    applyBlurMask();
                }
                brushGlowText.setText(str);
            }
        });
        // Colors
        whiteColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                // A solid colour turns off the gradient.
                gradientType = 0;
                primaryColor = Color.WHITE;
                new ColorTask().execute();
            }
        });
        blackColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.BLACK;
                new ColorTask().execute();
            }
        });
        color1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.BLUE;
                new ColorTask().execute();
            }
        });
        color2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.GREEN;
                new ColorTask().execute();
            }
        });
        color3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.RED;
                new ColorTask().execute();
            }
        });
        color4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#00bfff");
                new ColorTask().execute();
            }
        });
        color5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#00ffbf");
                new ColorTask().execute();
            }
        });
        color6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#ff00bf");
                new ColorTask().execute();
            }
        });
        color11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#000082");
                new ColorTask().execute();
            }
        });
        color12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#008200");
                new ColorTask().execute();
            }
        });
        color13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#820000");
                new ColorTask().execute();
            }
        });
        color14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#008282");
                new ColorTask().execute();
            }
        });
        color15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#828200");
                new ColorTask().execute();
            }
        });
        color16Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#820082");
                new ColorTask().execute();
            }
        });
        colorLight1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#8080bf");
                new ColorTask().execute();
            }
        });
        colorLight2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#80bf80");
                new ColorTask().execute();
            }
        });
        colorLight3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#bf8080");
                new ColorTask().execute();
            }
        });
        colorLight4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#80bfbf");
                new ColorTask().execute();
            }
        });
        colorLight5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#bfbf80");
                new ColorTask().execute();
            }
        });
        colorLight6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#bf80bf");
                new ColorTask().execute();
            }
        });
        colors1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#8000ff");
                new ColorTask().execute();
            }
        });
        colors2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#bfff00");
                new ColorTask().execute();
            }
        });
        colors3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#ff8000");
                new ColorTask().execute();
            }
        });
        colors4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#00ffff");
                new ColorTask().execute();
            }
        });
        colors5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#ffff00");
                new ColorTask().execute();
            }
        });
        colors6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                primaryColor = Color.parseColor("#ff00ff");
                new ColorTask().execute();
            }
        });
        randomColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                Random random = new Random();
                // Each channel is 0 to 255, and the colour is opaque.
                primaryColor = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
                new ColorTask().execute();
            }
        });
        selectColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IndicatorMode indicatorMode = IndicatorMode.DECIMAL;
                final ColorMode colorMode = ColorMode.RGB;
                // isLoading is set only once a colour is picked, so closing the dialog leaves
                // everything as it was.
                if (isLoading)
                    return;
                if (busy)
                    return;
                int defaultColor = primaryColor;
                final OnColorSelectedListener clickListener = new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        isLoading = true;
                        primaryColor = selectedColor;
                        new ColorTask().execute();
                    }
                };
                ChromaDialog colorDialog = new ChromaDialog();
                colorDialog.setArguments(ChromaDialog.makeArgs(defaultColor, colorMode, indicatorMode));
                colorDialog.listener = clickListener;
                colorDialog.show(getSupportFragmentManager(), "ChromaDialog");
            }
        });
        selectColor2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IndicatorMode indicatorMode = IndicatorMode.DECIMAL;
                final ColorMode colorMode = ColorMode.RGB;
                if (isLoading)
                    return;
                if (busy)
                    return;
                int defaultColor = secondaryColor;
                final OnColorSelectedListener clickListener = new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        isLoading = true;
                        // Picking a second colour turns on gradient type 2 if no gradient was
                        // active.
                        if (gradientType == 0) gradientType = 2;
                        secondaryColor = selectedColor;
                        new ColorTask().execute();
                    }
                };
                ChromaDialog colorDialog = new ChromaDialog();
                colorDialog.setArguments(ChromaDialog.makeArgs(defaultColor, colorMode, indicatorMode));
                colorDialog.listener = clickListener;
                colorDialog.show(getSupportFragmentManager(), "ChromaDialog");
            }
        });
        rotateColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                // Type 1 gradients have no rotation.
                if (gradientType == 1)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                // Cycles through 8 rotation steps, 0 to 7.
                if (gradientRotation != 7)
                    gradientRotation = gradientRotation + 1;
                else
                    gradientRotation = 0;
                // Two equal colours would give a flat gradient, so a fallback second colour is
                // used. The second check catches the case where the first colour is that fallback.
                if (primaryColor == secondaryColor) {
                    secondaryColor = Color.parseColor("#ff00bf");
                }
                if (primaryColor == secondaryColor) {
                    secondaryColor = Color.parseColor("#00bfff");
                }
                new ColorTask().execute();
            }
        });
        swapColorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                int temp = primaryColor;
                primaryColor = secondaryColor;
                secondaryColor = temp;
                if (primaryColor == secondaryColor) {
                    secondaryColor = Color.parseColor("#ff00bf");
                }
                if (primaryColor == secondaryColor) {
                    secondaryColor = Color.parseColor("#00bfff");
                }
                new ColorTask().execute();
            }
        });
        removeGradientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 0;
                gradientRotation = 0;
                new ColorTask().execute();
            }
        });
        randomGradientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                Random random = new Random();
                primaryColor = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
                secondaryColor = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
                new ColorTask().execute();
            }
        });
        gradient1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                gradientRotation = 0;
                primaryColor = Color.RED;
                secondaryColor = Color.BLUE;
                new ColorTask().execute();
            }
        });
        gradient2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                gradientRotation = 0;
                primaryColor = Color.BLUE;
                secondaryColor = Color.GREEN;
                new ColorTask().execute();
            }
        });
        gradient3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                gradientRotation = 0;
                primaryColor = Color.GREEN;
                secondaryColor = Color.RED;
                new ColorTask().execute();
            }
        });
        gradient4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                gradientRotation = 0;
                primaryColor = Color.parseColor("#ff00bf");
                secondaryColor = Color.parseColor("#00bfff");
                new ColorTask().execute();
            }
        });
        gradient5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                gradientRotation = 0;
                primaryColor = Color.parseColor("#00bfff");
                secondaryColor = Color.YELLOW;
                new ColorTask().execute();
            }
        });
        gradient6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                gradientRotation = 0;
                primaryColor = Color.YELLOW;
                secondaryColor = Color.parseColor("#ff00bf");
                new ColorTask().execute();
            }
        });
        gradient7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                gradientRotation = 0;
                primaryColor = Color.CYAN;
                secondaryColor = Color.BLUE;
                new ColorTask().execute();
            }
        });
        gradient8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                gradientRotation = 0;
                primaryColor = Color.parseColor("#9800ff");
                secondaryColor = Color.parseColor("#00ff98");
                new ColorTask().execute();
            }
        });
        gradient9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                gradientRotation = 0;
                primaryColor = Color.YELLOW;
                secondaryColor = Color.RED;
                new ColorTask().execute();
            }
        });
        gradientType1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 1;
                if (primaryColor == secondaryColor) {
                    secondaryColor = Color.parseColor("#ff00bf");
                }
                if (primaryColor == secondaryColor) {
                    secondaryColor = Color.parseColor("#00bfff");
                }
                new ColorTask().execute();
            }
        });
        gradientType2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 2;
                gradientRotation = 0;
                if (primaryColor == secondaryColor) {
                    secondaryColor = Color.parseColor("#ff00bf");
                }
                if (primaryColor == secondaryColor) {
                    secondaryColor = Color.parseColor("#00bfff");
                }
                new ColorTask().execute();
            }
        });
        gradientType3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading)
                    return;
                if (busy)
                    return;
                isLoading = true;
                gradientType = 3;
                gradientRotation = 0;
                if (primaryColor == secondaryColor) {
                    secondaryColor = Color.parseColor("#ff00bf");
                }
                if (primaryColor == secondaryColor) {
                    secondaryColor = Color.parseColor("#00bfff");
                }
                new ColorTask().execute();
            }
        });
        // Save window actions
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points at the same file saveBitmap wrote, Pictures/<app
                // name>/<savedFileName>.jpeg.
                File appFolder = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name));
                appFolder.mkdirs();
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(appFolder, savedFileName + ".jpeg")));
                Activity activity = EditorActivity.this;
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
            }
        });
        promoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromo();
            }
        });
        promoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromo();
            }
        });
        promoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromo();
            }
        });
        promo2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        promo2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        promo2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Item 0 (centre) shows only after a drag has moved the effect. Item 1's icon shows the move
     * mode. This relies on the item order in menu_editor.
     */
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
                // This toast shows every time the menu is rebuilt while moving is locked.
                Toast.makeText(getApplicationContext(), getString(R.string.move_locked), Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.save:
                // Same save steps as the save button, without the ad check or hiding the panel.
                if (checkStoragePermission() && resultBitmap != null && !isLoading && !busy) {
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    Date date = Calendar.getInstance().getTime();
                    String currentTime = dateFormat.format(date);
                    final String fileName = savedFileName = getString(R.string.app_name) + "_" + currentTime;
                    new AsyncTask<Void, Void, Void>() {

                        protected Void doInBackground(Void... params) {

                            //getting path from image uri
                            AdConfig.imagePath = getPathFromUri(getApplicationContext(), imageUri);

                            //getting parent folder path as project path
                            AdConfig.projectPath = AdConfig.imagePath == null ? null : new File(AdConfig.imagePath).getParent();

                            //getting image name
                            String imagePath = AdConfig.imagePath;
                            String imageName = imagePath == null ? null : imagePath.substring(imagePath.lastIndexOf("/") + 1);

                            Log.e("aaa", "1 " + AdConfig.imagePath);
                            Log.e("aaa", "2 " + AdConfig.projectPath);
                            Log.e("aaa", "3 " + imageName);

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
                            savingButton.setVisibility(View.VISIBLE);
                            savingText.setText(getString(R.string.saved));
                        }

                        protected void onPreExecute() {
                            super.onPreExecute();
                            isLoading = true;
                            shareButton.setVisibility(View.GONE);
                            savingText.setText(getString(R.string.saving));
                            savingButton.setVisibility(View.GONE);
                            promoLayout.setVisibility(View.GONE);
                            promo2Layout.setVisibility(View.GONE);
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

                new ImageProcessTask().execute(new Void[0]);
                // break instead of return, so the menu is rebuilt and the centre item is hidden.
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
                                new ImageProcessTask().execute(new Void[0]);
                            }
                        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        isLoading = false;
                    }
                }).show();
                return true;
            case R.id.action_layer:

                // A layer cannot be added without a result or in filter mode 95.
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
                                newLayer = true;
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

                // Same cycle as moveXYView.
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

    /**
     * Touches that reach the activity drive mask editing. ACTION_DOWN keeps the current random
     * curve, ACTION_UP starts a full render at the new offset, and both gesture detectors see
     * every event. It always reports the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if ((canEdit || canTouch) && !isLoading && !busy) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                regenerate = false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {

                // The centre item appears once, when the shape first leaves the centre.
                if (!menuUpdateNeeded)
                    if (offsetX != 0 || offsetY != 0) {
                        menuUpdateNeeded = true;
                        invalidateOptionsMenu();
                    }

                if (currentMode == 9 && !faceHintShown) {
                    faceHintShown = true;
                    Toast.makeText(getApplicationContext(), getString(R.string.face_detection_disabled), Toast.LENGTH_SHORT).show();
                }

                new ImageProcessTask().execute(new Void[0]);

            }

            gestureDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);

        }

        return true;
    }

    /**
     * Looks up an image's file path. It takes column 0 of the Uri's own row, keeps the part after
     * the last ':' as a MediaStore _id (for example "image:42" becomes "42"), and reads DATA for
     * that row. A missing row or null cursor throws, and LoadImageTask catches it.
     */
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

    /**
     * Flips inverted and re-renders. The caller sets isLoading beforehand.
     */
    public void toggleInvert() {
        inverted = !inverted; //toogle mode
        new ImageProcessTask().execute(new Void[0]);
    }

    /**
     * Runs one promotion step per call. Step 0 asks to follow a profile, step 1 opens a store
     * page, and step 2 opens the profile again. Later calls only save the step and hide the
     * layout. prefs must already be loaded by LoadImageTask.
     */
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

                                // The link is aimed at the service's own app. If that app is
                                // missing, ActivityNotFoundException falls back to the web page.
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
        // The step is saved under "promo_step", which LoadImageTask reads back on the next start.
        editor.putInt("promo_step", promoStep);
        editor.apply();
        promoLayout.setVisibility(View.GONE);
    }

    /**
     * Hides every mask control and re-enables the rotation bar that the line-count bar may have
     * disabled. The render's onPostExecute then shows the set for the new mode.
     */
    public void hideAllControls() {
        invertMaskButton.setVisibility(View.GONE);
        generateButton.setVisibility(View.GONE);
        linesSeek.setVisibility(View.GONE);
        linesXSeek.setVisibility(View.GONE);
        maskStrokeSeek.setVisibility(View.GONE);
        maskRotationSeek.setVisibility(View.GONE);
        cornersSeek.setVisibility(View.GONE);
        starSizeSeek.setVisibility(View.GONE);
        cornerRadiusSeek.setVisibility(View.GONE);
        fractureSeek.setVisibility(View.GONE);
        fractLengthSeek.setVisibility(View.GONE);
        intervalSeek.setVisibility(View.GONE);
        interval2Seek.setVisibility(View.GONE);
        formSeek.setVisibility(View.GONE);
        partNumberSeek.setVisibility(View.GONE);
        linesText.setVisibility(View.GONE);
        maskStrokeText.setVisibility(View.GONE);
        maskRotationText.setVisibility(View.GONE);
        cornersText.setVisibility(View.GONE);
        starSizeText.setVisibility(View.GONE);
        cornerRadiusText.setVisibility(View.GONE);
        fractureText.setVisibility(View.GONE);
        fractLengthText.setVisibility(View.GONE);
        intervalText.setVisibility(View.GONE);
        formText.setVisibility(View.GONE);
        partNumberText.setVisibility(View.GONE);
        rotateMaskButton.setVisibility(View.GONE);
        maskRotationSeek.setEnabled(true);
        gesturesMaskText.setVisibility(View.GONE);

        gestMoveMaskButton.setVisibility(View.GONE);

        gestResizeMaskButton.setVisibility(View.GONE);

    }

    /**
     * Writes a JPEG at quality 95 to Pictures/<app name>/<filename>.jpeg, has the media scanner
     * index it, and then opens DrawingActivity with the scanned Uri. It throws
     * FileNotFoundException when the file cannot be created. Later errors are only logged.
     */
    public void saveBitmap(String filename, Bitmap saveTo) throws FileNotFoundException {

        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name));

        // mkdirs returns false when the folder already exists, so its result is ignored.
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

                            // DrawingActivity opens only after the scan has produced a Uri.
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

    /**
     * Text-mode defaults: centred, size 250, upright, align 1, no stroke, no highlight and no
     * mirror. scale is set to match the size for pinching.
     */
    public void resetState() {
        offsetX = 0;
        offsetY = 0;
        shapeSize = 250;
        scale = 250;
        rotationAngle = 0;
        textAlign = 1;
        textStroke = 0;
        textHighlighted = false;
        textMirrored = false;
        currentMode = 6;
        canTouch = true;
        canEdit = true;
    }

    /**
     * Clears every ImageEffects static that holds layers, masks or sizes, so no state from an
     * earlier editor leaks in.
     */
    public void resetFilterState() {
        ImageEffects.strokeColor = Color.WHITE;
        ImageEffects.backgroundBitmap = null;
        ImageEffects.firstBitmap = null;
        ImageEffects.resultBitmap = null;
        ImageEffects.previousFrame = null;
        ImageEffects.maskBitmap = null;
        ImageEffects.firstWidth = 0;
        ImageEffects.firstHeight = 0;
        ImageEffects.previousWidth = 0;
        ImageEffects.previousHeight = 0;
        ImageEffects.blurMode = 0;
    }

    /**
     * Sets the stroke width and softness. The eraser uses gaussianBlurRadius with a NORMAL blur.
     * The brush uses brushGlow in the style brushModeIndex picks. Zero means a hard edge. It must
     * be called again after any of these values or eraserMode changes.
     */
    public void applyBlurMask() {
        strokePaint.setStrokeWidth(strokeWidth);
        if (gaussianBlurRadius != 0 && eraserMode) {
            strokePaint.setMaskFilter(new BlurMaskFilter(gaussianBlurRadius, BlurMaskFilter.Blur.NORMAL));
        } else if (brushGlow != 0 && !eraserMode) {
            strokePaint.setMaskFilter(new BlurMaskFilter(brushGlow, ImageEffects.blurModes[brushModeIndex]));
        } else {
            strokePaint.setMaskFilter(null);
        }
    }

    /**
     * Puts one panel in the content area. The welcome views are removed for good.
     */
    public void showPanel(View panel, TextView tab) {
        welcomeLayout.removeAllViews();
        welcomeLayout.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);

        // Scrolling both before and after the swap makes the new panel start at the top.
        contentScroll.smoothScrollTo(0, 0);
        contentLayout.removeAllViews();
        contentLayout.addView(panel);
        contentScroll.smoothScrollTo(0, 0);

        // Only the previous tab's background is cleared here. The new tab is just remembered.
        if (selectedTab != null) {
            selectedTab.setBackgroundColor(Color.TRANSPARENT);
        }

        selectedTab = tab;
    }

    /**
     * Resets all six text tool backgrounds to uicolor, and the caller then whitens the pressed
     * one.
     */
    public void highlightTextToolViews() {
        textWindow.findViewById(R.id.ib_editText_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
        textWindow.findViewById(R.id.fontviewclick_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
        textWindow.findViewById(R.id.ib_invertText_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
        textWindow.findViewById(R.id.ib_rotateText_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
        textWindow.findViewById(R.id.ib_highlightText_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
        textWindow.findViewById(R.id.ib_mirrorText_view).setBackgroundColor(getResources().getColor(R.color.uicolor));
    }

    /**
     * The full render pass. doInBackground makes sure sourceBitmap exists, hands eraser strokes to
     * ImageEffects and runs renderEffect. onPostExecute shows the controls of a changed mode,
     * displays the result, prepares a fresh stroke bitmap for the brush or eraser, and clears busy
     * and isLoading.
     */
    public class ImageProcessTask extends AsyncTask<Void, Void, Void> {

        public ImageProcessTask() {
        }

        @Override
        public Void doInBackground(Void[] voids) {
            // sourceBitmap is built once here. After that, only FilterTask and ColorTask rebuild
            // it, when the saturation, effect type or colours change.
            if (sourceBitmap == null) {
                if (baseBitmap == null) {
                    baseBitmap = ImageEffects.desaturate(loadedBitmap, saturation);
                }

                try {
                    sourceBitmap = ImageEffects.applyRadialGradient(baseBitmap, effectType, primaryColor, secondaryColor, gradientType, gradientRotation);
                } catch (Exception ex) {
                    // If the coloured source cannot be built, the render is skipped. onPostExecute
                    // still runs and shows the previous resultBitmap.
                    return null;
                }
            }

            try {
                Bitmap overlay = overlayBitmap;
                if (overlay != null) {
                    // Eraser strokes collected in overlayBitmap are handed to ImageEffects before
                    // the render, so this render can use them.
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

            // Show only the controls that belong to the current tool and step
            if (currentMode != lastMode || subMode != lastSubMode) {
                // Recording the mode first means the controls are set up once per mode change, not
                // on every render.
                lastMode = currentMode;
                lastSubMode = subMode;

                switch (currentMode) {
                    case 0:
                        // Mode 0 sub-modes: 0 is the ring, with stroke only; 1 and 2 are the
                        // triangle and square, with a rotate button; 3 is the star, with star size
                        // but no rotate button; 4 is the polygon, with corner count and a rotate
                        // button.
                        if (subMode != 0) {
                            if (subMode != 1 && subMode != 2) {
                                if (subMode != 3) {
                                    if (subMode == 4) {
                                        invertMaskButton.setVisibility(View.VISIBLE);
                                        rotateMaskButton.setVisibility(View.VISIBLE);
                                        maskStrokeText.setVisibility(View.VISIBLE);
                                        maskStrokeSeek.setVisibility(View.VISIBLE);
                                        maskRotationText.setVisibility(View.VISIBLE);
                                        maskRotationSeek.setVisibility(View.VISIBLE);
                                        cornersText.setVisibility(View.VISIBLE);
                                        cornersSeek.setVisibility(View.VISIBLE);
                                        cornerRadiusText.setVisibility(View.VISIBLE);
                                        cornerRadiusSeek.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    invertMaskButton.setVisibility(View.VISIBLE);
                                    maskStrokeText.setVisibility(View.VISIBLE);
                                    maskStrokeSeek.setVisibility(View.VISIBLE);
                                    maskRotationText.setVisibility(View.VISIBLE);
                                    maskRotationSeek.setVisibility(View.VISIBLE);
                                    cornersText.setVisibility(View.VISIBLE);
                                    cornersSeek.setVisibility(View.VISIBLE);
                                    starSizeText.setVisibility(View.VISIBLE);
                                    starSizeSeek.setVisibility(View.VISIBLE);
                                    cornerRadiusText.setVisibility(View.VISIBLE);
                                    cornerRadiusSeek.setVisibility(View.VISIBLE);
                                }
                            } else {
                                invertMaskButton.setVisibility(View.VISIBLE);
                                rotateMaskButton.setVisibility(View.VISIBLE);
                                maskStrokeText.setVisibility(View.VISIBLE);
                                maskStrokeSeek.setVisibility(View.VISIBLE);
                                maskRotationText.setVisibility(View.VISIBLE);
                                maskRotationSeek.setVisibility(View.VISIBLE);
                                cornerRadiusText.setVisibility(View.VISIBLE);
                                cornerRadiusSeek.setVisibility(View.VISIBLE);
                            }
                        } else {
                            invertMaskButton.setVisibility(View.VISIBLE);
                            maskStrokeSeek.setVisibility(View.VISIBLE);
                            maskStrokeText.setVisibility(View.VISIBLE);
                        }
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        // The canEdit and canTouch values set per mode decide whether dragging and
                        // touch re-rendering work in that mode.
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 1:
                        invertMaskButton.setVisibility(View.VISIBLE);
                        rotateMaskButton.setVisibility(View.VISIBLE);
                        linesText.setVisibility(View.VISIBLE);
                        linesXSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 2:
                    case 11:
                        rotateMaskButton.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = false;
                        break;

                    case 3:
                        rotateMaskButton.setVisibility(View.VISIBLE);
                        generateButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = false;
                        break;

                    case 4:
                        rotateMaskButton.setVisibility(View.VISIBLE);
                        generateButton.setVisibility(View.VISIBLE);
                        fractureText.setVisibility(View.VISIBLE);
                        fractureSeek.setVisibility(View.VISIBLE);
                        fractLengthText.setVisibility(View.VISIBLE);
                        fractLengthSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 5:
                        invertMaskButton.setVisibility(View.VISIBLE);
                        rotateMaskButton.setVisibility(View.VISIBLE);
                        linesText.setVisibility(View.VISIBLE);
                        linesSeek.setVisibility(View.VISIBLE);
                        intervalText.setVisibility(View.VISIBLE);
                        intervalSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 6:
                        // Setting these bars calls their listeners, which return early because
                        // isLoading is still true. Only the rotation label updates.
                        textStrokeSeek.setProgress(textStroke);
                        textRotationSeek.setProgress(rotationAngle + 180);
                        alignSeek.setProgress(textAlign);
                        showPanel(textWindow, textTab);
                        break;

                    case 7:
                        invertMaskButton.setVisibility(View.VISIBLE);
                        maskStrokeText.setVisibility(View.VISIBLE);
                        maskStrokeSeek.setVisibility(View.VISIBLE);
                        maskRotationText.setVisibility(View.VISIBLE);
                        maskRotationSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 8:
                        generateButton.setVisibility(View.VISIBLE);
                        maskStrokeText.setVisibility(View.VISIBLE);
                        maskStrokeSeek.setVisibility(View.VISIBLE);
                        partNumberText.setVisibility(View.VISIBLE);
                        partNumberSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 9:
                        invertMaskButton.setVisibility(View.VISIBLE);
                        maskStrokeText.setVisibility(View.VISIBLE);
                        maskStrokeSeek.setVisibility(View.VISIBLE);
                        maskRotationText.setVisibility(View.VISIBLE);
                        maskRotationSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        // falls through to the controls of mode 10
                    case 10:
                        invertMaskButton.setVisibility(View.VISIBLE);
                        maskStrokeText.setVisibility(View.VISIBLE);
                        maskStrokeSeek.setVisibility(View.VISIBLE);
                        maskRotationText.setVisibility(View.VISIBLE);
                        maskRotationSeek.setVisibility(View.VISIBLE);
                        cornerRadiusText.setVisibility(View.VISIBLE);
                        cornerRadiusSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 12:
                        invertMaskButton.setVisibility(View.VISIBLE);
                        rotateMaskButton.setVisibility(View.VISIBLE);
                        generateButton.setVisibility(View.VISIBLE);
                        intervalText.setVisibility(View.VISIBLE);
                        intervalSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 13:
                        invertMaskButton.setVisibility(View.VISIBLE);
                        rotateMaskButton.setVisibility(View.VISIBLE);
                        maskStrokeText.setVisibility(View.VISIBLE);
                        maskStrokeSeek.setVisibility(View.VISIBLE);
                        maskRotationText.setVisibility(View.VISIBLE);
                        maskRotationSeek.setVisibility(View.VISIBLE);
                        fractLengthText.setVisibility(View.VISIBLE);
                        fractLengthSeek.setVisibility(View.VISIBLE);
                        cornerRadiusText.setVisibility(View.VISIBLE);
                        cornerRadiusSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 14:
                        generateButton.setVisibility(View.VISIBLE);
                        partNumberText.setVisibility(View.VISIBLE);
                        partNumberSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 15:
                        generateButton.setVisibility(View.VISIBLE);
                        rotateMaskButton.setVisibility(View.VISIBLE);
                        fractLengthText.setVisibility(View.VISIBLE);
                        fractLengthSeek.setVisibility(View.VISIBLE);
                        partNumberText.setVisibility(View.VISIBLE);
                        partNumberSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 16:
                        invertMaskButton.setVisibility(View.VISIBLE);
                        maskRotationText.setVisibility(View.VISIBLE);
                        maskRotationSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    case 18:
                        generateButton.setVisibility(View.VISIBLE);
                        // falls through: mode 18 shows the controls of mode 17 as well
                    case 17:
                        invertMaskButton.setVisibility(View.VISIBLE);
                        rotateMaskButton.setVisibility(View.VISIBLE);
                        maskStrokeText.setVisibility(View.VISIBLE);
                        maskStrokeSeek.setVisibility(View.VISIBLE);
                        intervalText.setVisibility(View.VISIBLE);
                        interval2Seek.setVisibility(View.VISIBLE);
                        formText.setVisibility(View.VISIBLE);
                        formSeek.setVisibility(View.VISIBLE);
                        cornerRadiusText.setVisibility(View.VISIBLE);
                        cornerRadiusSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 19:
                        invertMaskButton.setVisibility(View.VISIBLE);
                        rotateMaskButton.setVisibility(View.VISIBLE);
                        maskStrokeText.setVisibility(View.VISIBLE);
                        maskStrokeSeek.setVisibility(View.VISIBLE);
                        maskRotationText.setVisibility(View.VISIBLE);
                        maskRotationSeek.setVisibility(View.VISIBLE);
                        fractLengthText.setVisibility(View.VISIBLE);
                        fractLengthSeek.setVisibility(View.VISIBLE);
                        gesturesMaskText.setVisibility(View.VISIBLE);
                        gestMoveMaskButton.setVisibility(View.VISIBLE);
                        gestResizeMaskButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 80:
                        rotateFilterButton.setVisibility(View.GONE);
                        invertFilterButton.setVisibility(View.GONE);
                        gesturesFilterText.setVisibility(View.VISIBLE);
                        gestMoveFilterButton.setVisibility(View.VISIBLE);
                        gestResizeFilterButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 89:
                        rotateFilterButton.setVisibility(View.GONE);
                        invertFilterButton.setVisibility(View.VISIBLE);
                        gesturesFilterText.setVisibility(View.VISIBLE);
                        gestMoveFilterButton.setVisibility(View.VISIBLE);
                        gestResizeFilterButton.setVisibility(View.VISIBLE);
                        canEdit = true;
                        canTouch = true;
                        break;

                    case 91:
                    case 98:
                        rotateFilterButton.setVisibility(View.GONE);
                        invertFilterButton.setVisibility(View.GONE);
                        gesturesFilterText.setVisibility(View.GONE);
                        gestMoveFilterButton.setVisibility(View.GONE);
                        gestResizeFilterButton.setVisibility(View.GONE);
                        canEdit = false;
                        canTouch = false;
                        break;

                    case 92:
                    case 93:
                        rotateFilterButton.setVisibility(View.GONE);
                        invertFilterButton.setVisibility(View.VISIBLE);
                        gesturesFilterText.setVisibility(View.GONE);
                        gestMoveFilterButton.setVisibility(View.GONE);
                        gestResizeFilterButton.setVisibility(View.GONE);
                        canEdit = false;
                        canTouch = false;
                        break;

                    case 94:
                        invertFilterButton.setVisibility(View.GONE);
                        rotateFilterButton.setVisibility(View.VISIBLE);
                        gesturesFilterText.setVisibility(View.VISIBLE);
                        gestMoveFilterButton.setVisibility(View.VISIBLE);
                        gestResizeFilterButton.setVisibility(View.GONE);
                        canEdit = true;
                        canTouch = false;
                        break;

                    case 95:
                        invertFilterButton.setVisibility(View.GONE);
                        rotateFilterButton.setVisibility(View.VISIBLE);
                        gesturesFilterText.setVisibility(View.GONE);
                        gestMoveFilterButton.setVisibility(View.GONE);
                        gestResizeFilterButton.setVisibility(View.GONE);
                        canEdit = false;
                        canTouch = false;
                        break;

                    case 96:
                    case 97:
                        invertFilterButton.setVisibility(View.VISIBLE);
                        rotateFilterButton.setVisibility(View.VISIBLE);
                        gesturesFilterText.setVisibility(View.VISIBLE);
                        gestMoveFilterButton.setVisibility(View.GONE);
                        gestResizeFilterButton.setVisibility(View.VISIBLE);
                        canEdit = false;
                        canTouch = true;
                        break;

                    default:
                        break;
                }
            }

            // A null result clears the preview.
            previewImage.setImageBitmap(resultBitmap);

            // Grouping: the menu is refreshed when (menuUpdateNeeded and the offset is back at 0)
            // or when in brush mode.
            if (menuUpdateNeeded && offsetX == 0 && offsetY == 0 || currentMode == 101) {
                menuUpdateNeeded = false;
                invalidateOptionsMenu();
            }

            // Prepare a fresh drawing surface for the next step
            if (currentMode == 101 || eraserMode) {
                if (!eraserMode) {
                    try {
                        // In brush mode every render starts a new empty stroke bitmap, because
                        // strokes already committed have been folded into
                        // ImageEffects.firstBitmap.
                        backupBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError ex) {
                        backupBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
                    } catch (Exception ignored) {
                    }

                    // Clearing both flags stops the activity's own onTouchEvent from rendering
                    // while the user paints on the brush view.
                    canTouch = false;
                    canEdit = false;
                    // If allocation failed for a reason other than memory, the previous
                    // backupBitmap is wrapped again.
                    backupCanvas = new Canvas(backupBitmap);
                } else {
                    try {
                        // The eraser likewise gets an empty overlay, since its strokes were handed
                        // to ImageEffects before this render.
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
            // The flags are cleared last, so the bar listeners fired by setProgress above still
            // see isLoading set.
            busy = false;
            isLoading = false;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            isLoading = true;
            // Other clicks check isLoading, but a task started while one is running is not blocked
            // here.
            loadingButton.setVisibility(View.VISIBLE);
            loadingButton.startAnimation(spinAnimation);
            unlockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds everything from the loaded image: desaturates with saturation, recolours with the
     * colour and gradient settings, then renders. Used by the saturation, transparency and glow
     * bars and by the two effect mode buttons.
     */
    public class FilterTask
            extends AsyncTask {
        public FilterTask() {
        }

        @Override
        public Object doInBackground(Object[] object) {
            // A new base is made on every run, since saturation may have changed.
            EditorActivity.this.baseBitmap = ImageEffects.desaturate(EditorActivity.this.loadedBitmap, EditorActivity.this.saturation);
            try {
                EditorActivity.this.sourceBitmap = ImageEffects.applyRadialGradient(EditorActivity.this.baseBitmap, EditorActivity.this.effectType, EditorActivity.this.primaryColor, EditorActivity.this.secondaryColor, EditorActivity.this.gradientType, EditorActivity.this.gradientRotation);
                EditorActivity.this.renderEffect();
                return null;
            }
            catch (OutOfMemoryError outOfMemoryError) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute(object);
            if (EditorActivity.this.baseBitmap != null && EditorActivity.this.sourceBitmap != null && EditorActivity.this.resultBitmap != null) {
                EditorActivity.this.previewImage.setImageBitmap(EditorActivity.this.resultBitmap);
            } else {
                EditorActivity.this.previewImage.setImageBitmap(EditorActivity.this.resultBitmap);
            }
            EditorActivity.this.loadingButton.clearAnimation();
            EditorActivity.this.loadingButton.setVisibility(View.GONE);
            // The chained assignment clears both isLoading and busy.
            EditorActivity.this.isLoading = EditorActivity.this.busy = Boolean.FALSE;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorActivity.this.isLoading = Boolean.TRUE;
            EditorActivity.this.loadingButton.setVisibility(View.VISIBLE);
            EditorActivity.this.loadingButton.startAnimation(EditorActivity.this.spinAnimation);
            // Filter changes keep the current random curve instead of drawing a new one.
            EditorActivity.this.regenerate = Boolean.FALSE;
        }
    }

    /**
     * Reads the editor preferences, decodes imageUri to fit within maxImageSize, and turns the
     * result upright from its EXIF orientation. Any exception ends the task through the final
     * catch. Whatever loadedBitmap holds at that point stays. If nothing was decoded,
     * onPostExecute leaves the tabs disabled.
     */
    public class LoadImageTask
            extends AsyncTask {
        public LoadImageTask() {
        }

        @Override
        public Object doInBackground(Object[] object) {
            EditorActivity.this.prefs = PreferenceManager.getDefaultSharedPreferences(EditorActivity.this.getBaseContext());
            // The resolution index runs from 0 to 4 and maps to 1080, 1290, 1500, 1710 and 1920
            // px, in steps of 210. The default 2 matches the field's initial value of 1500.
            EditorActivity.this.resolutionIndex = EditorActivity.this.prefs.getInt("resolution", 2);
            EditorActivity.this.promoStep = EditorActivity.this.prefs.getInt("promo_step", 0);
            EditorActivity.this.prefs.getBoolean("face", true);
            switch (EditorActivity.this.resolutionIndex) {
                case 0: {
                    EditorActivity.this.maxImageSize = 1080;
                    break;
                }
                case 1: {
                    EditorActivity.this.maxImageSize = 1290;
                    break;
                }
                case 2: {
                    EditorActivity.this.maxImageSize = 1500;
                    break;
                }
                case 3: {
                    EditorActivity.this.maxImageSize = 1710;
                    break;
                }
                // Index 4 has no break of its own, but it falls into the empty default, so the
                // effect is the same.
                case 4: {
                    EditorActivity.this.maxImageSize = 1920;
                }
                default: {
                    break;
                }
            }
            try {
                BitmapFactory.Options options;
                InputStream inputStream = EditorActivity.this.getApplicationContext().getContentResolver().openInputStream(EditorActivity.this.imageUri);
                options = new BitmapFactory.Options();
                // The bounds-only pass reads the image size without allocating pixels. The stream
                // is then closed and a second one is opened, because the first has been consumed.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                int width = options.outWidth;
                int height = options.outHeight;
                InputStream imageStream = EditorActivity.this.getApplicationContext().getContentResolver().openInputStream(EditorActivity.this.imageUri);
                // An image that already fits on both sides is decoded at full size.
                if (width <= EditorActivity.this.maxImageSize && height <= EditorActivity.this.maxImageSize) {
                    EditorActivity.this.loadedBitmap = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    // The orientation is read from a file path. If the path or EXIF lookup throws,
                    // the catch returns with the bitmap decoded but not rotated.
                    String path = EditorActivity.this.getRealPathFromUri(EditorActivity.this.imageUri);
                    ExifInterface exif = new ExifInterface(path);
                    Log.d("EXifvalue", exif.getAttribute("Orientation"));
                    // These are the standard EXIF orientation values: 6 is turned by 90°, 8 by
                    // 270° and 3 by 180°. Any other value, including 1, keeps the bitmap as
                    // decoded.
                    if (exif.getAttribute("Orientation").equalsIgnoreCase("6")) {
                        EditorActivity.this.loadedBitmap = ImageEffects.rotateBitmap(EditorActivity.this.loadedBitmap, 90);
                        return null;
                    }
                    if (exif.getAttribute("Orientation").equalsIgnoreCase("8")) {
                        EditorActivity.this.loadedBitmap = ImageEffects.rotateBitmap(EditorActivity.this.loadedBitmap, 270);
                        return null;
                    }
                    if (!exif.getAttribute("Orientation").equalsIgnoreCase("3")) return null;
                    EditorActivity.this.loadedBitmap = ImageEffects.rotateBitmap(EditorActivity.this.loadedBitmap, 180);
                    return null;
                }
                // Scale is the factor by which the longer side exceeds the limit. For example,
                // 4000×3000 with a limit of 1500 gives max(2.67, 2.0) = 2.67.
                float scale = Math.max((float) width / (float) EditorActivity.this.maxImageSize, (float) height / (float) EditorActivity.this.maxImageSize);
                options = new BitmapFactory.Options();
                // The cast truncates, so 2.67 becomes a sample size of 2, and a 4000×3000 image
                // decodes at 2000×1500.
                options.inSampleSize = (int) scale;
                // If sampling alone still leaves a side above the limit, the bitmap is decoded and
                // then scaled exactly. For example, 4000 / 2 = 2000 > 1500. Otherwise the sampled
                // decode below is used as it is.
                if (Math.max(width, height) / options.inSampleSize > EditorActivity.this.maxImageSize) {
                    try {
                        Bitmap decoded = BitmapFactory.decodeStream(imageStream, null, options);
                        int maxSize = EditorActivity.this.maxImageSize;
                        if (decoded != null) {
                            // Fit the longer side into maxSize, keeping the aspect ratio
                            int decodedWidth = decoded.getWidth();
                            int decodedHeight = decoded.getHeight();
                            // The ratio is width over height. For example, 2000×1500 gives 1.333,
                            // and the result is 1500 × (1500 / 1.333) = 1500×1125.
                            float ratio = (float) decodedWidth / decodedHeight;
                            if (decodedWidth > decodedHeight) {
                                // The check uses >=, so a side exactly at the limit is scaled to
                                // the same size.
                                if (decodedWidth >= maxSize) {
                                    decoded = Bitmap.createScaledBitmap(decoded, maxSize, (int) (maxSize / ratio), true);
                                }
                            } else if (decodedHeight > decodedWidth) {
                                if (decodedHeight >= maxSize) {
                                    decoded = Bitmap.createScaledBitmap(decoded, (int) (maxSize * ratio), maxSize, true);
                                }
                            } else if (decodedWidth <= maxSize && decodedHeight <= maxSize) {
                                decoded = Bitmap.createScaledBitmap(decoded, decodedWidth, decodedHeight, true);
                            } else {
                                decoded = Bitmap.createScaledBitmap(decoded, maxSize, maxSize, true);
                            }
                        }
                        EditorActivity.this.loadedBitmap = decoded;
                    }
                    catch (OutOfMemoryError outOfMemoryError) {
                        // If the decode runs out of memory, it is retried one sample step coarser.
                        // For example, 2.67 becomes a sample size of 3, so 4000×3000 decodes at
                        // about 1333×1000.
                        options.inSampleSize = (int) (scale + 1.0f);
                        EditorActivity.this.loadedBitmap = BitmapFactory.decodeStream(imageStream, null, options);
                    }
                    imageStream.close();
                    String path = EditorActivity.this.getRealPathFromUri(EditorActivity.this.imageUri);
                    ExifInterface exif = new ExifInterface(path);
                    Log.d("EXifvalue", exif.getAttribute("Orientation"));
                    // The downscaled image is turned as its orientation says
                    applyOrientation(exif);
                    return null;
                }
                EditorActivity.this.loadedBitmap = BitmapFactory.decodeStream(imageStream, null, options);
                imageStream.close();
                String path = EditorActivity.this.getRealPathFromUri(EditorActivity.this.imageUri);
                ExifInterface exif = new ExifInterface(path);
                Log.d("EXifvalue", exif.getAttribute("Orientation"));
                applyOrientation(exif);
                return null;
            }
            catch (Exception exception) {
                return null;
            }
        }

        // Turns the loaded photo upright as the orientation in its EXIF says
        public void applyOrientation(ExifInterface exif) {
            // Uses the same EXIF values as the full-size branch. A missing attribute is null and
            // leaves the bitmap as it is.
            String orientation = exif.getAttribute("Orientation");
            if ("6".equals(orientation)) {
                EditorActivity.this.loadedBitmap = ImageEffects.rotateBitmap(EditorActivity.this.loadedBitmap, 90);
            } else if ("8".equals(orientation)) {
                EditorActivity.this.loadedBitmap = ImageEffects.rotateBitmap(EditorActivity.this.loadedBitmap, 270);
            } else if ("3".equals(orientation)) {
                EditorActivity.this.loadedBitmap = ImageEffects.rotateBitmap(EditorActivity.this.loadedBitmap, 180);
            }
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute(object);
            if (EditorActivity.this.loadedBitmap != null) {
                // originalBitmap starts as the loaded image. PreviewTask later replaces it with
                // the exposure- and discolour-adjusted copy that saving overlays.
                EditorActivity.this.originalBitmap = EditorActivity.this.loadedBitmap;
                EditorActivity.this.pictureView.setImageBitmap(EditorActivity.this.loadedBitmap);
                // Images with an aspect ratio of 2.5:1 or more in either direction, or a side
                // under 250 px, are refused. For example, 1000×400 is exactly 2.5 and closes the
                // editor. finish() does not stop the rest of this method, so the tabs are still
                // enabled.
                if (EditorActivity.this.loadedBitmap.getWidth() >= (double) EditorActivity.this.loadedBitmap.getHeight() * 2.5 || EditorActivity.this.loadedBitmap.getHeight() >= (double) EditorActivity.this.loadedBitmap.getWidth() * 2.5 || EditorActivity.this.loadedBitmap.getWidth() < 250 || EditorActivity.this.loadedBitmap.getHeight() < 250) {
                    Toast.makeText(EditorActivity.this.getApplicationContext(), EditorActivity.this.getString(R.string.aspect_ratio_not), Toast.LENGTH_SHORT).show();
                    EditorActivity.this.finish();
                }
                EditorActivity.this.welcomeLayout.setVisibility(View.GONE);
                // The tabs are enabled only after a successful load.
                EditorActivity.this.textTab.setEnabled(true);
                EditorActivity.this.maskTab.setEnabled(true);
                EditorActivity.this.filterTab.setEnabled(true);
                EditorActivity.this.effectTab.setEnabled(true);
                EditorActivity.this.colorTab.setEnabled(true);
                EditorActivity.this.brushTab.setEnabled(true);
                EditorActivity.this.eraserTab.setEnabled(true);
            }
            EditorActivity.this.loadingButton.clearAnimation();
            EditorActivity.this.loadingButton.setVisibility(View.GONE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorActivity.this.loadingButton.setVisibility(View.VISIBLE);
            EditorActivity.this.loadingButton.startAnimation(EditorActivity.this.spinAnimation);
        }
    }

    /**
     * Rebuilds originalBitmap from loadedBitmap in two steps: add the exposure offset to every
     * colour channel, then blend a grayscale copy with the coloured one at the discolour alpha. It
     * also resets ImageEffects.width and height to the loaded image size.
     */
    public class PreviewTask
            extends AsyncTask {
        public PreviewTask() {
        }

        @Override
        public Object doInBackground(Object[] object) {
            Bitmap source = EditorActivity.this.loadedBitmap;
            int brightness = EditorActivity.this.exposure;
            ImageEffects.width = source.getWidth();
            int sourceHeight = ImageEffects.height = source.getHeight();
            // The channel offset is (exposure - 25) × 10 - 5. For example, 25 gives -5, 35 gives
            // 95 and 0 gives -255.
            int offset = (brightness - 25) * 10 - 5;
            Bitmap brightened;
            try {
                brightened = Bitmap.createBitmap(ImageEffects.width, sourceHeight, Bitmap.Config.ARGB_8888);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                brightened = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                brightened = null;
            }
            if (brightened != null) {
                // Add the brightness offset to every colour channel
                float shift = offset;
                // A 4×5 colour matrix: the identity with the offset in the fifth column of the R,
                // G and B rows. Alpha is left unchanged.
                ColorMatrix matrix = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, shift, 0.0f, 1.0f, 0.0f, 0.0f, shift,
                        0.0f, 0.0f, 1.0f, 0.0f, shift, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                Canvas canvas = new Canvas(brightened);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                canvas.drawBitmap(source, 0.0f, 0.0f, paint);
            }
            EditorActivity.this.originalBitmap = brightened;
            Bitmap current = EditorActivity.this.originalBitmap;
            int alpha = EditorActivity.this.discolor;
            ImageEffects.width = current.getWidth();
            int currentHeight = ImageEffects.height = current.getHeight();
            Bitmap blended;
            try {
                blended = Bitmap.createBitmap(ImageEffects.width, currentHeight, Bitmap.Config.ARGB_8888);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                blended = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                EditorActivity.this.originalBitmap = null;
                return null;
            }
            // Draw a grayscale copy, then the coloured image over it with the overlay alpha
            Canvas canvas = new Canvas(blended);
            Paint paint = new Paint();
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the first layer gray.
            matrix.setSaturation(0.0f);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            canvas.drawBitmap(current, 0.0f, 0.0f, paint);
            paint.reset();
            // discolor 255 covers the gray copy completely, so the colours are unchanged. A value
            // of 0 leaves the image fully gray.
            paint.setAlpha(alpha);
            canvas.drawBitmap(current, 0.0f, 0.0f, paint);
            EditorActivity.this.originalBitmap = blended;
            return null;
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute(object);
            EditorActivity.this.pictureView.setImageBitmap(EditorActivity.this.originalBitmap);
            EditorActivity.this.loadingButton.clearAnimation();
            EditorActivity.this.loadingButton.setVisibility(View.GONE);
            EditorActivity.this.isLoading = EditorActivity.this.busy = Boolean.FALSE;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorActivity.this.isLoading = Boolean.TRUE;
            EditorActivity.this.loadingButton.setVisibility(View.VISIBLE);
            EditorActivity.this.loadingButton.startAnimation(EditorActivity.this.spinAnimation);
            EditorActivity.this.regenerate = Boolean.FALSE;
        }
    }

    /**
     * Like FilterTask, but it reuses an existing desaturated base and rebuilds only the coloured
     * source and the render. The colour, gradient and unlock-decline actions use it.
     */
    public class ColorTask
            extends AsyncTask {
        public ColorTask() {
        }

        @Override
        public Object doInBackground(Object[] object) {
            // The base is created only when no earlier task has made it.
            if (EditorActivity.this.baseBitmap == null) {
                EditorActivity.this.baseBitmap = ImageEffects.desaturate(EditorActivity.this.loadedBitmap, EditorActivity.this.saturation);
            }
            try {
                EditorActivity.this.sourceBitmap = ImageEffects.applyRadialGradient(EditorActivity.this.baseBitmap, EditorActivity.this.effectType, EditorActivity.this.primaryColor, EditorActivity.this.secondaryColor, EditorActivity.this.gradientType, EditorActivity.this.gradientRotation);
                EditorActivity.this.renderEffect();
                return null;
            }
            catch (OutOfMemoryError outOfMemoryError) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute(object);
            if (EditorActivity.this.baseBitmap != null && EditorActivity.this.sourceBitmap != null && EditorActivity.this.resultBitmap != null) {
                EditorActivity.this.previewImage.setImageBitmap(EditorActivity.this.resultBitmap);
            } else {
                EditorActivity.this.previewImage.setImageBitmap(EditorActivity.this.resultBitmap);
            }
            // With no gradient the unlock offer is hidden.
            if (EditorActivity.this.gradientType == 0) {
                EditorActivity.this.unlockLayout.setVisibility(View.GONE);
            }
            EditorActivity.this.loadingButton.clearAnimation();
            EditorActivity.this.loadingButton.setVisibility(View.GONE);
            EditorActivity.this.isLoading = EditorActivity.this.busy = Boolean.FALSE;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EditorActivity.this.isLoading = Boolean.TRUE;
            EditorActivity.this.loadingButton.setVisibility(View.VISIBLE);
            EditorActivity.this.loadingButton.startAnimation(EditorActivity.this.spinAnimation);
            if (EditorActivity.this.gradientType != 0 && !EditorActivity.this.isLocked.booleanValue()) {
                EditorActivity.this.unlockLayout.setVisibility(View.GONE);
            }
            // A colour change keeps the current random curve.
            EditorActivity.this.regenerate = Boolean.FALSE;
        }
    }

    // Scale Gesture Detection: pinching changes the value of the current effect,
    // kept within the effect's range, and redraws the preview
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // scale is a float that builds up across gestures. Presets seed it with the value they
            // set, so a pinch continues from the preset's size.
            scale += (detector.getScaleFactor() - 1) * 1000;
            switch (currentMode) {
                case 80:
                    // In the grid filter the line spacing stays between 26 and 999 px.
                    if (scale > 25 && scale < 1000) {
                        shapeSize = Math.round(scale);
                    } else if (scale <= 25) {
                        scale = 25;
                    } else {
                        scale = 1000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawGridLines(shapeSize, offsetX));
                    } catch (Exception e) {
                        // If a preview fails, the empty hook runs and the old preview stays.
                        onEditorReady();
                    }
                    return true;
                case 89:
                    if (scale > 1 && scale < 1500) {
                        shapeSize = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawCircle(offsetX, offsetY, shapeSize));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 0:
                    if (scale > 1 && scale < 1500) {
                        shapeSize = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawRegularPolygon(offsetX, offsetY, shapeSize, maskStroke, cornerCount, starSize, cornerRadius, rotationAngle));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 1:
                    // In stroke-based modes the stroke is scale / 10. For example, scale 1500
                    // gives 150, and the upper bound of 5000 keeps the stroke under 500.
                    if (scale > 1 && scale < 5000) {
                        maskStroke = Math.round(scale / 10);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 5000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawCrossLines(maskStroke, lineMode, rotationAngle));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 4:
                    if (scale > 1 && scale < 900) {
                        // In the jagged curve mode the stroke is scale / 30, so the upper bound of
                        // 900 keeps it under 30. For example, the preset's 300 gives 10.
                        maskStroke = Math.round(scale / 30);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 900;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawRandomCurve(maskStroke, shapeVariant, fractLength, fracture, regenerate));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 5:
                    if (scale > 1 && scale < 4000) {
                        maskStroke = Math.round(scale / 10);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 4000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawRepeatedLines(offsetX, offsetY, maskStroke, lineMode, lineCount, interval));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 6:
                    if (scale > 1 && scale < 3000) {
                        shapeSize = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 3000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawText(textContent, offsetX, offsetY, shapeSize, fontTypeface, textStroke, rotationAngle, textAlign, textMirrored, textHighlighted));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 7:
                    if (scale > 1 && scale < 1500) {
                        shapeSize = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawDrop(offsetX, offsetY, maskStroke, shapeSize, rotationAngle));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 8:
                    if (scale > 1 && scale < 2000) {
                        // The particle radius is round(scale / 10) + 1. It is at least 1, which
                        // keeps nextInt(shapeSize) in renderEffect valid. For example, scale 250
                        // gives 26.
                        shapeSize = Math.round(scale / 10) + 1;
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 2000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawRegularPolygon(0, 0, shapeSize, maskStroke, 0, 0, 0, 0));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 9:
                    if (scale > 1 && scale < 1500) {
                        shapeSize = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawHeart(offsetX, offsetY, maskStroke, shapeSize, rotationAngle));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 10:
                    if (scale > 1 && scale < 500) {
                        // In the frame mode the value is inverted: shapeSize = 500 - scale, so
                        // pinching out shrinks the size. For example, the preset's scale of 425
                        // gives 75.
                        shapeSize = 500 - Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawRectangle(offsetX, offsetY, maskStroke, shapeSize, rotationAngle, cornerRadius));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 12:
                    // The lower bound of 100 keeps the pattern's stroke at 10 or more.
                    if (scale > 100 && scale < 3000) {
                        maskStroke = Math.round(scale / 10);
                    } else if (scale <= 100) {
                        scale = 100;
                    } else {
                        scale = 3000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawLinePattern(shapeVariant, offsetX, offsetY, interval, maskStroke));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 13:
                    if (scale > 1 && scale < 1500) {
                        shapeSize = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawSquare(offsetX, offsetY, maskStroke, shapeSize, fractLength, rotationAngle, cornerRadius));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 14:
                    if (scale > 11 && scale < 500) {
                        // The lower bound of 11 keeps the stroke at 1 or more after dividing by
                        // 10.
                        maskStroke = Math.round(scale / 10);
                    } else if (scale <= 11) {
                        scale = 11;
                    } else {
                        scale = 500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawCrossLines(maskStroke, 0, 0));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 15:
                    if (scale > 11 && scale < 500) {
                        // The rounding happens before the integer division. For example, scale
                        // 125.7 rounds to 126, and 126 / 10 gives 12.
                        maskStroke = Math.round(scale) / 10;
                    } else if (scale <= 11) {
                        scale = 11;
                    } else {
                        scale = 500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawVerticalLine(maskStroke, fractLength));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 16:
                    if (scale > 1 && scale < 5000) {
                        maskStroke = Math.round(scale / 10);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 5000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawCrossLines(maskStroke, 2, rotationAngle));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 17:
                    if (scale > 1 && scale < 3000) {
                        shapeSize = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 3000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawWave(offsetX, offsetY, shapeSize, maskStroke, interval, form, shapeVariant, cornerRadius));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 18:
                    if (scale > 1 && scale < 3000) {
                        shapeSize = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 3000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawWave(offsetX, offsetY, shapeSize, maskStroke, interval, form, shapeVariant, cornerRadius));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 19:
                    if (scale > 1 && scale < 1500) {
                        shapeSize = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawOval(offsetX, offsetY, shapeSize, maskStroke, rotationAngle, fractLength));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 96:
                    if (scale > 1 && scale < 999) {
                        // The range of 1 to 999 matches the 999 that the filter button sets as the
                        // start value.
                        shapeSize = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 999;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawCornerLine(shapeSize, shapeVariant));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 97:
                    if (scale > 1 && scale < 499) {
                        // Mode 97 stops at 499, lower than mode 96.
                        shapeSize = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 499;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawEdgeLines(shapeSize, shapeVariant));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
            }

            // Modes not listed change only scale. No field or preview follows the pinch.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }

    /**
     * Drags the active effect. Dragging is allowed only while canEdit is set and moveLocked is
     * true, which excludes moveMode 3.
     */
    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        public ScrollGestureListener() {}

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (canEdit && moveLocked) {
                // moveMode 0 moves on both axes, 2 only horizontally, 1 only vertically
                if (moveMode == 0 || moveMode == 2) {
                    // distanceX is the previous position minus the current one, so subtracting it
                    // moves the shape with the finger.
                    offsetX -= Math.round(distanceX);
                }
                if (moveMode == 0 || moveMode == 1) {
                    offsetY -= Math.round(distanceY);
                }
                try {
                    // re-render the preview of the active effect at the new offset
                    Bitmap bmp;
                    // These previews are cheap. The full render runs when ACTION_UP reaches the
                    // activity's onTouchEvent.
                    if (currentMode == 0)
                        bmp = ImageEffects.drawRegularPolygon(offsetX, offsetY, shapeSize, maskStroke, cornerCount, starSize, cornerRadius, rotationAngle);
                    else if (currentMode == 2)
                        bmp = ImageEffects.drawCornerShape(shapeVariant, offsetX, offsetY);
                    else if (currentMode == 5) {
                        // In mode 5 only lineMode 1 or 3 previews the lines. Any other value
                        // previews the current text.
                        if (lineMode == 1 || lineMode == 3)
                            bmp = ImageEffects.drawRepeatedLines(offsetX, offsetY, maskStroke, lineMode, lineCount, interval);
                        else
                            bmp = ImageEffects.drawText(textContent, offsetX, offsetY, shapeSize, fontTypeface, textStroke, rotationAngle, textAlign, textMirrored, textHighlighted);
                    } else if (currentMode == 6)
                        bmp = ImageEffects.drawText(textContent, offsetX, offsetY, shapeSize, fontTypeface, textStroke, rotationAngle, textAlign, textMirrored, textHighlighted);
                    else if (currentMode == 9)
                        bmp = ImageEffects.drawHeart(offsetX, offsetY, maskStroke, shapeSize, rotationAngle);
                    else if (currentMode == 80)
                        bmp = ImageEffects.drawGridLines(shapeSize, offsetX);
                    else if (currentMode == 94)
                        bmp = ImageEffects.drawGrid(shapeVariant, offsetX, offsetY);
                    else if (currentMode == 89)
                        bmp = ImageEffects.drawCircle(offsetX, offsetY, shapeSize);
                    else if (currentMode == 7)
                        bmp = ImageEffects.drawDrop(offsetX, offsetY, maskStroke, shapeSize, rotationAngle);
                    else if (currentMode == 11)
                        bmp = ImageEffects.drawQuarterFill(shapeVariant, offsetX, offsetY);
                    else if (currentMode == 12)
                        bmp = ImageEffects.drawLinePattern(shapeVariant, offsetX, offsetY, interval, maskStroke);
                    else if (currentMode == 13)
                        bmp = ImageEffects.drawSquare(offsetX, offsetY, maskStroke, shapeSize, fractLength, rotationAngle, cornerRadius);
                    else if (currentMode == 17)
                        bmp = ImageEffects.drawWave(offsetX, offsetY, shapeSize, maskStroke, interval, form, shapeVariant, cornerRadius);
                    else if (currentMode == 18)
                        bmp = ImageEffects.drawWave(offsetX, offsetY, shapeSize, maskStroke, interval, form, shapeVariant, cornerRadius);
                    else if (currentMode == 19)
                        bmp = ImageEffects.drawOval(offsetX, offsetY, shapeSize, maskStroke, rotationAngle, fractLength);
                    else
                        return true;
                    // A mode not listed returns before this line, so the old preview stays.
                    previewImage.setImageBitmap(bmp);
                } catch (Exception e) {
                    // keep the previous preview if rendering fails
                }
            }
            return true;
        }
    }

    /**
     * Transparent view placed over the picture while the eraser is active. It collects one stroke
     * per touch into overlayBitmap, and each finished stroke starts a render.
     */
    public class EraserCanvasView extends View {

        public Path strokePath = new Path();
        public float lastX, lastY;

        public EraserCanvasView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            final float touchX = event.getX();
            final float touchY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // busy blocks other actions from the moment the finger touches down until a
                    // task finishes.
                    busy = true;
                    strokePath.reset();
                    strokePath.moveTo(touchX, touchY);
                    lastX = touchX;
                    lastY = touchY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float diffX = Math.abs(touchX - lastX);
                    float diffY = Math.abs(touchY - lastY);
                    // Moves under 4 px on both axes are skipped, which keeps the path small.
                    if (diffX >= 4 || diffY >= 4) {
                        // Each segment is a quadratic curve to the midpoint, with the previous
                        // point as control, which smooths the line. For example, last (100, 100)
                        // and touch (110, 104) end the segment at (105, 102).
                        strokePath.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2);
                        lastX = touchX;
                        lastY = touchY;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    commitStroke();
                    break;
                // Other actions, such as a second pointer, are consumed without a redraw.
                default:
                    return true;
            }
            invalidate();
            return true;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Only the stroke in progress is drawn live. Committed strokes live in overlayBitmap.
            canvas.drawPath(strokePath, strokePaint);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // These sizes are also used by ImageProcessTask when it creates fresh stroke bitmaps.
            bitmapWidth = w;
            bitmapHeight = h;
            try {
                overlayBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // fall back to a smaller pixel format
                overlayBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            } catch (Exception e) {
                // keep the previous bitmap
            }
            // If both allocations failed, the previous overlayBitmap is wrapped again.
            overlayCanvas = new Canvas(overlayBitmap);
        }

        public final void commitStroke() {
            // The path ends at the last point that was kept. Movement under 4 px after it is not
            // added.
            strokePath.lineTo(lastX, lastY);
            overlayCanvas.drawPath(strokePath, strokePaint);
            strokePath.reset();

            // While a task runs, the stroke stays in the overlay but no render starts. busy
            // remains set until that task's onPostExecute clears it.
            if (isLoading) {
                return;
            }

            isLoading = true;
            new ImageProcessTask().execute();
        }
    }

    /* ---------------- Inner Class: BrushCanvasView ---------------- */
    public class BrushCanvasView extends View {

        /**
         * Same stroke handling as EraserCanvasView, but strokes go into backupBitmap, which
         * renderEffect mode 101 scales into the mask.
         */
        public Path strokePath = new Path();
        public float lastX, lastY;

        public BrushCanvasView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            final float touchX = event.getX();
            final float touchY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    busy = true;
                    strokePath.reset();
                    strokePath.moveTo(touchX, touchY);
                    lastX = touchX;
                    lastY = touchY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float diffX = Math.abs(touchX - lastX);
                    float diffY = Math.abs(touchY - lastY);
                    if (diffX >= 4 || diffY >= 4) {
                        strokePath.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2);
                        lastX = touchX;
                        lastY = touchY;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    commitStroke();
                    break;
                default:
                    return true;
            }
            invalidate();
            return true;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(strokePath, strokePaint);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            bitmapWidth = w;
            bitmapHeight = h;
            try {
                // This replaces the stroke bitmap whenever the view is resized, so strokes not yet
                // committed to a render are lost.
                backupBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // fall back to a smaller pixel format
                backupBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            } catch (Exception e) {
                // keep the previous bitmap
            }
            backupCanvas = new Canvas(backupBitmap);
        }

        public final void commitStroke() {
            strokePath.lineTo(lastX, lastY);
            // Drawn into the brush stroke bitmap, which renderEffect merges into
            // ImageEffects.firstBitmap.
            backupCanvas.drawPath(strokePath, strokePaint);
            strokePath.reset();

            if (isLoading) {
                return;
            }
            isLoading = true;
            // From now on mode 101 renders the stroke mask instead of the empty first layer.
            newLayer = false;
            new ImageProcessTask().execute();
        }

    }
}
