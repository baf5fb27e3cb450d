/*
 * Runs the photo drawing screen. A photo from the intent's uri is decoded and scaled to the
 * sizeView frame for DrawingView. Layers are held in four index-aligned lists (pathPoints,
 * animations, paths, pathSettings). Undo and redo move one index between those lists and four
 * matching redo lists, then refresh LayersAdapter and totalDelay. A settings panel of spinners, a
 * size seek bar and a color picker writes the next-stroke fields, or the edit* copies while
 * editing is true, and each change rebuilds a PathGenerator sample played in PreviewAnimView. Play
 * hides the buttons, then starts AnimationActivity, whose result opens the video.
 */
package com.pribelio.animation.videomaker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PolarMath;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import app.activity.tasks.AdConfig;
import app.activity.tasks.BannerAdListener;
import app.activity.tasks.CoordinatePoint;
import app.activity.tasks.DeleteSwipeCallback;
import app.activity.tasks.EffectSettings;
import app.activity.tasks.FinishClickListener;
import app.activity.tasks.LayersAdapter;
import app.activity.tasks.PathGenerator;
import app.activity.tasks.PlaybackRunnable;
import app.activity.tasks.PointListHolder;
import app.activity.tasks.RepeatTouchListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdSize;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrawingActivity extends AppCompatActivity implements ColorPickerDialogListener {
    public PreviewAnimView previewAnimView;
    /**
     * Horizontal row of sample points used only by the settings preview; renderPreview builds it
     * once from the first measured size of previewAnimView.
     */
    public ArrayList<CoordinatePoint> samplePoints;
    public int previewWidth;
    public int previewHeight;
    public Spinner delaySpinner, styleSpinner, colorSpinner, animSpinner;
    /**
     * Animation index captured when the settings panel opens; finishEditing puts it back when the
     * index chosen since then is one that isTimedAnim flags.
     */
    public String savedAnimIndex;
    /**
     * Per-layer animation ids kept as strings and parsed as integers when used. Each index lines
     * up with pathPoints, paths and pathSettings, and redoAnimations holds entries that undo moved
     * out.
     */
    public ArrayList<String> animations, redoAnimations;
    /**
     * Per-layer effect settings, same index as animations; finishEditing overwrites the entry at
     * editIndex in place and redoPathSettings holds entries taken out by undo.
     */
    public ArrayList<EffectSettings> pathSettings;
    public ArrayList<EffectSettings> redoPathSettings;
    public DrawingView drawingView;
    public View colorView;
    public GradientDrawable colorDrawable;
    public float lineSize = 4.0F;
    public SeekBar sizeSeekBar;
    public int screenWidth;
    /**
     * Half the size difference between the drawing view and sizeView, set after the bitmap loads
     * and sent to AnimationActivity as the x and y adjustments.
     */
    public int offsetX, offsetY;
    public View.OnTouchListener repeatTouchListener;
    public FloatingActionButton playButton;
    public Button okButton;
    public ImageView navBackButton;
    public ImageView navUndoButton, navRedoButton, navMenuButton;
    public FrameLayout layersButton, pathSettingsButton;
    public ImageView pathOutlineIcon, pathFillIcon, layerOutlineIcon, layerFillIcon;
    public ConstraintLayout rootLayout;
    public LinearLayout settingsLayout, resetLayout;
    public View sizeView;
    public RecyclerView layersRecycler;
    public RecyclerView.LayoutManager layoutManager;
    public LayersAdapter layersAdapter;
    public ProgressDialog progressDialog;
    public ArrayList<CoordinatePoint> lastLayers;
    public CheckBox loopCheckBox, offsetCheckBox;
    /**
     * The redo lists behave as stacks: undo appends the removed layer at the end and redo takes
     * from the end, so all four redo lists must keep the same length and order as each other.
     */
    public ArrayList<PointListHolder> pathPoints, redoPoints;
    public ArrayList<Path> paths, redoPaths;
    public Context context;
    public Bitmap bitmap;
    public Uri imageUri;
    public String videoPath;
    /**
     * Settings for the next stroke, used while editing is false; the edit* fields below hold the
     * same values for the layer at editIndex while editing is true.
     */
    public int styleIndex = 1;
    public int delayIndex = 0;
    public int colorIndex = 0;
    public int editColorIndex = 0;
    public int editStyleIndex = 0;
    public int editDelayIndex = 0;
    public boolean loopEnabled = true;
    public boolean editLoopEnabled = true;
    /**
     * Stroke size that the seek bar keeps at multiples of 5 from 5 to 50; progress is (size - 5) /
     * 5, so the default 10 shows as progress 1.
     */
    public float sizeValue = 10;
    public float editSizeValue = 10;
    public float scrollX = 0, scrollY = 0;
    /**
     * Animation id as a string; the default "7" makes renderPreview run buildSegmentedPaths and
     * selects spinner position 7.
     */
    public String animIndex = "7";
    public String editAnimIndex = "0";
    /**
     * Set by startPreview so that scaleOut starts AnimationActivity once the path settings button
     * has finished hiding; onResume clears it and shows the hidden buttons again.
     */
    public boolean exitPending = false;
    public int editIndex = 0;
    /**
     * While true, the animation spinner skips isTimedAnim, finishEditing skips restoring
     * savedAnimIndex, and onActivityResult may open the returned video.
     */
    public boolean firstRun = true;
    /**
     * Makes onResume call loadImage on its first run only; onCreate may already have called it
     * because bitmap starts null.
     */
    public boolean needsInit = true;
    /**
     * Paths and styles from the latest PathGenerator run in renderPreview; frameIndex is set back
     * to 0 whenever they are replaced.
     */
    public List<Path> generatedPaths;
    public List<EffectSettings> generatedStyles;
    public int penColor = Color.parseColor("#99348d");
    public int editColor;
    public boolean isAnimating = false;
    /**
     * Preview length in frames, (delay + 1) * 30, so delay index 2 gives 90 frames.
     */
    public int frameCount = 30;
    public int frameIndex = 0;
    /**
     * Assigned only by the first renderPreview call that reaches its end and never replaced
     * afterwards.
     */
    public Thread renderThread;
    /**
     * Largest delay among the layers, not their sum; sent to AnimationActivity as finalDelay.
     */
    public int totalDelay = 0;
    /**
     * 0 after togglePathSettings opens the settings panel, 1 after finishEditing closes it.
     */
    public int panelMode = 1;
    /**
     * Routes every settings control either to the next-stroke fields or to the edit* fields of
     * layer editIndex; finishEditing commits the edit values and sets it back to false.
     */
    public boolean editing = false;
    public float defaultSize = 4;
    /**
     * Created on the first setupLayersList call and reattached to the recycler on each later call.
     */
    public ItemTouchHelper swipeHelper;

    /**
     * Turns a uri into a file-system path where one can be derived, returning null otherwise so
     * callers keep using the uri itself. Document uris are handled by authority: external storage,
     * downloads and media documents each have their own rule, and any other authority returns
     * null. A plain content uri queries its _data column directly and a file uri returns its own
     * path.
     */
    public static String resolveUriPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // An id such as primary:DCIM/a.jpg splits into primary and DCIM/a.jpg and returns
                // the external storage directory followed by /DCIM/a.jpg; an id whose type is not
                // primary falls through to null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                // A non-numeric id is either a raw: path, returned with its four-character prefix
                // removed, or unknown and null; a numeric id becomes the row appended to the
                // public downloads content uri.
                if (!id.matches("\\d+")) {
                    return id.startsWith("raw:") ? id.substring(4) : null;
                }
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(DocumentsContract.getDocumentId(uri))), null, null);
            } else {
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    String type = split[0];
                    // A type other than image, video or audio leaves contentUri null, and it is
                    // passed to getDataColumn as it is.
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // split[1] is the row id within the chosen media table, matched against the
                    // _id column.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            return null;
        }
        return null;
    }

    /**
     * Builds a fresh LayersAdapter from paths, pathSettings, the preview size and the shared
     * aspect ratio, installs it on the recycler and attaches the swipe-to-delete helper. clearAll
     * calls it again so the list restarts from the emptied layer lists.
     */
    public final void setupLayersList() {
        this.layersAdapter = new LayersAdapter(this.context, this.paths, this.pathSettings, this.previewHeight, this.previewWidth, AdConfig.aspectRatio);
        this.layersRecycler.setAdapter(this.layersAdapter);
        if (swipeHelper == null)
            swipeHelper = new ItemTouchHelper(new DeleteSwipeCallback(this, this, 0));
        swipeHelper.attachToRecyclerView(this.layersRecycler);
    }

    /**
     * Recomputes totalDelay as the maximum delay over all layers, 0 when none remain; delays 0, 2
     * and 1 give 2. Undo, redo and finishEditing call it so the value handed to AnimationActivity
     * matches the current layers.
     */
    public final void updateTotalDelay() {
        this.totalDelay = 0;
        for (int i = 0; i < this.pathSettings.size(); i++) {
            int delay = this.pathSettings.get(i).delay;
            if (delay > this.totalDelay) {
                this.totalDelay = delay;
            }
        }
    }

    /**
     * Rebuilds the sample animation shown in the settings panel. It reads the next-stroke or edit
     * values according to editing, sets frameCount from the delay, runs the PathGenerator builder
     * chosen by the animation id over the fixed row of sample points, and publishes the resulting
     * paths and styles with frameIndex back at 0.
     */
    public void renderPreview() {
        int h = previewAnimView.getHeight();
        int w = previewAnimView.getWidth();
        // Before layout both sizes are 0, so calls from early listeners return here and the sample
        // row is never built from a zero size.
        if (h == 0 || w == 0) return;

        if (samplePoints == null) {
            samplePoints = new ArrayList<>();
            // Points sit on the vertical middle at every x from 100 to width - 100 that is a
            // multiple of 12; a 600-pixel-wide view gives x = 108, 120 up to 492, which is 33
            // points. The row is not rebuilt if the view size changes later.
            int y = h / 2;
            for (int x = 100; x <= w - 100; x++) {
                if (x % 12 == 0) {
                    samplePoints.add(new CoordinatePoint(x, y));
                }
            }
        }

        int animId;
        EffectSettings settings = new EffectSettings();
        // Outside editing the preview shows the settings for the next stroke; while editing it
        // shows the values being edited for layer editIndex.
        if (!editing) {
            settings.color = penColor;
            settings.lineStyle = styleIndex;
            settings.colorMode = colorIndex;
            settings.strokeWidth = sizeValue;
            settings.delay = delayIndex;
            animId = Integer.parseInt(animIndex);
            settings.animation = animId;
            settings.looping = loopEnabled;
        } else {
            animId = Integer.parseInt(editAnimIndex);
            settings.color = editColor;
            settings.lineStyle = editStyleIndex;
            settings.strokeWidth = editSizeValue;
            settings.colorMode = editColorIndex;
            settings.delay = editDelayIndex;
            settings.animation = animId;
            settings.looping = editLoopEnabled;
        }

        // Delay index 0 gives 30 frames and index 3 gives 120; the generator receives this count
        // when it is created.
        frameCount = (settings.delay + 1) * 30;
        PathGenerator pathGen = new PathGenerator(new ArrayList<>(), new ArrayList<>(), frameCount);
        pathGen.points = samplePoints;
        pathGen.style = settings;

        // Ids 0 to 9 each select one builder; any other id runs no builder.
        if (animId==0) pathGen.buildCurvedPaths();
        else if (animId==1) pathGen.buildHalfCurvedPaths();
        else if (animId==2) pathGen.buildRotatedPaths();
        else if (animId==3) pathGen.buildScaledPaths();
        else if (animId==4) pathGen.buildOffsetChunkPaths();
        else if (animId==5) pathGen.buildChunkedPaths();
        else if (animId==6) pathGen.buildPaths15Chunks();
        else if (animId==7) pathGen.buildSegmentedPaths();
        else if (animId==8) pathGen.buildJitteredEvenPaths();
        else if (animId==9) pathGen.buildJitteredPaths();

        // Only the flat paths and styles lists are kept, so the grouped lists are emptied once
        // building is done.
        pathGen.pathGroups.clear();
        pathGen.styleGroups.clear();

        generatedPaths = pathGen.paths;
        generatedStyles = pathGen.styles;
        frameIndex = 0;

        // Only the first complete call starts the playback thread; later calls just replace
        // generatedPaths, generatedStyles and frameIndex.
        if (renderThread == null) {
            renderThread = new Thread(new PlaybackRunnable(this));
            renderThread.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                videoPath = intent.getStringExtra("videoPath");
                try {
                    if (firstRun) {
                        ensureReady();
                        if (videoPath != null) {
                            ensureReady();
                            Uri videoUri = Uri.parse(videoPath);
                            Intent viewIntent = new Intent("android.intent.action.VIEW", videoUri);
                            viewIntent.setDataAndType(videoUri, "video/mp4");
                            startActivity(viewIntent);
                            videoPath = null;
                        }
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                    Log.e("aaa35", "" + exc.getMessage());
                }
            } else {
                videoPath = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to run before setContentView, which is why the window is
        // configured first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_drawing);
        context = this;
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Screen width in pixels is the distance slideIn and slideOut move a panel so it starts or
        // ends fully off screen.
        screenWidth = point.x;
        rootLayout = findViewById(R.id.constraintLayout);
        sizeView = findViewById(R.id.sizeView);
        drawingView = findViewById(R.id.drawingView);
        playButton = findViewById(R.id.fab_play);
        colorView = findViewById(R.id.view_color);
        colorDrawable = (GradientDrawable) colorView.getBackground();

        sizeSeekBar = findViewById(R.id.seekbar_size);
        previewAnimView = findViewById(R.id.previewAnimView);
        pathSettingsButton = findViewById(R.id.nav_path_settings);
        layersButton = findViewById(R.id.nav_layers);
        navBackButton = findViewById(R.id.nav_back);
        navUndoButton = findViewById(R.id.nav_undo);
        navRedoButton = findViewById(R.id.nav_redo);
        TextView menuText = findViewById(R.id.nav_logo);
        navMenuButton = findViewById(R.id.nav_menu);
        pathOutlineIcon = findViewById(R.id.img_ps_outline);
        pathFillIcon = findViewById(R.id.img_ps_fill);
        layerOutlineIcon = findViewById(R.id.img_layer_outline);
        layerFillIcon = findViewById(R.id.img_layer_fill);
        // The four redo lists are created together and must stay parallel to the four layer lists.
        redoAnimations = new ArrayList<>();
        redoPoints = new ArrayList<>();
        redoPaths = new ArrayList<>();
        redoPathSettings = new ArrayList<>();

        pathSettingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                togglePathSettings();
            }
        });

        layersButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleLayers();
            }
        });

        navBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                confirmExit();
            }
        });

        navUndoButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Undo always takes the most recent layer and does nothing when there are none.
                if (pathPoints.size() > 0) {
                    undoPath(pathPoints.size() - 1);
                }
            }
        });

        navRedoButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (redoPoints.size() > 0) {
                    // Redo takes the last entry of each redo list and appends it to the matching
                    // layer list, so the restored layer becomes the last adapter row.
                    int pos = redoPoints.size() - 1;
                    pathPoints.add(redoPoints.get(pos));
                    animations.add(redoAnimations.get(pos));
                    paths.add(redoPaths.get(pos));
                    pathSettings.add(redoPathSettings.get(pos));
                    redoPoints.remove(pos);
                    redoAnimations.remove(pos);
                    redoPaths.remove(pos);
                    redoPathSettings.remove(pos);
                    layersAdapter.notifyItemInserted(layersAdapter.getItemCount() - 1);
                    updateTotalDelay();
                    drawingView.invalidate();

                    // When the redo stack empties its button hides; if undo was hidden because no
                    // layers were left, undo, layers and play come back with delays of 40, 80 and
                    // 180 ms.
                    if (redoPoints.size() <= 0) {
                        scaleOut(navRedoButton, 0);
                    }

                    if (!navUndoButton.isShown()) {
                        scaleIn(navUndoButton, 40);
                        scaleIn(layersButton, 80);
                        scaleIn(playButton, 180);
                    }
                }
            }
        });

        // A long press on undo clears every layer and the redo stack through clearAll.
        navUndoButton.setOnLongClickListener(new View.OnLongClickListener() {
            public final boolean onLongClick(View view) {
                clearAll();
                return false;
            }
        });

        // One RepeatTouchListener instance is shared by the undo and redo buttons.
        repeatTouchListener = new RepeatTouchListener(this);
        navUndoButton.setOnTouchListener(repeatTouchListener);
        navRedoButton.setOnTouchListener(repeatTouchListener);

        navMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(DrawingActivity.this, navMenuButton);
                popupMenu.getMenuInflater().inflate(R.menu.options_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Clear is the only menu entry with an action; every item reports itself
                        // as handled.
                        if (menuItem.getItemId() == R.id.option_clear) {
                            clearAll();
                            return true;
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        // Posting queues the clear on the UI thread so it runs after onCreate has returned.
        drawingView.post(new Runnable() {
            @Override
            public void run() {
                drawingView.clearDrawing();
            }
        });

        loopCheckBox = findViewById(R.id.loop_checkbox);
        offsetCheckBox = findViewById(R.id.offset_checkbox);

        // The bar has ten positions, 0 to 9, mapped to sizes 5 to 50 in steps of 5: progress 3
        // gives 3 * 5 + 5 = 20, and the default size 10 starts at progress 1.
        sizeSeekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        sizeSeekBar.getThumb().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        sizeSeekBar.incrementProgressBy(1);
        sizeSeekBar.setMax(9);
        sizeSeekBar.setProgress((int) ((sizeValue - 5.0F) / 5.0F));
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes whichever size the panel is currently editing and refreshes the preview
                // at once.
                if (!editing)
                    sizeValue = (progress * 5) + 5.0F;
                else
                    editSizeValue = (progress * 5) + 5.0F;
                renderPreview();
            }
        });

        colorDrawable.setColor(penColor);
        colorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the color picker by filling its argument bundle directly, starting from
                // the edited color or the pen color; the choice comes back through onColorSelected
                // with dialog id 0.
                int color = editing ? editColor : penColor;
                ColorPickerDialog colorDialog = new ColorPickerDialog();
                Bundle args = new Bundle();
                args.putInt("id", 0);
                args.putInt("dialogType", 1);
                args.putInt("color", color);
                args.putIntArray("presets", ColorPickerDialog.MATERIAL_COLORS);
                args.putBoolean("alpha", true);
                args.putBoolean("allowCustom", true);
                args.putBoolean("allowPresets", true);
                args.putInt("dialogTitle", R.string.cpv_default_title);
                args.putBoolean("showColorShades", true);
                args.putInt("colorShape", 1);
                args.putInt("presetsButtonText", R.string.cpv_presets);
                args.putInt("customButtonText", R.string.cpv_custom);
                args.putInt("selectedButtonText", R.string.cpv_select);
                colorDialog.setArguments(args);
                colorDialog.show(getSupportFragmentManager(), "color-picker-dialog");
            }
        });

        settingsLayout = findViewById(R.id.settingsView);
        resetLayout = findViewById(R.id.resetView);
        // Hidden at start. Its click undoes the drawing view's pan and zoom by resetting the
        // offset, the scale matrix and scaleFactor to 1, redraws, and hides itself again.
        resetLayout.setVisibility(View.GONE);
        resetLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                drawingView.resetOffset();
                drawingView.scaleMatrix.setScale(1.0F, 1.0F);
                drawingView.scaleFactor = 1.0F;
                drawingView.invalidate();
                resetLayout.setVisibility(View.GONE);
            }
        });
        // The layer lists start empty and, with pathPoints created below, are kept index-aligned
        // from here on.
        animations = new ArrayList<>();
        pathSettings = new ArrayList<>();
        paths = new ArrayList<>();

        animSpinner = settingsLayout.findViewById(R.id.spinner_anim);
        styleSpinner = settingsLayout.findViewById(R.id.spinner_style);
        delaySpinner = settingsLayout.findViewById(R.id.spinner_delay);
        colorSpinner = settingsLayout.findViewById(R.id.spinner_color);
        okButton = settingsLayout.findViewById(R.id.btn_settings_ok);

        // Spinner positions are stored directly as indices, so the order of each string array
        // defines what each stored index means.
        delaySpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.item_spinner_text, new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.delay_array)))));
        styleSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.item_spinner_text, new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.style_array)))));
        colorSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.item_spinner_text, new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.color_array)))));
        animSpinner.setAdapter(new AnimSpinnerAdapter(this, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.anim_array)))));
        // Initial selections match the default fields; the delay spinner keeps position 0, which
        // matches delayIndex.
        styleSpinner.setSelection(styleIndex);
        colorSpinner.setSelection(colorIndex);
        animSpinner.setSelection(Integer.parseInt(animIndex));
        layersRecycler = findViewById(R.id.layers_recycler_view);
        layersRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layersRecycler.setLayoutManager(layoutManager);

        animSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            // The position is stored through PolarMath.withPrefix into animIndex or editAnimIndex,
            // which renderPreview and finishEditing later parse back to an integer.
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!editing) {
                    animIndex = PolarMath.withPrefix("", position);
                } else {
                    editAnimIndex = PolarMath.withPrefix("", position);
                }
                if (!firstRun)
                    isTimedAnim(position);
                renderPreview();
            }
        });

        styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!editing)
                    styleIndex = position;
                else
                    editStyleIndex = position;

                renderPreview();
            }

        });

        delaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
            // The delay position drives frameCount in renderPreview and becomes the layer's delay
            // when finishEditing commits an edit.
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!editing)
                    delayIndex = position;
                else
                    editDelayIndex = position;

                renderPreview();
            }

        });

        styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!editing)
                    styleIndex = position;
                else
                    editStyleIndex = position;

                renderPreview();
            }

        });

        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
            // The position is a color mode, kept apart from the actual color held in penColor or
            // editColor.
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!editing)
                    colorIndex = position;
                else
                    editColorIndex = position;

                renderPreview();
            }

        });

        okButton.setOnClickListener(new View.OnClickListener() {
            // OK closes the open panel, which also commits any layer edit through finishEditing,
            // then refreshes the preview.
            public void onClick(View view) {
                togglePathSettings();
                renderPreview();
            }
        });

        pathPoints = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Working...");

        playButton.setOnClickListener(new View.OnClickListener() {
            // Tap and long press both start the hand-off to the animation screen, and only when at
            // least one layer exists.
            public void onClick(View view) {
                if (pathPoints.size() > 0)
                    startPreview();
            }
        });

        playButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (pathPoints.size() > 0)
                    startPreview();
                return true;
            }
        });

        // With no bitmap yet the photo is loaded once sizeView has been laid out; onResume also
        // calls loadImage on its first run because needsInit starts true.
        ensureReady();
        if (bitmap == null) {
            loadImage();
        }

        setupLayersList();
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout relativeLayout = findViewById(R.id.ads);
        if (!AdConfig.bannerLoaded) {
            AdConfig.bannerAdView = new AdView(this);
            AdConfig.bannerAdView.setAdUnitId(AdConfig.bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();

            DisplayMetrics displayMetrics = PolarMath.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            float widthPixels = displayMetrics.widthPixels;
            float density = displayMetrics.density;
            // The adaptive banner width is given in dp: a 1080-pixel-wide screen at density 3 asks
            // for a 360 dp banner.
            AdConfig.bannerAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density)));
            relativeLayout.addView(AdConfig.bannerAdView);
            AdConfig.bannerAdView.loadAd(adRequest);
            AdConfig.bannerAdView.setAdListener(new BannerAdListener(this));
        } else {
            ViewGroup adView = AdConfig.bannerAdView;
            if (adView != null) {
                // A view can have only one parent, so the banner is removed from its previous
                // container before being added here.
                if (adView.getParent() != null) {
                    ((ViewGroup) AdConfig.bannerAdView.getParent()).removeView(AdConfig.bannerAdView);
                }
                relativeLayout.addView(AdConfig.bannerAdView);
            }
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        // Constrains the main frame to AdConfig.aspectRatio, the same ratio handed to
        // LayersAdapter and AnimationActivity.
        constraintSet.setDimensionRatio(R.id.mainFrame, AdConfig.aspectRatio);
        constraintSet.applyTo(rootLayout);
        ensureReady();
        if (needsInit) {
            loadImage();
            needsInit = false;
        }
        // exitPending still set means startPreview hid the buttons, so they are scaled back in
        // with staggered delays, redo only when it has entries.
        if (exitPending) {
            exitPending = false;
            scaleIn(pathSettingsButton, 0);
            scaleIn(layersButton, 40);
            scaleIn(navUndoButton, 80);
            scaleIn(playButton, 120);
            if (redoPoints.size() > 0) {
                scaleIn(navRedoButton, 80);
            }
        }

    }

    /**
     * Flags animation positions 2, 4 and 9; finishEditing replaces one of these with the index
     * saved when the panel opened.
     */
    public boolean isTimedAnim(int position){

        if (position==2 || position==4 || position==9) return true;
        else return false;
    }

    /**
     * Closes the settings panel. Outside editing it only restores savedAnimIndex when a flagged
     * animation was chosen. While editing it copies every edit value into the layer's animations
     * entry and EffectSettings, refreshes that row and totalDelay, leaves editing mode and resets
     * all controls to the next-stroke values.
     */
    public void finishEditing() {
        panelMode = 1;

        if (!editing) {
            if (!firstRun) {
                int animId = Integer.parseInt(animIndex);
                if (isTimedAnim(animId)) {
                    animIndex = savedAnimIndex;
                    animSpinner.setSelection(Integer.parseInt(animIndex));

                }
            }
            slideOut(settingsLayout,0);
            return;
        }

        if (!firstRun) {
            int animId = Integer.parseInt(editAnimIndex);
            if (isTimedAnim(animId)) {
                editAnimIndex = savedAnimIndex;
            }
        }

        animations.set(editIndex, editAnimIndex);
        // The loop check box is read only here, at the moment an edit is committed.
        editLoopEnabled = loopCheckBox.isChecked();
        EffectSettings eff = pathSettings.get(editIndex);
        eff.color = editColor;
        eff.lineStyle = editStyleIndex;
        eff.colorMode = editColorIndex;
        eff.strokeWidth = editSizeValue;
        eff.delay = editDelayIndex;
        eff.looping = editLoopEnabled;
        eff.animation = Integer.parseInt(editAnimIndex);
        // Notifies a change for the edited row only, with its settings object as the payload.
        layersAdapter.notifyItemChanged(editIndex, eff);
        updateTotalDelay();
        editing = false;
        slideOut(settingsLayout,0);
        okButton.setText("OK");
        // Controls go back to the next-stroke values after editing is false, so their listeners
        // write the stroke fields and not the edit ones.
        animSpinner.setSelection(Integer.parseInt(animIndex));
        styleSpinner.setSelection(styleIndex);
        colorSpinner.setSelection(colorIndex);
        delaySpinner.setSelection(delayIndex);
        sizeSeekBar.setProgress((int) ((sizeValue - 5.0F) / 5.0F));
        colorDrawable.setColor(penColor);
        loopCheckBox.setChecked(loopEnabled);
        drawingView.setColor(penColor);

        // Redraws the drawing view 10 ms later, once the control resets above have been applied.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawingView.invalidate();
                    }
                });
            }
        }, 10);
    }

    /**
     * Back first closes an open settings panel, committing any edit; only with the panel closed
     * does it ask before leaving, with FinishClickListener handling yes.
     */
    public void confirmExit() {
        if (settingsLayout.isShown()) {
            togglePathSettings();
        } else {
            new AlertDialog.Builder(this).setMessage(getString(R.string.exit_warning_photo)).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(getString(R.string.yes), new FinishClickListener(this)).setNegativeButton(getString(R.string.no), null).show();
        }
    }

    /**
     * Moves layer pos from each layer list to the end of its matching redo list, in the same
     * order, so both sets stay aligned. Entries are read before removal because remove shifts
     * later indices. When no layers remain, the layer icon resets, the undo, layers and play
     * buttons hide and the layers list slides away; the redo button appears if it was hidden.
     */
    public void undoPath(int pos) {
        redoPoints.add(pathPoints.get(pos));
        redoAnimations.add(animations.get(pos));
        redoPaths.add(paths.get(pos));
        redoPathSettings.add(pathSettings.get(pos));
        pathPoints.remove(pos);
        animations.remove(pos);
        paths.remove(pos);
        pathSettings.remove(pos);
        layersAdapter.notifyItemRemoved(pos);
        updateTotalDelay();
        drawingView.invalidate();

        if (pathPoints.size() <= 0) {
            layerFillIcon.setVisibility(View.GONE);
            layerOutlineIcon.setVisibility(View.VISIBLE);
            layerOutlineIcon.animate().scaleY(1.0f).scaleX(1.0f).setDuration(0);
            scaleOut(navUndoButton, 40);
            scaleOut(layersButton, 80);
            scaleOut(playButton, 180);
            slideOut(layersRecycler,0);
        }
        if (!navRedoButton.isShown()) {
            scaleIn(navRedoButton, 0);
        }
    }

    /**
     * Reads the _data column of the first row the query returns, giving null when there is no
     * cursor, no row or no such column.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = "_data";
        String[] projection = {column};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(column) < 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            String data = cursor.getString(cursor.getColumnIndexOrThrow(column));
            cursor.close();
            return data;

        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    // Decodes the photo from its file, or through its uri where it has no file path
    public static Bitmap decodeImage(Context context, String path, Uri uri, BitmapFactory.Options options) throws IOException {
        // With no file path the photo is read through the content resolver, and try-with-resources
        // closes the stream after decoding.
        if (path != null) {
            return BitmapFactory.decodeFile(path, options);
        }
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(inputStream, null, options);
        }
    }

    /**
     * Posts the work to sizeView so its measured size is available. It re-shows the buttons for
     * existing layers and redo entries, then decodes the photo from the intent's uri extra in two
     * passes and scales it exactly to sizeView before giving it to the drawing view.
     */
    public final void loadImage() {
        sizeView.post(new Runnable() {
            public final void run() {
                if (paths.size() > 0) {
                    scaleIn(pathSettingsButton, 0);
                    scaleIn(layersButton, 40);
                    scaleIn(navUndoButton, 80);
                    scaleIn(playButton, 120);
                }
                if (redoPoints.size() > 0) {
                    scaleIn(navRedoButton, 80);
                }
                try {
                    imageUri = getIntent().getParcelableExtra("uri");
                    Log.e("aaa34", "" + imageUri);
                    String filePath = resolveUriPath(getApplicationContext(), imageUri);
                    int parentWidth = sizeView.getWidth();
                    int parentHeight = sizeView.getHeight();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // First pass reads only the image size into options, without decoding pixels.
                    options.inJustDecodeBounds = true;
                    decodeImage(getApplicationContext(), filePath, imageUri, options);
                    int imageHeight = options.outHeight;
                    int imageWidth = options.outWidth;
                    int sampleSize = 1;
                    // The sample size is the smaller of the rounded height and width ratios: a
                    // 3000x1600 image in a 1000x800 frame gives width ratio 3 and height ratio 2,
                    // so it decodes at half size.
                    if (imageHeight > parentHeight || imageWidth > parentWidth) {
                        int heightRatio = Math.round((float) imageHeight / parentHeight);
                        int widthRatio = Math.round((float) imageWidth / parentWidth);
                        if (heightRatio >= widthRatio) {
                            heightRatio = widthRatio;
                        }
                        sampleSize = heightRatio;
                    }
                    options.inSampleSize = sampleSize;
                    // Second pass decodes the pixels at that sample size into a mutable bitmap.
                    options.inJustDecodeBounds = false;
                    options.inMutable = true;
                    bitmap = decodeImage(getApplicationContext(), filePath, imageUri, options);
                    // Scaling to the frame size ignores the photo's own aspect ratio, so the
                    // bitmap always fills sizeView exactly.
                    bitmap = Bitmap.createScaledBitmap(bitmap, sizeView.getWidth(), sizeView.getHeight(), true);
                    drawingView.setBitmap(bitmap);
                    drawingView.post(new Runnable() {
                        public final void run() {
                            // The offsets center sizeView inside the drawing view: a 1080-wide
                            // drawing view around a 1000-wide frame gives offsetX 40.
                            // onSizeChanged is then called with the frame size as both new and old
                            // size.
                            offsetX = (drawingView.getWidth() - sizeView.getWidth()) / 2;
                            offsetY = (drawingView.getHeight() - sizeView.getHeight()) / 2;
                            drawingView.onSizeChanged(
                                    sizeView.getWidth(),
                                    sizeView.getHeight(),
                                    sizeView.getWidth(),
                                    sizeView.getHeight());
                            drawingView.invalidate();
                        }
                    });
                } catch (Exception e) {
                    // Any failure while resolving or decoding is logged and the screen stays open.
                    e.printStackTrace();
                    Log.e("aaa33", "" + e.getMessage());
                }
            }
        });
    }

    /**
     * Slides the layers list in or out and swaps the outline and filled layer icons, so the filled
     * icon marks the open state.
     */
    public void toggleLayers() {
        if (!layersRecycler.isShown()) {
            fadeOutInViews(layerOutlineIcon, layerFillIcon);
            slideIn(layersRecycler,0);
        } else {
            fadeInOutViews(layerOutlineIcon, layerFillIcon);
            slideOut(layersRecycler,0);
        }
    }

    /**
     * Opening hides undo, layers and redo, saves animIndex for finishEditing, sets panelMode 0 and
     * refreshes the preview before sliding the panel in. Closing re-shows the buttons that still
     * have content and calls finishEditing, which slides the panel out and may commit a layer
     * edit.
     */
    public void togglePathSettings() {
        if (!settingsLayout.isShown()) {
            fadeOutInViews(pathOutlineIcon, pathFillIcon);

            if (navUndoButton.isShown()) {
                scaleOut(layersButton, 80);
                scaleOut(navUndoButton, 0);
            }
            if (navRedoButton.isShown()) {
                scaleOut(navRedoButton, 0);
            }
            savedAnimIndex = animIndex;
            panelMode = 0;
            renderPreview();
            slideIn(settingsLayout,0);
        } else {
            fadeInOutViews(pathOutlineIcon, pathFillIcon);
            if (pathPoints.size() > 0) {
                scaleIn(layersButton, 80);
                scaleIn(navUndoButton, 160);
            }
            if (redoPoints.size() > 0) {
                scaleIn(navRedoButton, 160);
            }
            finishEditing();
            renderPreview();
        }
    }

    /**
     * Shrinks the view to 60% over 150 ms; cancelScaleAnimation springs it back from 60% to full
     * size with an overshoot.
     */
    public void startScaleAnimation(View view) {
        resetAnimatorScale();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.6f);
        scaleX.setDuration(150);
        scaleY.setDuration(150);
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleY.setInterpolator(new DecelerateInterpolator());
        scaleX.start();
        scaleY.start();
    }

    public void cancelScaleAnimation(View view) {
        resetAnimatorScale();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.6f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.6f, 1.0f);
        scaleX.setDuration(150);
        scaleY.setDuration(150);
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
        scaleX.setInterpolator(overshootInterpolator);
        scaleY.setInterpolator(overshootInterpolator);
        scaleX.start();
        scaleY.start();
    }

    // Color chosen in the color picker dialog.
    @Override
    public void onColorSelected(int dialogId, int color) {
        // While editing only editColor and the swatch change; the drawing view keeps penColor
        // until finishEditing sets it again.
        if (editing) {
            editColor = color;
            colorDrawable.setColor(color);
        } else {

            penColor = color;
            colorDrawable.setColor(color);
            drawingView.setColor(penColor);
        }
        renderPreview();

    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * Moves the view one screen width to the right over 150 ms after the given delay and sets it
     * GONE at the end, which is what makes isShown false for the toggles.
     */
    public final void slideOut(final View view, long delay) {
        resetAnimatorScale();

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", 0, screenWidth);

        animatorSet.setDuration(150);

        animatorSet.setStartDelay(delay);
        animatorSet.play(slide);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }

        });
        animatorSet.start();
    }

    /**
     * Shrinks the view to zero over 150 ms, blocking clicks while it runs, then sets it GONE and
     * clickable again. Hiding the path settings button also serves as the trigger for leaving to
     * AnimationActivity when exitPending is set, so startPreview hides that button last.
     */
    public final void scaleOut(final View view, long delay) {
        resetAnimatorScale();
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f);

        animatorSet.setDuration(150);

        animatorSet.setStartDelay(delay);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                view.setClickable(false);
            }

            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
                view.setClickable(true);

                // Once the path settings button has hidden, open the animation screen
                if (view.getId() == R.id.nav_path_settings) {
                    if (exitPending) {
                        Intent intent = new Intent(DrawingActivity.this, AnimationActivity.class);
                        // The layer lists travel as extras together with the resolved file path,
                        // or the original uri when no path can be found.
                        intent.putExtra("listPoints", pathPoints);
                        intent.putExtra("listAnimations", animations);
                        intent.putExtra("listPathSettings", pathSettings);
                        String filePath = resolveUriPath(getApplicationContext(), imageUri);
                        intent.putExtra("imageUri", filePath != null ? Uri.parse(filePath) : imageUri);
                        Log.e("aaa", "" + filePath);
                        intent.putExtra("finalDelay", totalDelay);
                        int watermarkHeight = 0, watermarkWidth = 0;
                        // The watermark size depends on the frame shape, and the other side
                        // follows a 320 to 180 ratio. A square 1000-pixel frame gives height 180
                        // and width 320, a 1600x900 landscape frame width 400 and height 225, and
                        // a 900x1600 portrait frame height 208 and width 369.
                        if(sizeView.getHeight()==sizeView.getWidth()){
                            watermarkHeight = sizeView.getHeight() * 18 / 100;
                            watermarkWidth = watermarkHeight * 320 / 180;
                            ensureReady();
                        }else if(sizeView.getHeight()<sizeView.getWidth()){
                            watermarkWidth = sizeView.getWidth() * 25 / 100;
                            watermarkHeight = watermarkWidth * 180 / 320;
                            ensureReady();
                        }else if(sizeView.getHeight()>sizeView.getWidth()){
                            watermarkHeight = sizeView.getHeight() * 13 / 100;
                            watermarkWidth = watermarkHeight * 320 / 180;
                            ensureReady();
                        }
                        intent.putExtra("nh", watermarkHeight);
                        intent.putExtra("nw", watermarkWidth);
                        intent.putExtra("x_adjustment", offsetX);
                        intent.putExtra("y_adjustment", offsetY);
                        intent.putExtra("aspectRatio",AdConfig.aspectRatio);
                        // 14 is the request code onActivityResult checks; the transition animation
                        // is turned off.
                        startActivityForResult(intent, 14);
                        overridePendingTransition(0, 0);
                    }
                }
            }

            public void onAnimationCancel(Animator animator) {
            }

        });
        animatorSet.start();
    }

    /**
     * Grows the first view from zero while shrinking the second over 150 ms with an overshoot; the
     * first becomes visible when it starts and the second goes GONE when it ends. fadeOutInViews
     * does the same with the roles swapped.
     */
    public final void fadeInOutViews(final View view, final View view2) {
        resetAnimatorScale();

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator showY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f);

        ObjectAnimator showX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f);

        ObjectAnimator hideY = ObjectAnimator.ofFloat(view2, View.SCALE_Y, 1f, 0f);

        ObjectAnimator hideX = ObjectAnimator.ofFloat(view2, View.SCALE_X, 1f, 0f);

        animatorSet.setDuration(150);
        animatorSet.playTogether(hideX, showX, hideY, showY);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animator) {
                view2.setVisibility(View.GONE);
            }

            public void onAnimationCancel(Animator animator) {
            }

        });
        animatorSet.start();
    }

    public final void fadeOutInViews(final View view, final View view2) {
        resetAnimatorScale();
        // A hidden view is set to zero scale first so it does not show at full size when
        // onAnimationStart makes it visible.
        if (!view2.isShown()) {
            view2.animate().scaleY(0f).scaleX(0f).setDuration(0);
        }

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator hideY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f);

        ObjectAnimator hideX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f);

        ObjectAnimator showY = ObjectAnimator.ofFloat(view2, View.SCALE_Y, 0f, 1f);

        ObjectAnimator showX = ObjectAnimator.ofFloat(view2, View.SCALE_X, 0f, 1f);

        animatorSet.setDuration(150);
        animatorSet.playTogether(showX, hideX, showY, hideY);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                view2.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }

            public void onAnimationCancel(Animator animator) {
            }

        });
        animatorSet.start();
    }

    /**
     * Hides play, undo, layers and redo with staggered scales, then sets exitPending and hides the
     * path settings button last at 160 ms, so its end callback in scaleOut starts
     * AnimationActivity after the others have finished hiding.
     */
    public void startPreview() {

        scaleOut(playButton, 0);
        scaleOut(navUndoButton, 40);
        scaleOut(layersButton, 80);

        if (navRedoButton.isShown()){
            scaleOut(navRedoButton, 40);
        }

        exitPending = true;
        scaleOut(pathSettingsButton, 160);
    }

    /**
     * Brings the view in from one screen width to the right over 150 ms, making it visible as the
     * slide starts.
     */
    public final void slideIn(final View view, long delay) {
        resetAnimatorScale();

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", screenWidth, 0);

        animatorSet.setDuration(150);

        animatorSet.setStartDelay(delay);
        animatorSet.play(slide);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {

            }

        });
        animatorSet.start();
    }

    /**
     * Grows the view from zero scale after the given delay with an overshoot; it becomes visible
     * when the animation starts and clickable again only when it ends. A view already on screen
     * also restarts from zero.
     */
    public final void scaleIn(final View view, long delay) {
        resetAnimatorScale();
        if (!view.isShown()) {
            view.animate().scaleY(0f).scaleX(0f).setDuration(0);
        }

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f);

        animatorSet.setDuration(150);

        animatorSet.setStartDelay(delay);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
                view.setClickable(false);
            }

            public void onAnimationEnd(Animator animator) {
                view.setClickable(true);
            }

            public void onAnimationCancel(Animator animator) {
            }

        });
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // After any local action the item is still passed to the superclass, whose result is
        // returned.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        } else if (menuItem.getItemId() == R.id.action_settings) {
            togglePathSettings();
        } else if (menuItem.getItemId() == R.id.action_layers) {
            toggleLayers();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        ensureReady();
        loadImage();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("param", "hi");
    }

    /**
     * Spinner adapter that draws both the closed spinner and each dropdown row with the same item
     * layout, putting the item's text into txt_name.
     */
    public class AnimSpinnerAdapter extends ArrayAdapter<String> {
        public final Context context;
        public List<String> items;

        public AnimSpinnerAdapter(Context context, List<String> list) {
            super(context, 0, list);
            this.context = context;
            items = list;
        }

        @Override
        public View getDropDownView(int position, @Nullable View view, @NonNull ViewGroup parent) {
            return bindView(position, view, parent);
        }

        @Override
        public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
            return bindView(position, view, parent);
        }

        public View bindView(int pos, View view, ViewGroup parent) {
            // A recycled view is reused; only a missing one is inflated.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_anim_spinner_text, parent, false);
            }
            ((TextView) view.findViewById(R.id.txt_name)).setText(items.get(pos));
            return view;
        }
    }

    /**
     * Empties every layer list and the redo stack, resets totalDelay, clears the drawing, rebuilds
     * the adapter over the empty lists and hides the layer controls. It returns false, which the
     * undo long-press handler passes on.
     */
    public boolean clearAll() {
        lastLayers = new ArrayList<>();
        pathPoints.clear();
        animations.clear();
        pathSettings.clear();
        paths.clear();
        totalDelay = 0;
        drawingView.clearDrawing();
        setupLayersList();
        clearRedoStack();
        layerFillIcon.setVisibility(View.GONE);
        layerOutlineIcon.setVisibility(View.VISIBLE);
        layerOutlineIcon.animate().scaleY(1.0f).scaleX(1.0f).setDuration(0);
        scaleOut(navUndoButton, 0);
        scaleOut(layersButton, 80);
        scaleOut(playButton, 180);
        slideOut(layersRecycler, 0);
        return false;
    }

    public void ensureReady() {}

    // Forces the animator duration scale back to 1 when the system setting differs.
    public void resetAnimatorScale() {
        // If the setting cannot be read, the default 0 also counts as different, so the scale is
        // forced then too. Every animation helper calls this first so the 150 ms durations hold;
        // the reflective call to ValueAnimator.setDurationScale is not public API, and any failure
        // is only logged.
        float scale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        if (scale != 1.0f){
            try {
                Method method = Class.forName("android.animation.ValueAnimator").getMethod("setDurationScale", Float.TYPE);
                method.invoke(null, 1f);
            } catch (Throwable th) {
                Log.e("aaa35", PolarMath.newStringBuilder("").append(th.getMessage()).toString());
            }
        }
    }

    /**
     * Drops all redo entries at once, keeping the four redo lists in step, and hides the redo
     * button if it is showing; an empty stack is left as it is.
     */
    public void clearRedoStack() {
        if (redoPoints.size() > 0) {
            redoPoints.clear();
            redoAnimations.clear();
            redoPaths.clear();
            redoPathSettings.clear();
            if (navRedoButton.isShown()) {
                scaleOut(navRedoButton, 0);
            }
        }
    }
}
