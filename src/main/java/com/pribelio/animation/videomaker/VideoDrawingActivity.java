/*
 * Runs a screen where the user draws stroke layers over each still frame taken from a project's
 * video, one frame at a time. onCreate wires the toolbar, the settings and layer panels, the saved
 * layers and the video's duration. FrameLoadTask then collects the numbered frame images in the
 * background, and its onPostExecute builds the frame strip and shows frame 0. The working lists
 * currentLayers and undoneLayers are copies of the current frame's entries in layersPerFrame and
 * undonePerFrame. Each edit here (undo, redo, paste, clear) writes fresh copies back and calls
 * saveFrames, which rewrites the JSON files. Panels and buttons appear and vanish through short
 * scale or slide animations, and each of these first forces the animator duration scale to 1.
 */
package com.pribelio.animation.videomaker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import app.activity.tasks.SwipeDeleteCallback;
import app.activity.tasks.ProjectResetListener;
import app.activity.tasks.DrawingLayoutUpdater;
import app.activity.tasks.CenteredEdgeItemDecoration;
import app.activity.tasks.ScrollSnapListener;
import app.activity.tasks.DrawingState;
import app.activity.tasks.FinishActivityListener;
import app.activity.tasks.BannerAdListener;
import app.activity.tasks.FrameThumbAdapter;
import app.activity.tasks.LayerAdapter;
import app.activity.tasks.AdConfig;
import app.activity.tasks.ExportPaths;
import app.editor.activity.tasks.ButtonTouchListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Receives picked colors through ColorPickerDialogListener; onColorSelected is called with the id
 * 0 that the swatch click puts in the dialog arguments.
 */
public class VideoDrawingActivity extends AppCompatActivity implements ColorPickerDialogListener {

    /**
     * While true, the undo, redo and layers buttons ignore taps; the code in this class only reads
     * the flag.
     */
    public boolean busy = false;
    public boolean isReady = false;
    public boolean isDirty = false;

    /**
     * Absolute paths of the frame images in frame order, filled by FrameLoadTask: list index i is
     * frame i, stored as file number i + 1. The list is static and is recreated in each onCreate.
     */
    public static ArrayList<String> framePaths;
    public int defaultHeightPx = 1008;
    public int defaultWidthPx = 567;

    public int screenWidth;

    /**
     * Static handle to the horizontal frame strip, assigned in onCreate and configured by
     * setupFrameStrip.
     */
    public static VideoFramesRecyclerView framesRecyclerView;

    /**
     * Target index and first-frame flag that seekToFrame records just before it scrolls the strip;
     * it also sets userScrolling to true.
     */
    public int pendingFrame = 0;
    public boolean atFirstFrame = true, userScrolling = false;

    //Frame load and cache
    public int totalFrames = 0;
    /**
     * Directory prefix of the frame images; FrameLoadTask appends the file name straight onto it,
     * so it has to end with a path separator. totalFrames above counts the consecutive frame files
     * found, starting at img0001.jpg.
     */
    public String framesDirPath;
    public String projectId;
    //File save utility
    public ExportPaths projectStorage;
    /**
     * Set by loadSavedFrames: true when saved layer JSON was read. It tells FrameLoadTask not to
     * append empty per-frame layer lists, because layersPerFrame already came from the file.
     */
    public boolean hasSavedFrames = false;

    public Picasso imageLoader;
    /**
     * Kept in a field because Picasso holds targets only weakly; a target kept only in a local
     * variable could be collected before the bitmap arrives.
     */
    public Target imageTarget;

    public VideoDrawingView drawingView;
    public Context appContext;
    /**
     * Brush values: the color starts yellow and changes through onColorSelected, styleIndex
     * follows the style spinner, brushSize follows the size seek bar within 1 to 100, and fps is
     * computed in FrameLoadTask.onPostExecute.
     */
    public int selectedColor;
    public int styleIndex;
    public int fps;
    public int brushSize;
    /**
     * Video length in milliseconds, parsed from the retriever's duration metadata.
     */
    public long videoDurationMs;
    public PreviewVideoPathView previewPathView;
    /**
     * Horizontal sample line for the preview; refreshPreview builds it once the preview view has a
     * size.
     */
    public Path previewPath;
    public LinearLayout copyButton, pasteButton, clearButton;

    /**
     * Working lists for the frame on screen: currentLayers holds the drawn layers, undoneLayers
     * the redo stack, previousLayers the frame before (empty on frame 0) and copiedLayers the
     * paste clipboard. layersPerFrame and undonePerFrame, declared below, hold one list per frame,
     * indexed by frame number, and every edit stores new copies of the working lists back at
     * currentFrame.
     */
    public ArrayList<DrawingState> currentLayers;
    public ArrayList<DrawingState> undoneLayers;
    public ArrayList<DrawingState> previousLayers;
    public ArrayList<DrawingState> copiedLayers;

    //store per frame data
    public ArrayList<ArrayList<DrawingState>> layersPerFrame, undonePerFrame;

    /**
     * Pixel size of the first frame image, taken from the bitmap options after onCreate decodes
     * it; both values go to the layers adapter and to the playback screen.
     */
    public int svWidth, svHeight;

    public SnapHelper snapHelper;
    public ProgressDialog loadingDialog;

    //Seekbar Stripe Method Variables
    public FrameLayout seekLayout;
    /**
     * Main-thread handler that runs hideSeekRunnable, declared below, to hide seekLayout after a
     * pause; currentFrame, also below, is the index of the frame on screen.
     */
    public android.os.Handler handler;
    //make seekbar invisible
    public Runnable hideSeekRunnable;

    //current frame index
    public int currentFrame = 0;

    /**
     * True while the user drags the frame seek bar; during a drag the hide runnable leaves the bar
     * visible.
     */
    public boolean seekTracking = false;

    //Views
    public ImageView backButton,  layerFillIcon, layerOutlineIcon,settingsFillIcon, outlineSettingsIcon, redoButton, undoButton, layerEraserButton;
    public FloatingActionButton playButton;
    public TextView sizeLabel;
    public RecyclerView layersRecyclerView;
    public LinearLayoutManager frameLayoutManager;
    public LinearLayout settingsView, resetView;

    /**
     * scrollOffset is passed to scrollToPositionWithOffset in seekToFrame; the two adjustments go
     * to the playback screen as x_adjustment and y_adjustment extras.
     */
    public int scrollOffset, yAdjustment, xAdjustment;
    public CheckBox glowCheckbox, offsetCheckbox, onionCheckbox;

    public View colorSwatchView;
    public GradientDrawable colorSwatchDrawable;

    public Button resetButton;
    public LayerAdapter layersAdapter;
    public RecyclerView.LayoutManager layersLayoutManager;
    public SeekBar sizeSeekBar, frameSeekBar;
    public Spinner styleSpinner, colorSpinner;
    public FrameLayout pathSettingsButton, layersButton;
    public View.OnTouchListener touchListener;
    /**
     * Toggled by the eraser button; while it is on, the button carries a colorPrimary tint.
     */
    public boolean eraserEnabled;

