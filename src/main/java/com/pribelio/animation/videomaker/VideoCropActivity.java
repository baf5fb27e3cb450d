/*
 * Lets the user pick one video, preview it, choose a range in whole seconds and import that range
 * as numbered JPEG frames plus an MP4 for a new drawing project. onCreate builds the player, the
 * render dialog and its progress receiver, then opens the picker. onActivityResult turns the
 * picked URI into a file path, prepares playback and reads the duration, size, rotation and frame
 * rate. The range slider moves startMs and endMs; the OK button turns them into a frame count and
 * a length check, then calls startRender, which hands an FFmpeg command to FFMPEGService. Progress
 * comes back as local "percentDone" broadcasts, and the completion value opens
 * VideoDrawingActivity with the project id, while banner, native and interstitial ads share cached
 * state through AdConfig.
 */
package com.pribelio.animation.videomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.internal.ClientApiBroker;
import com.google.android.gms.ads.internal.NativeAdLoadedListenerWrapper;
import com.google.android.gms.ads.internal.AdapterCreator;
import com.google.android.gms.ads.internal.AdListenerWrapper;
import com.google.android.gms.ads.internal.AdLoaderBuilderCreator;
import com.google.android.gms.ads.internal.ClientApiBrokerHolder;
import com.google.android.gms.ads.internal.InternalAdLoaderBuilder;
import app.activity.tasks.ThumbnailLoader;
import app.activity.tasks.RetrieverErrorHandler;
import app.activity.tasks.VideoCropBannerAdListener;
import app.activity.tasks.VideoProgressUpdater;
import app.activity.tasks.SharedPrefsHelper;
import app.activity.tasks.AdConfig;
import app.activity.tasks.ExportPaths;
import app.image.effect.GlideImageLoader;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.AdLoaderSupport;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.zhihu.matisse.ui.MatisseActivity;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class VideoCropActivity extends AppCompatActivity {

    public ImageView backButton, okButton, playButton, cancelButton;
    public TextView startText, endText, totalText, renderingText;
    public SeekBar videoSeekBar;
    public RangeSlider rangeSlider;
    public PlayerView playerView;
    public View sizeView;
    public String inputPath;
    /**
     * Request code for the picker launched at the end of onCreate; onActivityResult finishes the
     * activity for any other code or for a non-OK result.
     */
    public int requestCode = 99;
    public SimpleExoPlayer player;
    /**
     * Range bounds in milliseconds. The slider only ever sets whole seconds, and endMs starts as
     * the full clip duration once metadata is read.
     */
    public long startMs = 0, endMs = 0;
    /**
     * Frames per second from getFrameRate; 0 when no video track reports a rate, which makes every
     * frame count 0.
     */
    public int frameRate = 0;
    /**
     * videoWidth and videoHeight are display-oriented sizes, swapped for 90 or 270 degree
     * rotation; viewHeight is the measured height of sizeView and becomes the output frame height.
     */
    public int videoWidth, videoHeight, viewHeight;
    /**
     * Frame estimate shown in the confirmation prompt and passed to FFMPEGService with the
     * command.
     */
    public int totalFrames = 0;
    public ConstraintLayout constraintLayout;
    public FrameLayout mainFrame;
    public RelativeLayout adsLayout;
    public MediaMetadataRetriever retriever;
    /**
     * Starts true; when false, ranges over 10 seconds are labelled PRO and the OK button offers to
     * cut them to 10 seconds.
     */
    public boolean isPremium = true;
    public ProgressReceiver progressReceiver;
    /**
     * Project id from ExportPaths.newProjectId. It names both the project folder and the output
     * mp4, is passed to the drawing activity on completion, and is set to null when the folder
     * can't be created.
     */
    public String outputName = "";
    public SharedPrefsHelper preferences;
    public static final int NO_OFFSET = 0;

    /**
     * One dialog is built in onCreate and reused by every startRender call; progressRunnable holds
     * the playback updater started after a video loads.
     */
    public Dialog renderDialog;
    public Runnable progressRunnable;
    public ExportPaths exportPaths;

    public RecyclerView recyclerView;

    /**
     * Receives progress broadcasts sent on the local "percentDone" action while an import runs. It
     * is registered in onCreate and unregistered in onDestroy.
     */
    public class ProgressReceiver extends BroadcastReceiver {
        public ProgressReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and shows as 0 percent.
            int percentDone = intent.getIntExtra("percentDone", 0);
            // 999 marks completion. The dialog closes, the drawing screen opens on the new
            // project, and this activity finishes so that back does not return to the cropper.
            if (percentDone == 999) {
                renderDialog.dismiss();
                VideoCropActivity activity = VideoCropActivity.this;
                Intent drawingIntent = new Intent(activity, VideoDrawingActivity.class);
                drawingIntent.putExtra("projectID", activity.outputName);
                activity.startActivity(drawingIntent);
                activity.finish();
            } else if (percentDone < 0) {
                // the import failed (a cancel has closed the dialog already)
                if (renderDialog.isShowing()) {
                    renderDialog.dismiss();
                    showToast("Video not supported, please select another video!");
                }
            } else if (percentDone <= 90) {
                renderingText.setText(getString(R.string.importing) + " " + percentDone + getString(R.string.percent_done));
            } else {
                renderingText.setText(getString(R.string.finishing_up));
            }
        }
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A window feature has to be requested before setContentView, so this must stay above the
        // layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Fullscreen hides the status bar; the input mode keeps the keyboard hidden and resizes
        // the layout if it appears.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_video_crop);

        preferences = new SharedPrefsHelper(this);

        renderDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        renderDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        renderDialog.setContentView(R.layout.rendringdialog);

        // Not cancelable, so only the cancel button, the completion broadcast or a failure
        // broadcast closes it.
        renderDialog.setCancelable(false);
        renderingText = renderDialog.findViewById(R.id.rendering);
        cancelButton = renderDialog.findViewById(R.id.cancelffmpeg);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the running FFmpeg execution through mobile-ffmpeg's native call with id
                // 0, then closes the dialog, so a later negative progress broadcast finds it
                // hidden and shows no toast.
                if (renderDialog != null && renderDialog.isShowing()) {
                    AtomicLong executionIdCounter = FFmpeg.executionIdCounter;
                    Config.nativeFFmpegCancel(0L);
                    renderDialog.dismiss();
                }
            }
        });

        // The native ad goes into the render dialog's own layout, so it is visible while an import
        // runs.
        adsLayout = renderDialog.findViewById(R.id.rlads1);
        loadNativeAd(this, adsLayout);

        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("percentDone");
        // Registered on the application context's LocalBroadcastManager; onDestroy must unregister
        // through the same manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(progressReceiver, intentFilter);

        exportPaths = new ExportPaths(this);

        TextView navTitle = findViewById(R.id.nav_logo);

        backButton = findViewById(R.id.nav_back);
        okButton = findViewById(R.id.nav_ok);
        constraintLayout = findViewById(R.id.constraintLayout);
        mainFrame = findViewById(R.id.mainFrame);
        sizeView = findViewById(R.id.sizeView);

        startText = findViewById(R.id.txt_start);
        endText = findViewById(R.id.txt_end);
        totalText = findViewById(R.id.txt_total);
        playButton = findViewById(R.id.img_play);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play button flips playWhenReady and swaps its icon between play and pause;
                // tapping the video instead shows or hides this button.
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.ic_play);
                } else {
                    player.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.ic_pause);
                }
            }
        });

        videoSeekBar = findViewById(R.id.video_seekbar);
        // Disabled so the user can't drag it; it only reflects the playback position through
        // setSeekProgress.
        videoSeekBar.setIndeterminate(false);
        // Multiplying by color 0, which is fully transparent, gives the progress drawable zero
        // alpha, so only the thumb stays visible as a position marker.
        videoSeekBar.getProgressDrawable().setColorFilter(0, PorterDuff.Mode.MULTIPLY);
        videoSeekBar.setEnabled(false);

        playerView = findViewById(R.id.exoPlayerView);
        playerView.hideController();
        // The factory-built player is released a few lines below and replaced by one assembled
        // from explicit components; every later call uses that second instance.
        player = ExoPlayerFactory.newSimpleInstance(this);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
        Looper myLooper = Looper.myLooper();
        Clock clock = Clock.DEFAULT;
        AnalyticsCollector analyticsCollector = new AnalyticsCollector(clock);
        Assertions.checkState(true);

        player.release();
        // Callbacks arrive on the calling thread's looper, or on the main looper when the thread
        // has none.
        player = new SimpleExoPlayer(this, renderersFactory, trackSelector, loadControl, (DrmSessionManager) DrmSessionManager.DUMMY, bandwidthMeter, analyticsCollector, clock, myLooper != null ? myLooper : Looper.getMainLooper());
        // EXACT makes seekTo land on the requested millisecond rather than on a nearby keyframe,
        // so the preview starts exactly at the chosen range start.
        player.setSeekParameters(SeekParameters.EXACT);

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the video toggles playback and shows the play button only while paused.
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playButton.setVisibility(View.VISIBLE);
                    return;
                }
                player.setPlayWhenReady(true);
                playButton.setVisibility(View.GONE);
            }
        });
        playerView.setPlayer(player);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each bound is truncated to whole seconds before subtracting. For
                        // example, startMs 2500, endMs 14900 and frameRate 30 give (14 - 2) * 30 =
                        // 360 frames.
                        totalFrames = (int) ((endMs / 1000) - (startMs / 1000)) * frameRate;
                        int durationSeconds = (int) (endMs / 1000 - startMs / 1000);
                        // Non-premium users with more than 10 seconds are offered a 10-second cut.
                        // Otherwise, for everyone, more than 100 frames asks for confirmation and
                        // smaller ranges render at once.
                        if (!isPremium) {
                            if (durationSeconds > 10) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(VideoCropActivity.this).setMessage(VideoCropActivity.this.getString(R.string.max_frames_message)).setCancelable(true).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(VideoCropActivity.this.getString(R.string.continue_text), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Keeps the start and cuts the range to 10 seconds. With
                                        // startMs 3000 at 30 fps this gives endMs 13000 and (13 -
                                        // 3) * 30 = 300 frames, and rendering starts without the
                                        // 100-frame confirmation.
                                        endMs = startMs + 10000;
                                        totalFrames = (int) ((endMs / 1000) - (startMs / 1000)) * frameRate;
                                        player.setPlayWhenReady(false);
                                        startRender();
                                    }
                                });

                                // The negative button only closes the prompt and leaves the range
                                // unchanged.
                                builder.setNegativeButton(getString(R.string.app_name), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                }).show();
                            } else if (totalFrames > 100) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(VideoCropActivity.this).setMessage(getString(R.string.frame_working_1) + totalFrames + " " + getString(R.string.frame_working_2)).setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        player.setPlayWhenReady(false);
                                        startRender();
                                    }
                                });

                                builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                }).show();
                            } else {
                                // Playback is paused before each startRender so the preview
                                // doesn't keep running under the render dialog.
                                player.setPlayWhenReady(false);
                                startRender();
                            }
                        } else if (totalFrames > 100) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(VideoCropActivity.this).setMessage(getString(R.string.frame_working_1) + totalFrames + " " + getString(R.string.frame_working_2)).setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    player.setPlayWhenReady(false);
                                    startRender();
                                }
                            });

                            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).show();
                        } else {
                            player.setPlayWhenReady(false);
                            startRender();
                        }
                    }
                });
            }
        });

        // Configure the picker directly on the shared selection spec, then open it
        SelectionSpec selectionSpec = SelectionSpec.InstanceHolder.INSTANCE;
        WeakReference<Activity> activityReference = new WeakReference<>(this);
        // The fragment reference is always empty, so the picker is started from this activity and
        // its result returns to this activity's onActivityResult.
        WeakReference<Fragment> fragmentReference = new WeakReference<>(null);
        Set<MimeType> mimeTypes = MimeType.ofVideo();
        // Several fields are assigned twice and the later assignments win. The picker therefore
        // shows only video MIME types with one selectable item, the imagepicker theme, orientation
        // -1, a 0.85 thumbnail scale and the GlideImageLoader engine.
        selectionSpec.mimeTypeSet = null;
        selectionSpec.mediaTypeExclusive = true;
        selectionSpec.showSingleMediaType = false;
        selectionSpec.themeId = R.style.Matisse_Zhihu;
        selectionSpec.orientation = 0;
        selectionSpec.countable = false;
        selectionSpec.maxSelectable = 1;
        selectionSpec.spanCount = 3;
        selectionSpec.thumbnailScale = 0.5F;
        selectionSpec.imageEngine = new GlideEngine();
        selectionSpec.hasInited = true;
        // Integer.MAX_VALUE leaves the original-size limit effectively unbounded.
        selectionSpec.originalMaxSize = Integer.MAX_VALUE;
        selectionSpec.showPreview = true;
        selectionSpec.mimeTypeSet = mimeTypes;
        selectionSpec.mediaTypeExclusive = true;
        selectionSpec.orientation = -1;
        selectionSpec.countable = false;
        selectionSpec.themeId = R.style.imagepicker;
        selectionSpec.showSingleMediaType = true;
        selectionSpec.thumbnailScale = 0.85F;
        selectionSpec.imageEngine = new GlideImageLoader();

        // The picker's result is delivered only after onCreate returns, so the slider bound below
        // is ready when onActivityResult configures it.
        int requestCode = this.requestCode;
        Activity activity = activityReference.get();
        if (activity != null) {
            Intent intent = new Intent(activity, MatisseActivity.class);
            Fragment fragment = fragmentReference.get();
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }

        rangeSlider = findViewById(R.id.range_slider);
        // Slider indices are whole seconds. Indices 3 and 12 give startMs 3000 and endMs 12000,
        // refresh the labels and seek the preview to the new start.
        rangeSlider.setRangeChangeListener(new RangeSlider.RangeChangeListener() {
            @Override
            public void onRangeChange(RangeSlider view, int leftIndex, int rightIndex) {
                startMs = leftIndex * 1000L;
                endMs = rightIndex * 1000L;
                updateTimeLabels();
                player.seekTo(startMs);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner AdView is held statically in AdConfig and shared across screens. It is
        // created while bannerLoaded is false; otherwise the existing view is moved into this
        // layout.
        RelativeLayout adViewContainer = findViewById(R.id.ads);
        if (!AdConfig.bannerLoaded) {
            AdConfig.bannerAdView = new AdView(this);
            AdConfig.bannerAdView.setAdUnitId(AdConfig.bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Converts pixels to dp for the adaptive size: 1080 px at density 2.75 gives 392 dp.
            int adWidth = (int) (((float) metrics.widthPixels) / metrics.density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            AdConfig.bannerAdView.setAdSize(adSize);
            adViewContainer.addView(AdConfig.bannerAdView);
            AdConfig.bannerAdView.loadAd(adRequest);
            AdConfig.bannerAdView.setAdListener(new VideoCropBannerAdListener(this));
        } else {
            if (AdConfig.bannerAdView != null) {
                // A View can have only one parent, so the banner is detached from its previous
                // container first; adding it while still attached would throw.
                if (AdConfig.bannerAdView.getParent() != null) {
                    ((ViewGroup) AdConfig.bannerAdView.getParent()).removeView(AdConfig.bannerAdView);
                }
                adViewContainer.addView(AdConfig.bannerAdView);
            }
        }
    }

    /**
     * Creates a fresh project folder, builds the FFmpeg command for the chosen range, shows the
     * progress dialog and starts FFMPEGService; progress then comes back to ProgressReceiver.
     */
    public void startRender() {
        try {
            outputName = exportPaths.newProjectId();
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String separator = File.separator;
            // The folder sits under a dot-prefixed directory in external storage, and the .nomedia
            // file keeps its frames out of media scans.
            File projectFolder = new File(absolutePath + separator + ".Gloweffectwork/" + outputName + "/");
            projectFolder.mkdirs();
            String projectPath = projectFolder.getAbsolutePath();
            new File(projectPath + "/.nomedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the method returns before the dialog shows, so no service is started.
            outputName = null;
            showToast("Cannot create the project, please check the storage!");
            return;
        }
        // Output paths below are built by appending file names directly to this value.
        String projectDir = exportPaths.getProjectDir(outputName);

        String startTime = VideoCropActivity.formatTime(startMs);
        String endTime = VideoCropActivity.formatTime(endMs);
        // A width of -1 lets FFmpeg pick the width that keeps the aspect ratio, while the height
        // matches the measured preview height.
        String scaleFilter = "scale=-1:" + viewHeight;
        String outputVideo = projectDir + outputName + ".mp4";
        // -ss and -to before -i trim the input to the range. Options placed before an output apply
        // to that output only, so the quality and scale settings go to the numbered JPEGs
        // (img0001.jpg, img0002.jpg, and so on), and the project-named mp4 follows with no options
        // of its own.
        String[] command = {"-ss", startTime, "-to", endTime, "-i", inputPath, "-qscale:v", "2", "-vf", scaleFilter, projectDir + "img%04d.jpg", outputVideo};
        logDebug("Cmd : " + Arrays.toString(command));
        // The dialog is shown before the service starts, so even the first progress broadcast
        // updates visible text.
        renderDialog.show();

        Intent intent = new Intent(getApplicationContext(), FFMPEGService.class);
        intent.putExtra("cmd", command);
        intent.putExtra("totalFrames", totalFrames);
        startService(intent);
    }

    /**
     * Shows a native ad in adLayout. If AdConfig.nativeAd is cached it is reused; otherwise a
     * loader is built whose callbacks fill both the cache and the layout.
     */
    public final void loadNativeAd(Activity activity, RelativeLayout adLayout) {
        // Cleared first so an old ad view doesn't stay while a new one loads.
        adLayout.removeAllViews();
        AdLoader adLoader = null;
        if (AdConfig.nativeAd == null) {
            String adUnitId = AdConfig.nativeBigId;
            AdLoaderSupport.checkNotNull(activity, "context cannot be null");
            ClientApiBroker adClient = ClientApiBrokerHolder.INSTANCE.clientApiBroker;
            AdapterCreator adapterCreator = new AdapterCreator();
            // Each setup step below catches RemoteException and only logs it, so loading goes on
            // with whatever steps succeeded.
            InternalAdLoaderBuilder loaderBuilder = (InternalAdLoaderBuilder) new AdLoaderBuilderCreator(adClient, activity, adUnitId, adapterCreator).create(activity, false);

            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd loadedAd) {
                    Log.e("aaaaads.....", "Loading: ");
                    // Caching the ad in AdConfig lets later calls, on any screen, show it without
                    // a new request.
                    AdConfig.nativeAd = loadedAd;
                    View adRoot = VideoCropActivity.this.getLayoutInflater().inflate(R.layout.google_native, null);
                    UnifiedNativeAdView nativeAdView = adRoot.findViewById(R.id.ad_view);
                    populateAdView(AdConfig.nativeAd, nativeAdView);
                    adLayout.removeAllViews();
                    adLayout.addView(adRoot);
                }
            };
            try {
                loaderBuilder.forUnifiedNativeAd(new NativeAdLoadedListenerWrapper(loadedListener));
            } catch (RemoteException e) {
                AdLoaderSupport.logSetupError("Failed to add google native ad listener", e);
            }

            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    // A click clears the cache and requests a new ad into the same layout.
                    AdConfig.nativeAd = null;
                    loadNativeAd(activity, adLayout);
                    Log.e("aaaaads.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError nVar) {
                    // A failure only clears the cache; the layout stays empty until the next call.
                    AdConfig.nativeAd = null;
                    Log.e("aaaaads.....", "onAdFailedToLoad: " + nVar);
                }
            };
            try {
                loaderBuilder.withAdListener(new AdListenerWrapper(adListener));
            } catch (RemoteException e) {
                AdLoaderSupport.logSetupError("Failed to set AdListener.", e);
            }

            try {
                adLoader = new AdLoader(activity, loaderBuilder.build());
            } catch (RemoteException e) {
                AdLoaderSupport.logBuildError("Failed to build AdLoader.", e);
            }
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("aaaaads.....", "Already Show...");
            View adRoot = getLayoutInflater().inflate(R.layout.google_native, null);
            UnifiedNativeAdView nativeAdView = adRoot.findViewById(R.id.ad_view);
            populateAdView(AdConfig.nativeAd, nativeAdView);
            adLayout.removeAllViews();
            adLayout.addView(adRoot);
        }
    }

    /**
     * Prefixing with an empty string turns a null message into the text "null" instead of passing
     * null.
     */
    public final void showToast(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code and any cancelled or failed pick finish the activity, since this
        // screen has nothing to show without a video.
        if (requestCode != this.requestCode || resultCode != RESULT_OK) {
            finish();
            return;
        }
        // Takes the first URI from the picker's result list; the picker allows only one selection.
        Uri uri = (Uri) data.getParcelableArrayListExtra("extra_result_selection").get(0);
        String filePath = null;
        // The branches below resolve the URI to a filesystem path for FFmpeg and MediaExtractor,
        // while playback and metadata still read the URI itself.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids look like "primary:DCIM/clip.mp4": the part before the colon names
                // the volume and the rest is the relative path.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                String relativePath = "/" + split[1];
                String path;
                // Tries the external storage directory for the primary volume, then the
                // SECONDARY_STORAGE and then the EXTERNAL_STORAGE environment paths. The last
                // candidate is kept whether or not it exists.
                if (!"primary".equalsIgnoreCase(type) || !ExportPaths.fileExists(path = Environment.getExternalStorageDirectory() + relativePath)) {
                    path = System.getenv("SECONDARY_STORAGE") + relativePath;
                    if (!ExportPaths.fileExists(path)) {
                        path = System.getenv("EXTERNAL_STORAGE") + relativePath;
                        ExportPaths.fileExists(path);
                    }
                }
                if (path != "") {
                    filePath = path;
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Cursor cursor = null;
                    String downloadPath = null;
                    try {
                        // Resolves by display name into the public Download folder, so "clip.mp4"
                        // becomes the external storage path plus "/Download/clip.mp4".
                        cursor = getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            String fileName = cursor.getString(0);
                            downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (!TextUtils.isEmpty(downloadPath)) {
                        filePath = downloadPath;
                    } else {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        if (!TextUtils.isEmpty(documentId)) {
                            // "raw:" ids carry the absolute path right after the prefix.
                            if (documentId.startsWith("raw:")) {
                                filePath = documentId.replaceFirst("raw:", "");
                            } else {
                                String[] contentUriPrefixes = {"content://downloads/public_downloads", "content://downloads/my_downloads"};
                                try {
                                    // Numeric ids are appended to the public downloads content URI
                                    // and looked up. A non-numeric id throws
                                    // NumberFormatException, and the path is then taken from the
                                    // URI's own path with the raw prefixes stripped.
                                    filePath = ExportPaths.queryDataColumn(this, ContentUris.withAppendedId(Uri.parse(contentUriPrefixes[0]), Long.valueOf(documentId).longValue()), null, null);
                                } catch (NumberFormatException e) {
                                    filePath = uri.getPath().replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                                }
                            }
                        }
                    }
                } else {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    if (documentId.startsWith("raw:")) {
                        filePath = documentId.replaceFirst("raw:", "");
                    } else {
                        try {
                            // The built URI is stored in the static ExportPaths.downloadsUri. If
                            // parsing fails, the field keeps whatever value it held before, and
                            // that value is queried below.
                            ExportPaths.downloadsUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        Uri downloadsUri = ExportPaths.downloadsUri;
                        if (downloadsUri != null) {
                            filePath = ExportPaths.queryDataColumn(this, downloadsUri, null, null);
                        }
                    }
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Ids look like "video:1234": the type picks the MediaStore table and the number
                // is queried as _id, while any other type passes a null table URI.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                filePath = ExportPaths.queryDataColumn(this, "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : (Uri) null, "_id=?", new String[]{split[1]});
            } else if (ExportPaths.matchesSpecialProvider(uri)) {
                filePath = ExportPaths.resolveSpecialProviderPath(uri, this);
            }
        } else if (!"content".equalsIgnoreCase(uri.getScheme())) {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();
            }
        } else if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
            // For this photos provider authority, the last path segment is used as the path.
            filePath = uri.getLastPathSegment();
        } else if (ExportPaths.matchesSpecialProvider(uri)) {
            filePath = ExportPaths.resolveSpecialProviderPath(uri, this);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            int nameIndex = cursor.getColumnIndex("_display_name");
            int sizeIndex = cursor.getColumnIndex("_size");
            cursor.moveToFirst();
            String displayName = cursor.getString(nameIndex);
            Long.toString(cursor.getLong(sizeIndex));
            cursor.close();
            File fileCopy = new File(getFilesDir(), new File(displayName).getName());
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                FileOutputStream outputStream = new FileOutputStream(fileCopy);
                byte[] buffer = new byte[1048576];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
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
            // Any remaining content URI is resolved by querying its data column.
            filePath = ExportPaths.queryDataColumn(this, uri, null, null);
        }

        // Used by getFrameRate and as FFmpeg's input. It stays null when no branch above resolved
        // a path.
        inputPath = filePath;

        try {
            // Playback reads the picked URI directly. The 1048576 argument is the continue-loading
            // check interval in bytes.
            player.prepare(new ProgressiveMediaSource(uri, new DefaultDataSourceFactory((Context) this, Util.getUserAgent((Context) this, "yourApplicationName")), new DefaultExtractorsFactory(), (DrmSessionManager<ExoMediaCrypto>) DrmSessionManager.DUMMY, new DefaultLoadErrorHandlingPolicy(), (String) null, 1048576, (Object) null));

            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, uri);

            String metadataDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String frameRateText = getFrameRate();
            String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String resolution = widthText + " X " + heightText;
            // Missing or non-numeric metadata throws here and lands in the outer catch, which
            // shows a toast and finishes.
            videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));

            float rotation = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            logDebug("Video Rotation : " + rotation);
            // Rotation swaps the sizes into display orientation: 1920x1080 at 90 degrees becomes
            // 1080x1920 and gives the ratio "1080:1920".
            if (rotation == 90.0f || rotation == 270.0f) {
                int height = videoHeight;
                videoHeight = videoWidth;
                videoWidth = height;
            }

            // Applied before the duration is read, so sizeView gets measured while the rest of the
            // setup runs.
            updateAspectRatio();

            // A "0" from getFrameRate parses to 0, so frame counts become 0 and the 100-frame
            // prompt never shows.
            frameRate = Integer.parseInt(frameRateText);
            long durationMs = Long.parseLong(metadataDuration);
            endMs = durationMs;

            // The seek bar and slider both work in whole seconds; a 65400 ms clip gives 65.
            videoSeekBar.setMax((int) (durationMs / 1000));
            updateTimeLabels();

            try {
                // A clip under one second gives 0 ticks. If the slider rejects the count, the
                // activity closes with a toast.
                rangeSlider.setTickCount((int) (durationMs / 1000));
            } catch (Exception e) {
                showToast("Video too short, please select another video!");
                e.printStackTrace();
                finish();
            }
            logDebug("   ");
            logDebug("Video length : " + String.format(Locale.ENGLISH, "%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(durationMs)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs)))}));
            logDebug("Frames : " + frameRateText);
            logDebug("Resolution : " + resolution);
            logDebug("   ");
            Handler handler = new Handler();
            Runnable videoProgressUpdater = new VideoProgressUpdater(this, handler);
            progressRunnable = videoProgressUpdater;
            // Starts VideoProgressUpdater on a handler for this thread with no delay, and keeps it
            // in progressRunnable.
            handler.postDelayed(videoProgressUpdater, 0);

            try {
                ArrayList thumbnails = new ArrayList();
                // Thumbnails load on a background thread; only a failure to start that thread is
                // handled here, on the UI thread.
                new Thread(new ThumbnailLoader(this, durationMs, thumbnails)).start();

            } catch (Exception e) {
                runOnUiThread(new RetrieverErrorHandler(this, e));
            }
        } catch (Exception e) {
            Log.e("aaaa", "" + e.getMessage());
            showToast("Video not supported, please select another video!");
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Sets mainFrame's constraint ratio to the video's width:height, then reads sizeView's size
     * after the next layout pass.
     */
    public void updateAspectRatio() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.setDimensionRatio(R.id.mainFrame, videoWidth + ":" + videoHeight);
        constraintSet.applyTo(constraintLayout);

        sizeView.post(new Runnable() {
            @Override
            public final void run() {
                // post runs after layout, so this height reflects the ratio just applied;
                // startRender uses it as the scale filter height.
                viewHeight = sizeView.getHeight();
                int width = sizeView.getWidth();
            }
        });
    }

    public void logDebug(String message) {
        StringBuilder sb = new StringBuilder();
        sb.append(":= ");
        sb.append(message);
        Log.e("aaaa", sb.toString());
    }

    /**
     * Formats as HH:MM:SS for FFmpeg and drops sub-second parts: 3725000 ms is 3725 s, or 62
     * minutes and 5 seconds, giving "01:02:05".
     */
    public static String formatTime(long ms) {
        int totalSeconds = (int) (ms / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", new Object[]{Integer.valueOf(minutes / 60), Integer.valueOf(minutes % 60), Integer.valueOf(seconds)});
    }

    /**
     * Opens inputPath with MediaExtractor and returns the frame rate of the last video track that
     * reports one, as a string. It returns "0" when no track reports a rate or the file can't be
     * opened.
     */
    public final String getFrameRate() {
        MediaExtractor mediaExtractor = new MediaExtractor();
        int rate = 0;
        try {
            mediaExtractor.setDataSource(inputPath);
            int trackCount = mediaExtractor.getTrackCount();
            for (int track = 0; track < trackCount; track++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(track);
                String mime = trackFormat.getString("mime");
                // Tracks without a frame-rate key are skipped and leave the earlier value in
                // place.
                if (mime.startsWith("video/") && trackFormat.containsKey("frame-rate")) {
                    rate = trackFormat.getInteger("frame-rate");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            mediaExtractor.release();
            return "0";
        }
        mediaExtractor.release();
        return "" + rate;
    }

    @Override
    public void onBackPressed() {
        // Without a network, back only shows a toast and the activity stays open.
        if (AdConfig.isNetworkConnected(this)) {
            // An interstitial is tried only when enabled and when at least AdConfig.adSeconds have
            // passed since the epoch-second time stored under "mytime".
            if (AdConfig.interstitialEnabled && ((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - preferences.getPrefInt("mytime") >= AdConfig.adSeconds) {
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                // The non-cancelable loading dialog blocks input until the ad loads or fails.
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                InterstitialAd interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(AdConfig.interstitialId);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AppOpenManager.isShowingAd = false;
                        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        // Storing the close time makes the next interstitial wait another
                        // adSeconds.
                        preferences.putPrefInt("mytime", seconds);
                        finish();
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdLoaded() {
                        dialog.dismiss();
                        // The ad is shown only while this activity is at least STARTED.
                        if (VideoCropActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        AppOpenManager.isShowingAd = true;
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError nVar) {
                        // A failed load closes the dialog and leaves without an ad.
                        dialog.dismiss();
                        finish();
                    }
                });
            } else {
                finish();
            }
        } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes seconds, matching the seek bar maximum set in seconds.
     */
    public void setSeekProgress(long seconds) {
        videoSeekBar.setProgress((int) seconds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same application-context manager that registered the receiver in onCreate.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(progressReceiver);
        player.release();
        player = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing on both pause and stop keeps playback from running off screen and shows the play
        // button for resuming.
        player.setPlayWhenReady(false);
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        player.setPlayWhenReady(false);
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows start, end and length through formatElapsedTime, so 75 seconds reads "01:15". The
     * length is the difference of the two truncated second values.
     */
    public void updateTimeLabels() {
        startText.setText(DateUtils.formatElapsedTime(startMs / 1000));
        endText.setText(DateUtils.formatElapsedTime(endMs / 1000));
        long durationSeconds = (endMs / 1000) - (startMs / 1000);
        // Without premium, a length over 10 seconds is marked " (PRO)", matching the cut that the
        // OK button offers.
        if (isPremium || durationSeconds <= 10) {
            totalText.setText(DateUtils.formatElapsedTime(durationSeconds));
            return;
        }
        totalText.setText(DateUtils.formatElapsedTime(durationSeconds) + " (PRO)");
    }

    /**
     * Binds the ad's media, headline, body and call to action to the inflated template. The views
     * are registered on adView before setNativeAd so the SDK links them to this ad.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView adNotificationView = adView.findViewById(R.id.ad_notification_view);
        TextView body = adView.findViewById(R.id.ad_body);
        Button callToActionButton = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToActionButton);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }
}
