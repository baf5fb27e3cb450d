/*
 * Plays back a project's rendered MP4 with its drawn strokes on top, and runs the export that
 * re-renders the strokes frame by frame and then registers the result. onCreate loads the
 * project's per-frame stroke lists from JSON and sizes the player and drawing overlay to the
 * recorded surface. It reads duration, frame rate and size from the MP4, seeks to the requested
 * frame and starts a preview thread. Export runs as a chain: ExportTask, then PrepareFramesTask,
 * then a render thread. ProgressReceiver picks up "percentDone" broadcasts to show progress,
 * finish the export or report failure. The isExporting flag blocks leaving while an export runs.
 */
package com.pribelio.animation.videomaker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlayerEventListenerDefaults;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import app.activity.tasks.DrawingState;
import app.activity.tasks.AnimatedPathView;
import app.activity.tasks.AdConfig;
import app.activity.tasks.BannerAdListener;
import app.activity.tasks.ExportPaths;
import app.activity.tasks.StrokePreviewRunnable;
import app.activity.tasks.RenderFrameRunnable;
import app.activity.tasks.CheckBoxResetListener;
import app.activity.tasks.ExportClickListener;
import app.activity.tasks.PreviewResumeListener;
import app.activity.tasks.FrameLayersTypeToken;
import app.activity.tasks.BitmapRedrawTask;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoAnimationActivity extends AppCompatActivity {

    public String videoTitle;

    public String videoPath;

    public int videoDurationSeconds;

    public ImageView backButton;
    public TextView exportButton;
    public TextView startTimeText;
    public TextView endTimeText;
    public ImageView audioIcon;
    /**
     * Paired with savedVolume: when muting, the current volume is stored so unmuting can restore
     * it rather than a fixed level.
     */
    public boolean muted = false;
    public SimpleExoPlayer player;

    public float savedVolume;
    public VideoDrawingViewOut drawingView;
    public LinearLayout exportLayout;
    public PlayerView playerView;
    public boolean isRendering = false;
    /**
     * Starts true and is set to false once the player first reports state 3, which is ExoPlayer's
     * ready state.
     */
    public boolean isPlayerReady = true;
    public boolean isPrepared = false;

    public long durationMs = 0;

    public File outputFile;

    public FloatingActionButton stopButton;
    public int frameRate = 0;
    public MediaMetadataRetriever metadataRetriever;
    public int videoWidth, videoHeight;
    /**
     * Video pixels per surface pixel on each axis, used to map strokes drawn on the surface onto
     * the video resolution.
     */
    public float scaleX = 0;
    public float scaleY = 0;
    public ProgressReceiver progressReceiver;

    /**
     * Index into frameLists of the frame being prepared; ExportTask resets it to 0 before each
     * export pass.
     */
    public int currentIndex = 0;
    public int frameCounter = 0;
    public TextView exportProgressText;
    public ProgressBar exportProgressBar;
    public int totalFrames;
    public String projectId = "";
    public ExportPaths projectManager;

    /**
     * One inner list of DrawingState per animation frame, decoded from the project JSON; empty
     * when the project has no saved JSON.
     */
    public ArrayList<ArrayList<DrawingState>> frameLists;
    public String outputPath;

    public int surfaceWidth, surfaceHeight;
    public AnimatedPathView pathView;
    public Bitmap watermark;
    public int xAdjustment, yAdjustment, frameNumber;

    public boolean isEmptyFrame = false;
    /**
     * While true, closeActivity refuses to finish; ProgressReceiver clears it when the done or
     * failure code arrives.
     */
    public boolean isExporting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The title feature has to be requested before setContentView, or the window raises an
        // error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_video_animation);

        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("percentDone");
        // The receiver is registered on the application context's LocalBroadcastManager, and
        // onDestroy unregisters it from the same instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(progressReceiver, intentFilter);

        projectManager = new ExportPaths(this);


        TextView navLogo = findViewById(R.id.nav_logo);
        backButton = findViewById(R.id.nav_back);
        exportButton = findViewById(R.id.nav_export);
        stopButton = findViewById(R.id.fab_stop);


        startTimeText = findViewById(R.id.txt_start);
        endTimeText = findViewById(R.id.txt_end);

        audioIcon = findViewById(R.id.img_audio);

        drawingView = findViewById(R.id.drawingView);


        // create progressbar
        exportProgressText = findViewById(R.id.txt_export_progress);
        exportProgressBar = findViewById(R.id.progressbar_export);


        exportLayout = findViewById(R.id.exportView);

        // exoplayer


        playerView = findViewById(R.id.exoPlayerView);

        playerView = findViewById(R.id.exoPlayerView);
        playerView.hideController();

        // Create the player
        player = ExoPlayerFactory.newSimpleInstance(this);
        // EXACT seeking lands on the requested frame rather than the nearest sync frame, which
        // matters because the seek target below is derived from a frame number.
        player.setSeekParameters(SeekParameters.EXACT);
        player.verifyApplicationThread();
        // 1 is ExoPlayer's repeat-one mode, so the preview loops the single clip.
        player.player.setRepeatMode(1);

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the video toggles mute; the audio icon follows the muted flag so both
                // stay in step.
                if (!muted) {
                    savedVolume = player.audioVolume;
                    player.setVolume(0);
                    audioIcon.setImageResource(R.drawable.ic_audio_off);
                    muted = true;
                } else {
                    player.setVolume(savedVolume);
                    audioIcon.setImageResource(R.drawable.ic_audio_on);
                    muted = false;
                }
            }
        });


        // Bind the player to the view.
        playerView.setPlayer(player);

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is paused while the export dialog is open; the dismiss listener at the
                // end of this block is what responds to the dialog closing.
                isRendering = false;
                player.setPlayWhenReady(false);

                Dialog dialog = new Dialog(VideoAnimationActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_video_export);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Button okButton = dialog.findViewById(R.id.btn_export_ok);
                Spinner qualitySpinner = dialog.findViewById(R.id.spinner_quality);
                TextView totalText = dialog.findViewById(R.id.txt_total);
                CheckBox watermarkCheckBox = dialog.findViewById(R.id.watermark_checkbox);
                // Each new dialog starts with the watermark box unchecked and the first quality
                // entry selected.
                watermarkCheckBox.setChecked(false);
                watermarkCheckBox.setOnCheckedChangeListener(new CheckBoxResetListener(VideoAnimationActivity.this, watermarkCheckBox));
                qualitySpinner.setAdapter(new ArrayAdapter<String>(VideoAnimationActivity.this,
                        R.layout.item_spinner_text,
                        new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.video_quality_array)))));
                qualitySpinner.setSelection(0);
                // Integer division happens before the multiply, so 100 frames gives 100/30 = 3,
                // then 3*5 = 15 seconds, and so does 90 frames; the label is then hidden.
                int videoLength = totalFrames / 30 * 5;
                totalText.setText(getString(R.string.video_length) + " " + videoLength + " " + getString(R.string.seconds));
                totalText.setVisibility(View.GONE);
                okButton.setOnClickListener(new ExportClickListener(VideoAnimationActivity.this, dialog));
                dialog.setOnDismissListener(new PreviewResumeListener(VideoAnimationActivity.this));
                // Window animation and transparent background are set before show so the first
                // appearance already uses them.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        projectId = getIntent().getStringExtra("projectID");
        Gson gson = new Gson();
        String projectJson = projectManager.getProjectJson(projectId);
        // A project with no saved JSON gets an empty frame list instead of a null one.
        if (projectJson == null) {
            frameLists = new ArrayList<>();
        } else {
            // Gson needs the full generic Type here; with only the raw ArrayList class, the inner
            // elements would not be decoded as DrawingState.
            Type type = new FrameLayersTypeToken(this).getType();
            frameLists = gson.fromJson(projectJson, type);
        }

        // All these extras fall back to 0 when the starting Intent lacks them.
        surfaceWidth = getIntent().getIntExtra("sv_width", 0);
        surfaceHeight = getIntent().getIntExtra("sv_height", 0);
        totalFrames = getIntent().getIntExtra("totalFrames", 0);
        xAdjustment = getIntent().getIntExtra("x_adjustment", 0);
        yAdjustment = getIntent().getIntExtra("y_adjustment", 0);
        frameNumber = getIntent().getIntExtra("frameNumber", 0);

        Log.e("aaa", "1 " + surfaceWidth);
        Log.e("aaa", "2 " + surfaceHeight);
        Log.e("aaa", "3 " + totalFrames);
        Log.e("aaa", "4 " + xAdjustment);
        Log.e("aaa", "5 " + yAdjustment);
        Log.e("aaa", "6 " + projectId);
        Log.e("aaa", "7 " + frameNumber);
        int wmWidth, wmHeight;
        // Sizing keeps a 320:180 ratio. Square 1080: height 18% = 194, width 320*194/180 = 344.
        // Landscape 1920x1080: width 25% = 480, height 180*480/320 = 270. Portrait 1080x1920:
        // height 13% = 249, width 442.
        if (surfaceHeight == surfaceWidth) { // square
            wmHeight = (18 * surfaceHeight) / 100;
            wmWidth = (320 * wmHeight) / 180;
        } else if (surfaceHeight < surfaceWidth) { // landscape
            wmWidth = (25 * surfaceWidth) / 100;
            wmHeight = (180 * wmWidth) / 320;
        } else { // portrait
            wmHeight = (13 * surfaceHeight) / 100;
            wmWidth = (320 * wmHeight) / 180;
        }
        try {
            Bitmap.createScaledBitmap(BitmapFactory.decodeStream(getAssets().open("watermark/wm_29.png")), wmWidth, wmHeight, true);
        } catch (IOException e) {
            Log.e("devlog6", "" + e.getMessage());
            e.printStackTrace();
        }

        // resize surfaceview

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        // The player and drawing overlay both get the recorded surface size, so strokes line up
        // with the video they were drawn over.
        params.width = surfaceWidth;
        params.height = surfaceHeight;

        playerView.setLayoutParams(params);
        drawingView.setLayoutParams(params);

        // The player view stays hidden until onSeekProcessed makes it visible, so the first
        // picture shown is the frame reached by the seek below.
        playerView.setVisibility(View.GONE);
        player.verifyApplicationThread();
        player.player.listeners.addIfAbsent(new BasePlayer.ListenerHolder(new Player.EventListener() {
            @Override
            public void onPositionDiscontinuity(int i) {
                PlayerEventListenerDefaults.onPositionDiscontinuity(this, i);
            }

            @Override
            public void onLoadingChanged(boolean b) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int i) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean b) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {
                playerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onIsPlayingChanged(boolean playbackState) {
                PlayerEventListenerDefaults.onIsPlayingChanged(this, playbackState);
            }

            @Override
            public void onPlayerStateChanged(boolean b, int state) {
                // Only the transition into the ready state changes the flag; the playWhenReady
                // argument is ignored.
                if (state == 3) {
                    isPlayerReady = false;
                }
            }

            @Override
            public void onRepeatModeChanged(int i) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                PlayerEventListenerDefaults.onTimelineChanged(this, timeline, reason);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable
            Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }
        }));

        // The project's own MP4 is both the playback source and, later, the file inserted into
        // MediaStore.
        outputPath = projectManager.getProjectFolder(projectId) + projectId + ".mp4";
        Uri uri = Uri.fromFile(new File(outputPath));

        // create a MediaSource


        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "yourApplicationName"));

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource(uri, dataSourceFactory, extractorsFactory,
                DrmSessionManager.DUMMY, new DefaultLoadErrorHandlingPolicy(), null,
                1048576, null);

        // Prepare the player with the source.

        player.prepare(mediaSource);

        // ready to extract

        metadataRetriever = new MediaMetadataRetriever();

        // The retriever and the MediaExtractor below both read the same file URI as the player:
        // the retriever supplies duration and size, the extractor the frame rate.
        metadataRetriever.setDataSource(this, uri);

        String duration =
                metadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION);

        MediaExtractor mediaExtractor = new MediaExtractor();


        String frameRateStr = "0";
        try {
            // This local shadows the frameRate field, which is set later from frameRateStr; if the
            // extractor throws, the string stays "0".
            int frameRate = 0;
            mediaExtractor.setDataSource(outputPath);
            int trackCount = mediaExtractor.getTrackCount();
            // Every track is checked, so if more than one video track declares a frame rate, the
            // last one wins.
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    // This track contains video. Read the frame rate.
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }

            frameRateStr = frameRate + "";
        } catch (IOException e) {
            Log.e("devlog8", "" + e.getMessage());
            e.printStackTrace();
        }

        mediaExtractor.release();
        String widthText = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heightText = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        videoHeight = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        videoWidth = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));

        // retrieve scale factors according to recording screen and playing screen
        scaleX = (float) ((double) videoWidth / surfaceWidth);
        scaleY = (float) ((double) videoHeight / surfaceHeight);

        refreshPreview();
        refreshPreview();
        // write extraction data
        frameRate = Integer.parseInt(frameRateStr);

        durationMs = Long.parseLong(duration);


        startTimeText.setText(DateUtils.formatElapsedTime(0));
        // formatElapsedTime takes seconds, e.g. 125000 ms becomes 125 and shows as 02:05.
        endTimeText.setText(DateUtils.formatElapsedTime(durationMs / 1000));

        refreshPreview();

        // For 125000 ms: minutes = 2, seconds = 125 - 120 = 5, giving "02:05".
        String timeTxt = String.format(Locale.ENGLISH, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(durationMs),
                TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.
                        toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs))
        );


        refreshPreview();

        refreshPreview();

        refreshPreview();

        refreshPreview();

        // seekTo frame
        int positionMs = frameRate == 0 ? 0 : (frameNumber * 1000) / frameRate;

        player.seekTo(positionMs);


        // isRendering is set before the preview thread starts; the export button sets it back to
        // false.
        isRendering = true;

        Thread exportThread = new Thread(new StrokePreviewRunnable(this));
        exportThread.start();
        player.setPlayWhenReady(true);

    }

    @Override
    public void onResume() {
        super.onResume();

        RelativeLayout adsLayout = findViewById(R.id.ads);
        // The banner lives in static AdConfig fields, so it is built and requested only until
        // bannerLoaded is set, and otherwise the existing view is reused.
        if (!AdConfig.bannerLoaded) {

            AdConfig.bannerAdView = new AdView(this);
            AdConfig.bannerAdView.setAdUnitId(AdConfig.bannerId);

            // Request for Ads
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Get Screen width
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Adaptive banner sizes take dp, so pixels are divided by density, e.g. 1080 px at
            // 2.75 gives 392 dp.
            int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

            // Set the adSize for the AdView.
            AdConfig.bannerAdView.setAdSize(adSize);

            // Add the AdView to the ads layout.
            adsLayout.addView(AdConfig.bannerAdView);

            // Start loading the ad.
            AdConfig.bannerAdView.loadAd(adRequest);

            AdConfig.bannerAdView.setAdListener(new BannerAdListener(this));

        } else {
            ViewGroup bannerView = AdConfig.bannerAdView;
            if (bannerView != null) {
                // A view can have only one parent, so the shared banner is detached from any
                // earlier layout before being added here; addView would throw otherwise.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) AdConfig.bannerAdView.getParent()).removeView(AdConfig.bannerAdView);
                }
                adsLayout.addView(AdConfig.bannerAdView);
            }
        }

    }


    /**
     * First step of the export chain: the background step resets currentIndex to 0, then
     * onPostExecute, on the UI thread, starts PrepareFramesTask for that frame.
     */
    public class ExportTask extends AsyncTask<String, Void, String> {
        public ExportTask(Object unused) {
        }

        @Override
        public String doInBackground(String... strings) {
            currentIndex = 0;
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            new PrepareFramesTask().execute("");
        }
    }

    /**
     * Loads the stroke list for currentIndex into pathView with the video scale factors, then
     * hands drawing to the UI thread and rendering to a new thread.
     */
    public class PrepareFramesTask extends AsyncTask<String, Void, String> {
        public final VideoAnimationActivity activity = VideoAnimationActivity.this;

        @SuppressLint("WrongThread")
        @Override
        public String doInBackground(String... strings) {

            try {
                // An empty frame sets isEmptyFrame and returns early, so no redraw is posted for
                // it; onPostExecute still runs.
                if (frameLists.get(currentIndex).size() == 0) {
                    isEmptyFrame = true;
                    return "";
                } else {
                    isEmptyFrame = false;
                }
                pathView.setList(frameLists.get(currentIndex));
                // set video Resolutions
                pathView.ratioX = scaleX;
                // pathView must already be set before this task runs; any exception here,
                // including an out-of-range index on an empty frameLists, is swallowed and the
                // redraw below is still posted.
                pathView.ratioY = scaleY;


            } catch (Exception e) {

            }
            VideoAnimationActivity.this.runOnUiThread(new BitmapRedrawTask(this));

            return "";
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Void... progress) {
        }

        @Override
        public void onPostExecute(String result) {
            // totalFrames must be nonzero here, since integer division by zero throws. With
            // currentIndex 11 of 40 frames this gives 10*100/40 = 25; at index 0 or 1 the result
            // is not positive, so the text and bar are left unchanged.
            int percentDone = (((currentIndex - 1) * 100) / totalFrames);

            if (percentDone > 0) {
                exportProgressText.setText(getString(R.string.preparing) + "   " + percentDone + getString(R.string.percent_done));
                exportProgressBar.setProgress(percentDone);
            }

            // Rendering of the prepared frame continues on its own thread so the UI thread stays
            // free.
            Thread renderMpegThread = new Thread(new RenderFrameRunnable(VideoAnimationActivity.this));
            renderMpegThread.start();
        }
    }

    public void closeActivity() {
        // Leaving is refused while an export is running; the user gets a wait message instead.
        if (!isExporting) {
            finish();
            // Passing 0 for both animations removes the exit transition.
            overridePendingTransition(0, 0);
        } else {
            showToast(getString(R.string.please_wait));
        }
    }


    /**
     * Stretches source to exactly width by height with filtering; aspect ratio is not kept, so
     * 200x100 into 100x100 scales x by 0.5 and y by 1.0. The new bitmap uses the source's config.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, source.getConfig());
        float scaleX = width / (float) source.getWidth();
        float scaleY = height / (float) source.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, 0, 0);
        Canvas canvas = new Canvas(bitmap);
        canvas.setMatrix(matrix);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(source, 0, 0, paint);
        return bitmap;
    }

    public void refreshPreview() {
    }


    /**
     * Handles "percentDone" broadcasts: 999 means finished, a negative value means failure, 1 to
     * 100 is progress, and any other value just shows the rendering label.
     */
    public class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final int percentDone = intent.getIntExtra("percentDone", 0);

            if (percentDone == 999) {
                isExporting = false;

                showToast(getString(R.string.saved));

                // outputFile must be non-null by the time 999 arrives; its path is removed
                // recursively with Commons IO, and a failed delete is only logged.
                File outFolder = new File(outputFile.getPath());
                if (outFolder.exists()) {
                    try {
                        org.apache.commons.io.FileUtils.deleteDirectory(outFolder);
                    } catch (IOException e) {
                        Log.e("devlog5", "" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                exportLayout.setVisibility(View.GONE);

                File videoFile = new File(outputPath);



                // Inserting into MediaStore makes the MP4 visible to gallery apps; DURATION is in
                // milliseconds, hence the multiply by 1000.
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Video.Media.TITLE, videoTitle);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
                values.put(MediaStore.Video.Media.DURATION, videoDurationSeconds * 1000);
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);


                // The share screen receives videoPath, not outputPath, as whatever value that
                // field holds at this point.
                Intent showResult = new Intent(getApplicationContext(), ShareVideo_Activity.class);
                showResult.putExtra("videoPathcreation", videoPath);
                startActivity(showResult);


            } else if (percentDone < 0) {
                // the export failed: the user may leave again
                isExporting = false;
                exportLayout.setVisibility(View.GONE);
                showToast(getString(R.string.cannot_export));
            } else if ((percentDone > 0) && (percentDone <= 100)) {
                // The export panel is made visible on each progress update, so progress shows even
                // if the panel was hidden.
                showExportView();


                exportProgressText.setText(getString(R.string.rendering) + "   " + percentDone + getString(R.string.percent_done));
                exportProgressBar.setProgress(percentDone);
            } else {
                exportProgressText.setText(getString(R.string.rendering));
            }
        }
    }

    public final void showToast(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to makeText.
        Toast toast = Toast.makeText(this, "" + message, Toast.LENGTH_LONG);
        toast.show();
    }

    public void showExportView() {
        exportLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back uses the same guard as the on-screen buttons, so it cannot leave mid-export.
        closeActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so no broadcast reaches this
        // finished activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(progressReceiver);

        // player
        player.release();
        // The player is released and dropped, so no code may touch player after onDestroy.
        player = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both onPause and onStop pause playback, so it stays paused whichever of the two is
        // reached.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        player.setPlayWhenReady(false);
    }


}