    public AlertDialog frameOptionsDialog;
    public static FrameThumbAdapter frameAdapter;
    public float touchStartX = 0.0F;
    public float touchStartY = 0.0F;

    //reset animator scale to 1.0
    public void resetAnimatorScale() {

        // Reads the global animator duration scale, or 0 when the setting is absent. When it is
        // not 1, this calls ValueAnimator.setDurationScale through reflection to force it to 1.
        // Without that, a system scale of 0 would make every 150 ms animation here jump straight
        // to its end state, and a scale of 2 would stretch each one to 300 ms. Any reflection
        // failure is swallowed, and the system scale then stays as it was.
        float duration = Settings.Global.getFloat(appContext.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0);
        if(duration!=1.0f){
            try {
                @SuppressLint("PrivateApi") Class<?> animatorClass = Class.forName("android.animation.ValueAnimator");
                Method setDurationScale = animatorClass.getMethod("setDurationScale",Float.TYPE);
                setDurationScale.invoke(null, 1.0f);
            } catch(Throwable e) { /* do nothing */ }

        }

    }

    /**
     * Shows the seek strip and restarts the 2-second hide timer. The pending runnable is removed
     * first, so calls at 0 s and 1.5 s hide the strip at 3.5 s, not at 2 s.
     */
    public void showSeekBarTemporarily() {
        seekLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideSeekRunnable);
        handler.postDelayed(hideSeekRunnable, 2000); // 2 seconds
    }

    /**
     * Press feedback: shrinks the view to 60% over 150 ms; cancelScaleAnimation reverses it.
     */
    public void startScaleAnimation(final View view) {
        resetAnimatorScale();
        ObjectAnimator startX, startY;
        startX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.6f);
        startY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.6f);
        startX.setDuration(150L);
        startY.setDuration(150L);
        startX.setInterpolator(new DecelerateInterpolator());
        startY.setInterpolator(new DecelerateInterpolator());
        startX.start();
        startY.start();
    }

    /**
     * Returns the view from 60% to full size with an overshoot, so it briefly passes 100% before
     * settling.
     */
    public void cancelScaleAnimation(final View view) {
        resetAnimatorScale();

        ObjectAnimator startX, startY;
        startX = ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1.0f);
        startY = ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1.0f);
        startX.setDuration(150L);
        startY.setDuration(150L);
        startX.setInterpolator(new OvershootInterpolator());
        startY.setInterpolator(new OvershootInterpolator());
        startX.start();
        startY.start();
    }

    //update Adapter for layersList refresh
    public void resetLayersAdapter() {
        // Zeroes the ratios on the outgoing adapter, then builds a new adapter over currentLayers
        // and the frame size and attaches a swipe-to-delete helper. It runs after currentLayers is
        // replaced, as in showFrame, so the list matches the current frame. Each call attaches one
        // more ItemTouchHelper to the same RecyclerView.
        if (this.layersAdapter != null) {
            this.layersAdapter.ratioX = 0.0f;
            this.layersAdapter.ratioY = 0.0f;
        }
        this.layersAdapter = new LayerAdapter(this.appContext, this.currentLayers, this.svWidth, this.svHeight);
        this.layersRecyclerView.setAdapter(this.layersAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeDeleteCallback(this, this, 0));
        itemTouchHelper.attachToRecyclerView(this.layersRecyclerView);
    }

    /**
     * The seek bar range is 0 to totalFrames - 1, so progress equals the frame index: 120 frames
     * give 0 to 119. Only user drags seek; programmatic setProgress calls from showFrame fail the
     * fromUser check, so they cause no second scroll.
     */
    public void setupFrameStrip() {

        frameSeekBar.setMax(this.totalFrames - 1);
        frameSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar1, int progress, boolean fromUser) {
                if (fromUser) {
                    seekToFrame(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTracking = false;
                // When the drag ends, the bar stays up for two more seconds before hiding.
                showSeekBarTemporarily();
            }
        });
        framesRecyclerView.setHasFixedSize(true);
        // The adapter uses the static framePaths list, so setup has to run after FrameLoadTask has
        // filled it.
        frameAdapter = new FrameThumbAdapter(this, framePaths);

        frameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        framesRecyclerView.setLayoutManager(frameLayoutManager);
        framesRecyclerView.setAdapter(frameAdapter);
        // The null check means repeated setup calls still leave one snap helper, one item
        // decoration and one scroll listener on the strip.
        if (this.snapHelper == null) {
            this.snapHelper = new LinearSnapHelper();
            this.snapHelper.attachToRecyclerView(framesRecyclerView);
            framesRecyclerView.addItemDecoration(new CenteredEdgeItemDecoration(this));
            framesRecyclerView.addOnScrollListener(new ScrollSnapListener(this));
        }
    }

    //Hide the layer panel
    public void hideLayersPanel() {
        // Acts only when the layer panel is shown: it brings back the outline icon, hides the
        // filled one and slides the list off to the right.
        if (layersRecyclerView.isShown()) {
            crossfadeViews(layerOutlineIcon,layerFillIcon);
            hideSlideOut(layersRecyclerView, 0);
        }
    }

    /**
     * Opens or closes the settings panel. Opening swaps in the filled icon, slides the panel in
     * and shrinks away undo, redo and layers so they cannot be tapped while the panel is open.
     * Closing redraws the canvas, brings back the outline icon and slides the panel out, then
     * updateNavButtons restores whichever of those buttons the list sizes call for.
     */
    public void toggleSettingsPanel() {
        if (!this.settingsView.isShown()) {
            swapViewsScale(outlineSettingsIcon, settingsFillIcon);
            slideInFromRight(settingsView, 0);
            if (this.undoButton.isShown()) {

                hideByScale(this.undoButton, 0);

            }
            if (this.redoButton.isShown()) {
                hideByScale(this.redoButton, 0);
            }
            if (this.layersButton.isShown()) {
                hideByScale(this.layersButton, 0);
            }

            return;
        }
        drawingView.invalidate();
        crossfadeViews(outlineSettingsIcon,settingsFillIcon);
        hideSlideOut(this.settingsView, 0);
        updateNavButtons();
    }

    //update Nav Button state: show or hide redo, undo and layers buttons
    public void updateNavButtons() {

        // Visibility follows the list sizes: redo shows while undoneLayers has entries, undo and
        // layers while currentLayers has entries. The isShown checks stop a button that is already
        // right from animating again. Example: undoing the last of two layers hides undo and
        // layers and shows redo.
        if (this.undoneLayers.size() <= 0) {
            if (redoButton.isShown()) {
                hideByScale(this.redoButton, 0);
            }
        } else {
            if (!redoButton.isShown()) {
                showByScale(this.redoButton, 0);
            }
        }

        if (this.currentLayers.size() <= 0) {
            if (this.undoButton.isShown()) {
                hideByScale(this.undoButton, 0);
            }
        } else {
            if (!this.undoButton.isShown()) {
                showByScale(this.undoButton, 0);
            }
        }

        if (this.currentLayers.size() <= 0) {
            if (this.layersButton.isShown()) {
                hideByScale(this.layersButton, 0);
            }
        } else {
            if (!this.layersButton.isShown()) {
                showByScale(this.layersButton, 0);
            }
        }
    }

    /**
     * Handles the result of the playback screen started with REQUEST_PLAYBACK. On RESULT_OK its
     * videoPath extra is opened in an outside viewer as video/mp4 and then cleared; any other
     * result only clears the stored path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PLAYBACK) {
            if (resultCode == RESULT_OK) {
                this.returnedVideoPath = data.getStringExtra("videoPath");
                prepareStorage();


                if (returnedVideoPath != null) {
                    prepareStorage();


                    Uri uri = Uri.parse(returnedVideoPath);


                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setDataAndType(uri, "video/mp4");
                    startActivity(intent);

                    //Opening Video File from Viewer

                    this.returnedVideoPath = null;
                }


            } else {
                this.returnedVideoPath = null;
            }
        }
    }

    public String returnedVideoPath;
    private static final int REQUEST_PLAYBACK = 14;


    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView; the fullscreen flag hides
        // the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_video_drawing);
        this.appContext = this;
        Context applicationContext = getApplicationContext();
        // A separate Picasso instance is built on the application context instead of the activity.
        this.imageLoader = new Picasso.Builder(applicationContext).build();
        //Painter Values
        this.selectedColor = Color.YELLOW;
        this.styleIndex = 0;
        this.eraserEnabled = false;
        // Screen width in pixels, used as the slide distance in hideSlideOut and slideInFromRight.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;

        // All working lists start empty; later, loadSavedFrames may replace layersPerFrame and
        // FrameLoadTask fills the per-frame lists.
        this.currentLayers = new ArrayList<>();
        this.previousLayers = new ArrayList<>();
        this.copiedLayers = new ArrayList<>();
        this.layersPerFrame = new ArrayList();
        this.undonePerFrame = new ArrayList();
        this.undoneLayers = new ArrayList<>();

        TextView logoView = findViewById(R.id.nav_logo);
        this.backButton = findViewById(R.id.nav_back);
        this.pathSettingsButton = findViewById(R.id.nav_path_settings);
        this.layersButton = findViewById(R.id.nav_layers);
        this.undoButton = findViewById(R.id.nav_undo);
        this.redoButton = findViewById(R.id.nav_redo);
        this.outlineSettingsIcon = findViewById(R.id.img_ps_outline);
        this.settingsFillIcon = findViewById(R.id.img_ps_fill);//path shape setting button
        this.layerOutlineIcon = findViewById(R.id.img_layer_outline);//layer button
        this.layerFillIcon = findViewById(R.id.img_layer_fill);
        this.layerEraserButton = findViewById(R.id.nav_eraser);//eraser
        this.playButton = findViewById(R.id.fab_play);
        this.touchListener = new ButtonTouchListener(this);


        this.undoButton.setOnTouchListener(this.touchListener);
        this.redoButton.setOnTouchListener(this.touchListener);
        this.layerEraserButton.setOnTouchListener(this.touchListener);
        // Undo removes the newest layer, the last one in currentLayers, and does nothing while
        // busy.
        this.undoButton.setOnClickListener(v -> {
            if (!busy && currentLayers.size() > 0) {
                undoLayer(currentLayers.size() - 1);
            }
        });
        // Starts the playback screen for the current frame, passing the project id, frame size,
        // frame count, adjustments, frame index and frame path; its result returns through
        // onActivityResult. overridePendingTransition(0, 0) removes the switch animation.
        this.playButton.setOnClickListener(v -> {
            Intent intent = new Intent(VideoDrawingActivity.this, VideoAnimationActivity.class);
            intent.putExtra("projectID", projectId);
            intent.putExtra("sv_width", svWidth);
            intent.putExtra("sv_height", svHeight);
            intent.putExtra("projectID", projectId);
            intent.putExtra("totalFrames", totalFrames);
            intent.putExtra("x_adjustment", xAdjustment);
            intent.putExtra("y_adjustment", yAdjustment);
            intent.putExtra("frameNumber", currentFrame);
            intent.putExtra("frameImg", framePaths.get(currentFrame));

            Log.e("aaa10", "1 " + projectId);

            Log.e("aaa10", "2 " + svWidth);

            Log.e("aaa10", "3 " + svHeight);

            Log.e("aaa10", "4 " + projectId);

            Log.e("aaa10", "5 " + totalFrames);

            Log.e("aaa10", "6 " + xAdjustment);

            Log.e("aaa10", "7 " + yAdjustment);

            Log.e("aaa10", "8 " + currentFrame);

            Log.e("aaa10", "9 " + framePaths.get(currentFrame));

            Log.e("aaa10", "10 " + BitmapFactory.decodeFile(framePaths.get(currentFrame)));


            startActivityForResult(intent, REQUEST_PLAYBACK);
            overridePendingTransition(0, 0);
        });

        // Redo moves the newest undone layer back on top of currentLayers, stores copies of both
        // lists for this frame, updates the buttons, saves, and tells the layer adapter an item
        // was added at its end. Example: with 2 layers and 1 undone, it leaves 3 layers and 0
        // undone, so redo hides.
        this.redoButton.setOnClickListener(v -> {
            if (!busy && undoneLayers.size() > 0) {
                int index = undoneLayers.size() - 1;
                currentLayers.add(undoneLayers.get(index));
                undoneLayers.remove(index);
                layersPerFrame.set(currentFrame, new ArrayList<>(currentLayers));
                undonePerFrame.set(currentFrame, new ArrayList<>(undoneLayers));
                drawingView.invalidate();
                if (undoneLayers.size() <= 0) {
                    hideByScale(redoButton, 0);
                }
                // If undo was hidden, the frame had no layers and so the layers button was hidden
                // too; both come back together.
                if (!undoButton.isShown()) {
                    showByScale(undoButton, 0);
                    showByScale(layersButton, 0);
                }

                saveFrames();
                layersAdapter.notifyItemInserted(layersAdapter.getItemCount() - 1);
            }
        });
        // Long-pressing undo asks whether to clear every layer of the frame; confirmClearDrawings
        // returns true, so the long press is consumed and no click follows it.
        this.undoButton.setOnLongClickListener(v -> confirmClearDrawings());
        this.drawingView = findViewById(R.id.drawingView); //canvas layers

        this.resetView = findViewById(R.id.resetView);
        this.settingsView = findViewById(R.id.settingsView);
        this.offsetCheckbox = findViewById(R.id.offset_checkbox);
        this.glowCheckbox = findViewById(R.id.glow_checkbox);
        this.onionCheckbox = findViewById(R.id.onion_checkbox);
        this.previewPathView = this.findViewById(R.id.previewVideoPathView);
        this.sizeLabel = findViewById(R.id.txt_size);
        this.settingsView.setVisibility(View.GONE);
        this.resetView.setVisibility(View.GONE);
        this.layersRecyclerView = findViewById(R.id.layers_recycler_view);
        layersRecyclerView.setHasFixedSize(true);
        this.layersLayoutManager = new LinearLayoutManager(this);
        layersRecyclerView.setLayoutManager(layersLayoutManager);
        this.colorSwatchView = findViewById(R.id.view_color);

        // The swatch background is cast to GradientDrawable so its fill can be set to the brush
        // color; the layout has to give this view a shape drawable.
        this.colorSwatchDrawable = (GradientDrawable) this.colorSwatchView.getBackground();
        this.sizeSeekBar = findViewById(R.id.seekbar_size);
        this.styleSpinner = settingsView.findViewById(R.id.spinner_style);
        this.colorSpinner = settingsView.findViewById(R.id.spinner_color);
        this.resetButton = settingsView.findViewById(R.id.btn_reset);
        this.styleSpinner.setAdapter(new ArrayAdapter(this, R.layout.item_spinner_text, new ArrayList(Arrays.asList(getResources().getStringArray(R.array.video_style_array)))));
        this.colorSpinner.setAdapter(new ArrayAdapter(this, R.layout.item_spinner_text, new ArrayList(Arrays.asList(getResources().getStringArray(R.array.color_array)))));
        // The chosen style is stored as the spinner position, and the preview is redrawn.
        this.styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                styleIndex = position;
                refreshPreview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // The color spinner only triggers a preview redraw; its position is not stored in a field
        // here.
        this.colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                refreshPreview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The size range is 0 to 100 with 15 preselected; brushSize and the label start from that
        // value.
        this.sizeSeekBar.incrementProgressBy(1);
        this.sizeSeekBar.setMax(100);
        this.sizeSeekBar.setProgress(15);
        this.brushSize = sizeSeekBar.getProgress();
        this.sizeLabel.setText(new StringBuilder().append("").append(brushSize).toString());
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A user drag to 0 is pushed back to 1, so brushSize stays within 1 to 100.
                // Example: dragging fully left sets the bar, brushSize and the label to 1.
                if (fromUser) {
                    if (progress == 0) {
                        progress = 1;
                        seekBar.setProgress(1);
                    }
                    brushSize = progress;
                    refreshPreview();
                    sizeLabel.setText(new StringBuilder().append("").append(brushSize).toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //Drawing effects updated here..
        this.glowCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> refreshPreview());
        this.colorSwatchDrawable.setColor(this.selectedColor);
        this.colorSwatchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker options are set by key in a Bundle, so these keys have to match the
                // argument names the picker reads. The dialog opens on the current color, and the
                // choice comes back through onColorSelected with id 0.
                int[] presets = ColorPickerDialog.MATERIAL_COLORS;
                int id = 0;
                int color = selectedColor;
                boolean showAlphaSlider = true;
                boolean allowCustom = true;
                boolean allowPresets = true;
                int dialogTitle = R.string.cpv_default_title;
                boolean showColorShades = true;
                int colorShape = 1;
                int presetsText = R.string.cpv_presets;
                int customText = R.string.cpv_custom;
                int selectedText = R.string.cpv_select;
                ColorPickerDialog dialog = new ColorPickerDialog();
                Bundle args = new Bundle();
                args.putInt("id", id);
                args.putInt("dialogType", 1);
                args.putInt("color", color);
                args.putIntArray("presets", presets);
                args.putBoolean("alpha", showAlphaSlider);
                args.putBoolean("allowCustom", allowCustom);
                args.putBoolean("allowPresets", allowPresets);
                args.putInt("dialogTitle", dialogTitle);
                args.putBoolean("showColorShades", showColorShades);
                args.putInt("colorShape", colorShape);
                args.putInt("presetsButtonText", presetsText);
                args.putInt("customButtonText", customText);
                args.putInt("selectedButtonText", selectedText);
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "color-picker-dialog");
            }
        });
        // Tapping the reset view returns the canvas to 1:1 zoom and hides the reset view.
        this.resetView.setOnClickListener(v -> {
            drawingView.noOp();
            drawingView.transform.setScale(1.0F, 1.0F);
            drawingView.zoom = 1.0F;
            drawingView.invalidate();
            resetView.setVisibility(View.GONE);

        });
        // Resets the zoom and closes both the settings panel that holds this button and the layer
        // panel, then asks for confirmation. On Yes, ProjectResetListener carries out the project
        // reset.
        this.resetButton.setOnClickListener(v -> {
            drawingView.noOp();
            drawingView.transform.setScale(1.0F, 1.0F);
            drawingView.zoom = 1.0F;
            drawingView.invalidate();

            toggleSettingsPanel();
            hideLayersPanel();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(VideoDrawingActivity.this);
            dialogBuilder.setMessage(VideoDrawingActivity.this.getString(R.string.project_reset_warning))
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(VideoDrawingActivity.this.getString(R.string.yes), new ProjectResetListener(VideoDrawingActivity.this))
            .setNegativeButton(VideoDrawingActivity.this.getString(R.string.no), null)
            .show();
        });

        this.seekLayout = findViewById(R.id.seek_layout);
        // Created on the main thread in onCreate, so the hide runnable runs on the UI thread.
        this.handler = new Handler();
        this.hideSeekRunnable = () -> {
            if (!seekTracking) {
                seekLayout.setVisibility(View.GONE);
            }
        };
        ImageView selectedImageView = findViewById(R.id.img_selected);
        this.imageTarget = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                try {
                    // Shows the loaded frame, then posts DrawingLayoutUpdater to the view's queue
                    // so it runs after this callback and setBitmap have returned.
                    drawingView.setBitmap(bitmap);
                    drawingView.post(new DrawingLayoutUpdater(VideoDrawingActivity.this));

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            // A failed load changes nothing, so the canvas keeps the frame it had before.
            @Override
            public void onBitmapFailed(Exception errorException, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        this.backButton.setOnClickListener(v -> {


            handleBackNavigation();//To handle Back Navigation Action

        });

        this.pathSettingsButton.setOnClickListener(v -> {
            toggleSettingsPanel();
        });
        this.layerEraserButton.setOnClickListener(v -> {
            // Turning the eraser on tints the icon with colorPrimary in multiply mode; turning it
            // off removes the tint.
            if (!eraserEnabled) {
                eraserEnabled = true;
                layerEraserButton.setColorFilter(ContextCompat.getColor(appContext, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
            } else {
                eraserEnabled = false;
                //remove color filter.
                layerEraserButton.setColorFilter(null);
            }


        });

        // Taps are ignored while busy. Opening rebuilds the adapter so the panel lists the current
        // frame's layers; a second tap closes the panel.
        this.layersButton.setOnClickListener(v -> {
            if (!busy) {
                if (!layersRecyclerView.isShown()) {
                    swapViewsScale(layerOutlineIcon, layerFillIcon);
                    slideInFromRight(layersRecyclerView, 0);
                    resetLayersAdapter();
                    return;
                }
                hideLayersPanel();
            }
        });//layer bottom sheet

        // The project id from the intent selects the frames directory, the first frame image and
        // the project video used below.
        this.projectId = getIntent().getStringExtra("projectID");
        this.projectStorage = new ExportPaths(this.appContext);
        this.framesDirPath = this.projectStorage.getFramesDir(this.projectId);
        ExportPaths exportPaths = this.projectStorage;
        String project = this.projectId;
        // The first frame, img0001.jpg, is decoded into the shared bitmap options twice: once to
        // read outWidth into svWidth and once to read outHeight into svHeight.
        BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Gloweffectwork/" + project + "/img0001.jpg", exportPaths.bitmapOptions);
        this.svWidth = exportPaths.bitmapOptions.outWidth;
        exportPaths = this.projectStorage;
        project = this.projectId;
        BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Gloweffectwork/" + project + "/img0001.jpg", exportPaths.bitmapOptions);
        this.svHeight = exportPaths.bitmapOptions.outHeight;
        Log.e("aaa45", "" + this.projectStorage.toString());
        Log.e("aaa45", "" + this.projectId);
        exportPaths = this.projectStorage;
        String projectID = this.projectId;
        MediaMetadataRetriever retriever = exportPaths.retriever;
        Context context = exportPaths.context;
        // Uri.fromFile gives a file-scheme URI, which the non-content branch of the block below
        // turns back into its path; the other branches map document and content URIs to file
        // paths.
        String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Gloweffectwork/" + projectID + "/" + projectID + ".mp4";
        Uri videoUri = Uri.fromFile(new File(videoPath));
        int sdk = android.os.Build.VERSION.SDK_INT;
        String filePath = null;
        // resolve the project video uri to a readable path
        resolvePath:
        {
            // For document URIs, the authority decides how the document id becomes a path.
            if (DocumentsContract.isDocumentUri(context, videoUri)) {
                if ("com.android.externalstorage.documents".equals(videoUri.getAuthority())) {
                    // External-storage ids have the form type:relative path. A primary-volume path
                    // is tried under the external storage directory; otherwise the path is tried
                    // under SECONDARY_STORAGE and then EXTERNAL_STORAGE, and the last candidate is
                    // kept even if no file exists there.
                    String[] split = DocumentsContract.getDocumentId(videoUri).split(":");
                    String type = split[0];
                    String relativePath = "/" + split[1];
                    String candidatePath;
                    if (!"primary".equalsIgnoreCase(type) || !ExportPaths.fileExists(candidatePath = Environment.getExternalStorageDirectory() + relativePath)) {
                        candidatePath = System.getenv("SECONDARY_STORAGE") + relativePath;
                        if (!ExportPaths.fileExists(candidatePath)) {
                            candidatePath = System.getenv("EXTERNAL_STORAGE") + relativePath;
                            ExportPaths.fileExists(candidatePath);
                        }
                    }
                    if (candidatePath != "") {
                        filePath = candidatePath;
                    }
                } else if ("com.android.providers.downloads.documents".equals(videoUri.getAuthority())) {

                    //android 6 and above.
                    if (sdk >= Build.VERSION_CODES.M) {

                        // Downloads on API 23 and above: the display name is looked up and joined
                        // to the public Download folder, and break resolvePath skips the id-based
                        // fallback once a name is found. The cursor is closed in finally whether
                        // or not a row came back.
                        Cursor cursor = null;
                        try {
                            cursor = context.getContentResolver().query(videoUri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                String fileName = cursor.getString(0);
                                String path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                                if (!TextUtils.isEmpty(path)) {
                                    filePath = path;
                                    break resolvePath;
                                }
                            }
                        } finally {
                            if (cursor != null)
                                cursor.close();
                        }
                        // Fallback: ids with the raw: prefix already hold the path. Numeric ids
                        // are appended to the public downloads content URI, whose data column is
                        // then queried. A non-numeric id makes Long.valueOf throw, and the path is
                        // then taken from the URI with its raw prefixes stripped.
                        String id = DocumentsContract.getDocumentId(videoUri);
                        if (!TextUtils.isEmpty(id)) {
                            if (id.startsWith("raw:")) {
                                filePath = id.replaceFirst("raw:", "");
                            } else {
                                String[] contentUriPrefixesToTry = new String[]{
                                        "content://downloads/public_downloads",
                                        "content://downloads/my_downloads"
                                };
                                try {
                                    Uri contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefixesToTry[0]), Long.valueOf(id));
                                    filePath = ExportPaths.queryDataColumn(context, contentUri, null, null);
                                } catch (NumberFormatException e) {
                                    //the id is not a number
                                    filePath = videoUri.getPath().replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                                }
                            }
                        }
                    } else {

                        // Below API 23 a numeric id builds the downloads URI in the static
                        // ExportPaths.downloadsUri; a parse failure is printed, and the query runs
                        // only while that field is non-null.
                        String id = DocumentsContract.getDocumentId(videoUri);
                        if (!id.startsWith("raw:")) {


                            try {
                                ExportPaths.downloadsUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (ExportPaths.downloadsUri != null) {
                                filePath = ExportPaths.queryDataColumn(context, ExportPaths.downloadsUri, null, null);
                            }
                        } else {
                            filePath = id.replaceFirst("raw:", "");
                        }

                    }
                } else if ("com.android.providers.media.documents".equals(videoUri.getAuthority())) {
                    // Media ids have the form type:row id. The type picks the images, video or
                    // audio collection, and the row is selected by _id; any other type leaves
                    // contentUri null.
                    String docId = DocumentsContract.getDocumentId(videoUri);
                    String[] split = docId.split(":");
                    String type = split[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    String[] selectionArgs = new String[]{split[1]};
                    filePath = ExportPaths.queryDataColumn(context, contentUri, "_id=?", selectionArgs);
                } else if (ExportPaths.matchesSpecialProvider(videoUri)) {
                    filePath = ExportPaths.resolveSpecialProviderPath(videoUri, context);
                }
            } else if (!"content".equalsIgnoreCase(videoUri.getScheme())) {
                // A non-content URI gives its path only for the file scheme; every other scheme
                // yields null.
                if ("file".equalsIgnoreCase(videoUri.getScheme())) {
                    filePath = videoUri.getPath();
                } else {
                    filePath = null;
                }
            } else if ("com.google.android.apps.photos.content".equals(videoUri.getAuthority())) {
                // For this photos authority, the last path segment is used as the path.
                filePath = videoUri.getLastPathSegment();
            } else if (ExportPaths.matchesSpecialProvider(videoUri)) {
                filePath = ExportPaths.resolveSpecialProviderPath(videoUri, context);
            } else if (sdk == Build.VERSION_CODES.N) {
                Cursor returnCursor = context.getContentResolver().query(videoUri, null, null, null, null);
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                returnCursor.moveToFirst();
                String name = returnCursor.getString(nameIndex);
                String fileSize = (Long.toString(returnCursor.getLong(sizeIndex)));
                File fileCopy = new File(context.getFilesDir(), name);
                try {
                    InputStream inputStream = context.getContentResolver().openInputStream(videoUri);
                    FileOutputStream outputStream = new FileOutputStream(fileCopy);
                    int read = 0;
                    int maxBufferSize = 1 * 1024 * 1024;
                    int bytesAvailable = inputStream.available();
                    int bufferSize = maxBufferSize;
                    final byte[] buffer = new byte[bufferSize];
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    Log.e("File Size", "Size " + fileCopy.length());
                    inputStream.close();
                    outputStream.close();

                    Log.e("File Path", "Path " + fileCopy.getPath());
                    Log.e("File Size", "Size " + fileCopy.length());
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }
                filePath = fileCopy.getPath();
            } else {
                // For any other content URI, the path comes from the provider's data column.
                filePath = ExportPaths.queryDataColumn(context, videoUri, null, null);
            }
        }
        // The retriever held by ExportPaths is pointed at the resolved path. filePath has to be
        // non-null here, because Uri.parse throws NullPointerException on null.
        retriever.setDataSource(context, Uri.parse(filePath));
        Log.e("aaa44", "" + videoPath);

        // Duration metadata is a millisecond count held as a string; if it is missing,
        // extractMetadata returns null and parseLong throws.
        this.videoDurationMs = Long.parseLong(this.projectStorage.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        VideoDrawingActivity.framesRecyclerView = findViewById(R.id.frames_recycler_view);
        this.frameSeekBar = findViewById(R.id.video_seekbar);
        this.frameSeekBar.setIndeterminate(false);
        // Multiplying the progress drawable by color 0 makes it fully transparent, so only the
        // thumb stays visible.
        this.frameSeekBar.getProgressDrawable().setColorFilter(0, PorterDuff.Mode.MULTIPLY);
        this.frameSeekBar.setEnabled(true);
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessage("Working...");
        this.loadingDialog.setCancelable(false);
        // framePaths is reset and the saved layers are loaded before the task starts, so
        // hasSavedFrames is already set when FrameLoadTask decides whether to add empty lists.
        framePaths = new ArrayList();
        loadSavedFrames();
        // The dialog cannot be cancelled and stays up until onPostExecute dismisses it.
        this.loadingDialog.show();
        new FrameLoadTask().execute(new String[0]);
    }

    /**
     * Scans the frames directory off the UI thread, then sets up the strip on the UI thread. The
     * background step writes shared fields (framePaths, totalFrames and the per-frame lists), and
     * onPostExecute, which AsyncTask runs after doInBackground returns, reads them.
     */
    public class FrameLoadTask extends AsyncTask<String, Void, String> {
        public FrameLoadTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // Probes img0001.jpg, img0002.jpg and so on, and stops at the first missing number;
            // Locale.ENGLISH keeps the four digits ASCII. Example: files 0001 to 0120 with 0121
            // missing give totalFrames 120 and 120 paths. A gap ends the scan, so frames after it
            // are not listed.
            int i = 0;
            while (true) {
                try {
                    i++;
                    String framePath = framesDirPath + "img" + String.format(Locale.ENGLISH, "%04d", Integer.valueOf(i)) + ".jpg";
                    if (new File(framePath).exists()) {
                        totalFrames = i;
                        framePaths.add(framePath);
                        // Saved data already supplies the per-frame layer lists. The redo lists
                        // are not part of the saved data, so each frame found gets a new empty
                        // one.
                        if (!hasSavedFrames) {
                            layersPerFrame.add(new ArrayList());
                        }
                        undonePerFrame.add(new ArrayList());
                    } else {
                        return "";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "";
                }
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // Frames per second, rounded up: 120 frames over 4000 ms give ceil(30.0) = 30, and 121
            // frames give ceil(30.25) = 31.
            fps = (int) Math.ceil(1000.0f * ((float) totalFrames) / videoDurationMs);
            prepareStorage();

            // Order matters: setupFrameStrip creates the layout manager that seekToFrame scrolls,
            // showFrame loads frame 0 and its layers, and the layer adapter is rebuilt last.
            VideoDrawingActivity.this
                    .setupFrameStrip();
            VideoDrawingActivity.this
                    .showFrame(0);
            VideoDrawingActivity.this
                    .seekToFrame(0);
            VideoDrawingActivity.this
                    .resetLayersAdapter();
        }
    }

    /**
     * The banner view lives statically in AdConfig and is shared. While AdConfig.bannerLoaded is
     * false, a new banner is created with an anchored adaptive size for the screen width in dp
     * (1080 px at density 2.75 gives 392 dp). Otherwise the existing banner is first detached from
     * its old parent, since a view can have only one parent, and then added to this screen's
     * container.
     */
    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout ads = findViewById(R.id.ads);
        if (!AdConfig.bannerLoaded) {
            AdConfig.bannerAdView = new AdView(this);
            AdConfig.bannerAdView.setAdUnitId(AdConfig.bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();

            AdSize adSize;
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);

            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            AdConfig.bannerAdView.setAdSize(adSize);

            ads.addView(AdConfig.bannerAdView);

            AdConfig.bannerAdView.loadAd(adRequest);
            AdConfig.bannerAdView.setAdListener(new BannerAdListener(this));
        } else if (AdConfig.bannerAdView != null) {
            if (AdConfig.bannerAdView.getParent() != null) {
                ((ViewGroup) AdConfig.bannerAdView.getParent()).removeView(AdConfig.bannerAdView);
            }

            ads.addView(AdConfig.bannerAdView);
        }

    }

    //close settings or layer panels, otherwise ask before leaving
    public void handleBackNavigation() {
        // Back closes the settings panel first, then the layer panel, and only when both are
        // closed asks whether to leave; FinishActivityListener handles the Yes answer.
        if (this.settingsView.isShown()) {
            toggleSettingsPanel();
        } else {
            if (this.layersRecyclerView.isShown()) {
                hideLayersPanel();
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage(getString(R.string.exit_warning_video))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(R.string.yes), new FinishActivityListener(this))
                .setNegativeButton(getString(R.string.no), null)
                .show();
            }
        }
    }

    /**
     * Switches to the frame at index and ignores indexes at or beyond totalFrames. The image loads
     * asynchronously into imageTarget while the lists switch at once. The working lists become new
     * copies of the stored ones, so edits reach layersPerFrame only when they are written back;
     * previousLayers holds the frame before and stays empty for frame 0. A non-empty
     * layersPerFrame needs an entry for every index up to totalFrames - 1.
     */
    public void showFrame(int index) {
        if (index < this.totalFrames) {
            this.currentFrame = index;

            this.imageLoader.load(new File(framePaths.get(index))).noFade().into(this.imageTarget);
            this.frameSeekBar.setProgress(currentFrame);
            this.currentLayers.clear();
            this.previousLayers.clear();
            if (this.layersPerFrame.size() > 0) {
                this.currentLayers = new ArrayList(this.layersPerFrame.get(this.currentFrame));
                if (index > 0) {
                    this.previousLayers = new ArrayList(this.layersPerFrame.get(this.currentFrame - 1));
                }
            } else {
                this.currentLayers = new ArrayList();
                this.previousLayers = new ArrayList();
            }
            this.undoneLayers.clear();
            if (this.undonePerFrame.size() > 0) {
                this.undoneLayers = new ArrayList(this.undonePerFrame.get(this.currentFrame));
            }
            // The buttons and the layer list are refreshed after the lists are reassigned, because
            // until then the adapter still holds the previous frame's list.
            this.updateNavButtons();
            this.resetLayersAdapter();
        }
    }

    /**
     * Reads the project's saved layer JSON and, when there is any, replaces layersPerFrame with
     * it. The TypeToken keeps the nested generic type, so Gson builds DrawingState objects instead
     * of maps. This has to run before FrameLoadTask, which checks hasSavedFrames.
     */
    public void loadSavedFrames() {

        com.google.gson.Gson gson = new com.google.gson.Gson();
        String jsonString = this.projectStorage.readLayersData(this.projectId);
        prepareStorage();
        if (jsonString != null) {
            this.layersPerFrame = gson.fromJson(jsonString, new com.google.gson.reflect.TypeToken<ArrayList<ArrayList<DrawingState>>>() {
            }.getType());
            this.hasSavedFrames = true;
        } else {
            this.hasSavedFrames = false;
        }
    }

    //hide the layer panel and scroll the frame strip to the given index
    public void seekToFrame(int index) {
        // Scrolls the frame strip to index with scrollOffset and records the target; it does not
        // load the frame or its layers itself. The layer panel is closed first, so it never lists
        // layers of the frame being left.
        this.userScrolling = true;
        this.pendingFrame = index;
        this.hideLayersPanel();
        this.atFirstFrame = index == 0;
        this.frameLayoutManager.scrollToPositionWithOffset(index, this.scrollOffset);
    }

    //Hide the panel by slide out
    public final void hideSlideOut(final View target, long delay) {
        // Slides target from its place to one screen width to the right over 150 ms after the
        // given delay, then sets it GONE.
        resetAnimatorScale();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator xChangeAnim = ObjectAnimator.ofFloat(target, "translationX", 0, screenWidth);
        set.setDuration(150L);
        set.setStartDelay(delay);
        set.play(xChangeAnim);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Makes target VISIBLE and slides it in from one screen width to the right. The preview is
     * refreshed at the end because refreshPreview returns early while the preview view has no
     * size, as a panel that was GONE does not yet.
     */
    public final void slideInFromRight(final View target, long delay) {
        resetAnimatorScale();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator xChangeAnim = ObjectAnimator.ofFloat(target, "translationX", screenWidth, 0);
        set.setDuration(150L);
        set.setStartDelay(delay);
        set.play(xChangeAnim);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                refreshPreview();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * String concatenation turns a null message into the text null.
     */
    public void showToast(String message) {
        Toast.makeText(this, message + "", Toast.LENGTH_SHORT).show();
    }

    //refresh path view, building the preview path once the view has a size
    public void refreshPreview() {
        // Builds previewPath once, as a horizontal line at mid-height inset 100 px from each side:
        // an 800 x 200 view gives (100, 100) to (700, 100). While the view still has zero width or
        // height, nothing is built or redrawn, and a later call tries again. Once the path exists,
        // calls only invalidate the preview view.
        if (this.previewPath == null) {

            int height = previewPathView.getHeight();
            int width = previewPathView.getWidth();

            prepareStorage();

            if (height != 0 && width != 0) {
                previewPath = new Path();

                previewPath.moveTo(100, (float) (height / 2));
                previewPath.lineTo((float) (width - 100), (float) (height / 2));
            } else {

                return;
            }
        }
        this.previewPathView.invalidate();
    }

    /**
     * Grows showView from 0 to full scale while hideView shrinks to 0, then sets hideView GONE.
     * The arguments are (show, hide), the reverse of swapViewsScale's (hide, show), so
     * hideLayersPanel, passing the outline icon first, brings the outline icon back.
     */
    public final void crossfadeViews(final View showView, final View hideView) {//show which layer is active.
        resetAnimatorScale();

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator hideScaleYAnim = ObjectAnimator.ofFloat(hideView, "scaleY", 1.0f, 0.0f);
        ObjectAnimator hideScaleXAnim = ObjectAnimator.ofFloat(hideView, "scaleX", 1.0f, 0.0f);
        ObjectAnimator showScaleYAnim = ObjectAnimator.ofFloat(showView, "scaleY", 0.0f, 1.0f);
        ObjectAnimator showScaleXAnim = ObjectAnimator.ofFloat(showView, "scaleX", 0.0f, 1.0f);

        set.setDuration(150L);
        set.playTogether(hideScaleXAnim, showScaleXAnim, hideScaleYAnim, showScaleYAnim);
        set.setInterpolator(new OvershootInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                showView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();

    }

    //swap images with custom scaling
    public final void swapViewsScale(final View hideView, final View showView) {
        // A view that is not on screen is set to zero scale at once, so becoming VISIBLE at
        // animation start does not flash it at full size before it grows.
        resetAnimatorScale();
        if (!showView.isShown()) {
            showView.animate().scaleY(0).scaleX(0).setDuration(0);
        }
        AnimatorSet set = new AnimatorSet();//swap icon as per settings or layer sel.
        ObjectAnimator hideScaleYAnim = ObjectAnimator.ofFloat(hideView, "scaleY", 1.0f, 0.0f);
        ObjectAnimator hideScaleXAnim = ObjectAnimator.ofFloat(hideView, "scaleX", 1.0f, 0.0f);
        ObjectAnimator showScaleYAnim = ObjectAnimator.ofFloat(showView, "scaleY", 0.0f, 1.0f);
        ObjectAnimator showScaleXAnim = ObjectAnimator.ofFloat(showView, "scaleX", 0.0f, 1.0f);

        set.setDuration(150L);
        set.playTogether(hideScaleXAnim, showScaleXAnim, hideScaleYAnim, showScaleYAnim);
        set.setInterpolator(new OvershootInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                showView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    //hide panels by Scaling
    public final void hideByScale(final View target, long delay) {
        // Shrinks target to 0 and sets it GONE; it cannot be clicked during the shrink and becomes
        // clickable again at the end. Its scale stays at 0, which is where showByScale starts.
        resetAnimatorScale();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator yChangeAnim = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 0.0f);
        ObjectAnimator xChangeAnim = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 0.0f);
        set.setDuration(150L);
        set.setStartDelay(delay);
        set.playTogether(xChangeAnim, yChangeAnim);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setVisibility(View.GONE);
                target.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Moves the layer at index from currentLayers to the top of the redo stack, stores copies of
     * both lists for this frame, redraws and saves. When the frame has no layers left, undo,
     * layers and the layer panel are hidden; redo is shown if it was hidden. The adapter is told
     * of a removal at the same index: with 3 layers, the undo button removes index 2.
     */
    public void undoLayer(int index) {

        this.undoneLayers.add(currentLayers.get(index));
        this.currentLayers.remove(index);
        this.layersPerFrame.set(this.currentFrame, new ArrayList(this.currentLayers));
        this.undonePerFrame.set(this.currentFrame, new ArrayList(this.undoneLayers));
        this.drawingView.invalidate();
        if (this.currentLayers.size() <= 0) {
            hideByScale(this.undoButton, 0);
            hideByScale(this.layersButton, 0);
            this.hideLayersPanel();
        }

        if (!this.redoButton.isShown()) {
            showByScale(this.redoButton, 0);

        }

        saveFrames();

        layersAdapter.notifyItemRemoved(index);

    }

    /**
     * Shows options for the frame at index in a bottom dialog: paste appears only when the
     * clipboard has layers, and copy and clear only when that frame has layers. Copy, paste and
     * clear act on currentLayers and currentFrame, the frame on screen. The label is 1-based, so
     * index 0 shows as frame 1.
     */
    @SuppressLint("SetTextI18n")
    public void showFrameOptions(int index) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_frame_options, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        TextView frameNumberTextView = dialogView.findViewById(R.id.frame_dialog_number);
        this.copyButton = dialogView.findViewById(R.id.frame_copy);
        this.pasteButton = dialogView.findViewById(R.id.frame_paste);
        this.clearButton = dialogView.findViewById(R.id.frame_clear);
        if (this.copiedLayers.size() == 0) {
            this.pasteButton.setVisibility(View.GONE);
        } else {
            this.pasteButton.setVisibility(View.VISIBLE);
        }
        if (this.layersPerFrame.get(index).size() > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
            this.copyButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.GONE);
            this.copyButton.setVisibility(View.GONE);
        }
        frameNumberTextView.setText(new StringBuilder().append(getString(R.string.frame)).append(index + 1).toString());
        this.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copiedLayers.clear();
                // The clipboard becomes a new list that holds the same DrawingState objects as the
                // frame.
                copiedLayers = new ArrayList(currentLayers);
                showToast(getString(R.string.drawings_copied));
                frameOptionsDialog.dismiss();
            }
        });
        this.pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paste appends the clipboard layers on top of the existing ones and empties the
                // redo stack; both lists are then stored for this frame, the buttons updated, the
                // canvas redrawn and the data saved.
                if (copiedLayers.size() > 0) {
                    currentLayers.addAll(copiedLayers);
                    undoneLayers.clear();
                    layersPerFrame.set(currentFrame, new ArrayList(currentLayers));
                    undonePerFrame.set(currentFrame, new ArrayList(undoneLayers));
                    Log.e("aaab", "1 " + currentLayers.size());
                    Log.e("aaab", "2 " + layersPerFrame.size());

                    Log.e("aaab", "3 " + undonePerFrame.size());

                    Log.e("aaab", "4 " + undoneLayers.size());

                    VideoDrawingActivity.this.updateNavButtons();
                    drawingView.invalidate();
                    saveFrames();
                }
                frameOptionsDialog.dismiss();
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClearDrawings();
                frameOptionsDialog.dismiss();
            }
        });
        this.frameOptionsDialog = builder.create();
        // The dialog has a transparent background and no dimming behind it, and its window is
        // placed 72 dp up from the bottom edge.
        this.frameOptionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.frameOptionsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = this.frameOptionsDialog.getWindow().getAttributes();
        params.y = AdConfig.dpToPx(72);
        this.frameOptionsDialog.getWindow().setAttributes(params);
        this.frameOptionsDialog.show();
        // The 250 dp width is set after show() so it applies to the window the dialog has created.
        this.frameOptionsDialog.getWindow().setLayout(AdConfig.dpToPx(250), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.frameOptionsDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    //Ask before clearing all layers of the current frame
    public boolean confirmClearDrawings() {
        // Returns true at once, before the user answers, so it can serve as a long-click result.
        // On Yes, both the layer and redo lists of this frame are emptied and stored, the canvas
        // is reset, the buttons updated, the data saved and the layer panel closed; nothing is
        // left to redo.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.clear_drawings_message))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        undoneLayers.clear();
                        currentLayers.clear();
                        layersPerFrame.set(currentFrame, new ArrayList(currentLayers));
                        undonePerFrame.set(currentFrame, new ArrayList(undoneLayers));
                        drawingView.reset();
                        VideoDrawingActivity.this.updateNavButtons();
                        saveFrames();
                        hideLayersPanel();
                    }
                }).setNegativeButton(getString(R.string.no), null)
                .show();
        return true;
    }

    //Save all frame layers and the current frame's layers to the project folder
    public void saveFrames() {
        // Writes every frame's layers as JSON to the project's data file, then the current frame's
        // layers to its thmdata file, deleting each old file first. An IOException is logged and
        // the stream closed quietly, so a failed first write does not stop the second; any other
        // error closes the stream and is rethrown.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String layersJson = gson.toJson(this.layersPerFrame);
        FileOutputStream stream = null;
        try {
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(absolutePath + "/.Gloweffectwork/" + this.projectId + "/" + this.projectId + "data");
            if (file.exists()) {
                file.delete();
            }
            stream = new FileOutputStream(file);
            stream.write(layersJson.getBytes());
            stream.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
            org.apache.commons.io.IOUtils.closeQuietly(stream);
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            throw e;
        }
        String currentJson = gson.toJson(this.currentLayers);
        FileOutputStream thumbStream = null;
        try {
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(absolutePath + "/.Gloweffectwork/" + this.projectId + "/" + this.projectId + "thmdata");
            if (file.exists()) {
                file.delete();
            }
            thumbStream = new FileOutputStream(file);
            thumbStream.write(currentJson.getBytes());
            thumbStream.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
            org.apache.commons.io.IOUtils.closeQuietly(thumbStream);
        } catch (Throwable e) {
            try {
                thumbStream.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            throw e;
        }
        // The frame strip is told that only the current frame changed, with layersPerFrame as the
        // payload; frameAdapter has to exist already from setupFrameStrip.
        frameAdapter.notifyItemChanged(this.currentFrame, this.layersPerFrame);
    }

    public void prepareStorage() {

    }

    public void onLayoutMetricsChanged() {
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Called by the color picker with the id set in its arguments (0); it stores the color,
     * repaints the swatch and redraws the preview.
     */
    @Override
    public void onColorSelected(int id, int color) {
        this.selectedColor = color;
        this.colorSwatchDrawable.setColor(this.selectedColor);
        refreshPreview();
    }

    /**
     * Counterpart of hideByScale: if the view is hidden, its scale is zeroed at once; it is then
     * made VISIBLE and grown to full size with an overshoot, and stays unclickable until the
     * growth ends.
     */
    public final void showByScale(final View target, long delay) {
        resetAnimatorScale();
        if (!target.isShown()) {
            target.animate().scaleY(0.0f).scaleX(0.0f).setDuration(0L);
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator yChangeAnim = ObjectAnimator.ofFloat(target, "scaleY", 0.0f, 1.0f);
        ObjectAnimator xChangeAnim = ObjectAnimator.ofFloat(target, "scaleX", 0.0f, 1.0f);
        set.setDuration(150L);
        set.setStartDelay(delay);
        set.playTogether(xChangeAnim, yChangeAnim);
        set.setInterpolator(new OvershootInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
                target.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * The hardware back key follows the same panels-first order as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

}
