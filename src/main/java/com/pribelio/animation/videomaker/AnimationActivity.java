/*
 * Shows an animated preview of paths built from point lists passed in the launching intent, drawn
 * over an optional image, and exports that animation frame by frame. onCreate reads the intent
 * extras and waits until the drawing view has been laid out. It then decodes and scales the image
 * and starts RenderFramesTask, which loads watermark bitmaps and has PathGenerator build paths
 * into pathLists and pathSettingLists. When that task finishes, it starts AnimationPlaybackRunner
 * on a new thread. Export goes through showExportDialog, which prepares the output folder, sets
 * exportWidth, exportHeight and loopCount, and starts PrepareExportTask; that task hands the paths
 * at currentIndex to BitmapRedrawer and FrameSaver. Native and banner ads are kept in static
 * AdConfig fields, so a loaded ad is reused by later instances, and the exporting flag decides
 * whether hiding the export button closes the activity.
 */
package com.pribelio.animation.videomaker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.internal.AdLoaderSupport;
import com.google.android.gms.ads.internal.ClientApiBroker;
import com.google.android.gms.ads.internal.NativeAdLoadedListenerWrapper;
import com.google.android.gms.ads.internal.AdapterCreator;
import com.google.android.gms.ads.internal.AdListenerWrapper;
import com.google.android.gms.ads.internal.AdLoaderBuilderCreator;
import com.google.android.gms.ads.internal.ClientApiBrokerHolder;
import com.google.android.gms.ads.internal.InternalAdLoaderBuilder;

import app.activity.tasks.AdConfig;
import app.activity.tasks.AnimationBannerAdListener;
import app.activity.tasks.AnimationPlaybackRunner;
import app.activity.tasks.BitmapRedrawer;
import app.activity.tasks.CoordinatePoint;
import app.activity.tasks.EffectSettings;
import app.activity.tasks.FrameSaver;
import app.activity.tasks.PathGenerator;
import app.activity.tasks.PointListHolder;
import app.activity.tasks.SharedPrefsHelper;
import app.activity.tasks.TextCycler;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AnimationActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    /**
     * Created in RenderFramesTask; its points and style fields are overwritten before each build
     * call, so one engine serves every item in turn.
     */
    public PathGenerator animationEngine;
    public Bitmap previewBitmap;
    /**
     * Point list of the item that RenderFramesTask is currently handing to the engine.
     */
    public ArrayList<CoordinatePoint> currentPoints;
    public Uri imageUri;
    public RelativeLayout adContainer;
    public SharedPrefsHelper adsHelper;
    public Toolbar toolbar;
    /**
     * Set to 1 when the activity finishes through hideView or the home button, and when an export
     * starts.
     */
    public int exitState = 0;
    /**
     * Frame index that PrepareExportTask reads from every inner path list; the progress percentage
     * is computed from currentIndex - 1.
     */
    public int currentIndex = 0;
    public int tickCount = 0;
    /**
     * Defaults to 5; the export OK handler replaces it with the entered loop count, or with 5 when
     * the entry is missing, non-numeric, zero or negative.
     */
    public int loopCount = 5;
    /**
     * True from the start of showExportDialog until that dialog is dismissed; while it is true,
     * the end of hideView's animation does not finish the activity.
     */
    public boolean exporting = false;
    /**
     * After the export OK handler runs, this points at the freshly emptied imgs subfolder rather
     * than its parent.
     */
    public File outputDir;
    /**
     * Written only by setExportSize, which rounds both values up to even numbers.
     */
    public int exportWidth, exportHeight;
    public ProgressDialog progressDialog;
    /**
     * Multiplied by 1000 to give the MediaStore duration in milliseconds.
     */
    public int durationSeconds;
    public String cacheName;
    public ConstraintLayout constraintLayout;
    public DrawingViewOut drawingView;
    public ImageView navBackButton;
    public TextView exportButton;

    public Dialog renderingDialog;

    public TextView renderingText;
    /**
     * Filled with the negated intent extras x_adjustment and y_adjustment; each is 0 when its
     * extra is absent.
     */
    public int xAdjustment = 0, yAdjustment = 0;
    /**
     * The outer index selects an item and the inner index selects a frame; PrepareExportTask reads
     * get(i).get(currentIndex), and pathSettingLists is read at the same two indices.
     */
    public ArrayList<ArrayList<Path>> pathLists;

    public ArrayList<ArrayList<EffectSettings>> pathSettingLists;

    /**
     * Watermark frames scaled to frameWidth x frameHeight; an asset that fails to open is skipped,
     * so the list can hold fewer than 30 entries.
     */
    public ArrayList<Bitmap> watermarkFrames;
    public String mediaLabel;

    /**
     * Read from the extras "nh" and "nw", each defaulting to 0; the watermark frames are scaled to
     * this size.
     */
    public int frameHeight, frameWidth;
    /**
     * Serialized extra "listPoints"; its size drives the build loop in RenderFramesTask, and
     * animationTypes and pathSettingsList are read at the same indices, so they must be at least
     * as long.
     */
    public ArrayList<PointListHolder> points;
    // Braille art frames
    public List<String> brailleArt = new ArrayList<String>();
    /**
     * The decoded image after it has been stretched to the drawing view's exact size.
     */
    public Bitmap sourceBitmap;
    /**
     * Starts at 30 and is recomputed in RenderFramesTask as (finalDelay + 1) * 30.
     */
    public int totalFrames = 30;

    public ArrayList<EffectSettings> pathSettingsList;
    /**
     * One code string per item, from "0" to "9", which selects the PathGenerator build method.
     */
    public ArrayList<String> animationTypes;
    public EffectSettings pathSettings;

    /**
     * Binds the ad's media, headline, body and call-to-action text into the inflated layout.
     * setNativeAd comes last, so the ad is registered after every asset view has been assigned.
     */
    public void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // This is null only when the layout has no ad_media view; in that case the media content
        // is not set.
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        // Set other ad assets.
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView notificationView = adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionButton = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionButton);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    /**
     * AdConfig.nativeAd is a static cache. When it holds an ad, the layout is inflated and filled
     * immediately. Otherwise a loader is built through the ads library's builder classes. Its
     * loaded listener caches the ad and shows it, and its AdListener clears the cache on a click
     * or a load failure.
     */
    public final void loadNativeAd(final Activity activity, final RelativeLayout container) {

        // Clears the container first, so an earlier ad view is gone while a new request is
        // pending.
        container.removeAllViews();
        AdLoader adLoader = null;
        if (AdConfig.nativeAd == null) {
            // Builds the native ad loader for the configured ad unit
            String adUnitId = AdConfig.nativeBigId;
            AdLoaderSupport.checkNotNull(activity, "context cannot be null");
            ClientApiBroker loaderFactory = ClientApiBrokerHolder.INSTANCE.clientApiBroker;
            AdapterCreator adapterFactory = new AdapterCreator();
            InternalAdLoaderBuilder loaderService = (InternalAdLoaderBuilder) new AdLoaderBuilderCreator(loaderFactory, activity, adUnitId, adapterFactory).create(activity, false);
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd NativeAds_Unified) {
                    Log.e("aaaaads.....", "Loading: ");
                    // Keeping the ad in the static field lets later calls, including those from
                    // new activity instances, show it without another request.
                    AdConfig.nativeAd = NativeAds_Unified;
                    @SuppressLint("InflateParams") View NativeView = getLayoutInflater().inflate(R.layout.google_native, null);
                    UnifiedNativeAdView adView = NativeView.findViewById(R.id.ad_view);
                    populateNativeAd(AdConfig.nativeAd, adView);
                    // The callback arrives asynchronously, so the container is emptied again
                    // before the single ad view is added.
                    container.removeAllViews();
                    container.addView(NativeView);
                }
            };
            try {
                loaderService.forUnifiedNativeAd(new NativeAdLoadedListenerWrapper(adLoadedListener));
            } catch (RemoteException e) {
                AdLoaderSupport.logSetupError("Failed to add google native ad listener", e);
            }
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    // A click drops the cached ad and requests a fresh one into the same
                    // container, so the clicked ad is not shown again.
                    AdConfig.nativeAd = null;
                    loadNativeAd(activity, container);
                    Log.e("aaaaads.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failure only clears the cache; nothing retries here, so the container
                    // stays empty until loadNativeAd is called again.
                    AdConfig.nativeAd = null;
                    Log.e("aaaaads.....", "onAdFailedToLoad: " + loadAdError);
                }
            };
            try {
                loaderService.withAdListener(new AdListenerWrapper(adListener));
            } catch (RemoteException e) {
                AdLoaderSupport.logSetupError("Failed to set AdListener.", e);
            }
            try {
                adLoader = new AdLoader(activity, loaderService.build());
            } catch (RemoteException e) {
                AdLoaderSupport.logBuildError("Failed to build AdLoader.", e);
            }
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // A cached ad exists, so it is rebound to a newly inflated layout instead of issuing a
            // request.
            Log.e("aaaaads.....", "Already Show...");
            @SuppressLint("InflateParams") View NativeView = getLayoutInflater().inflate(R.layout.google_native, null);
            UnifiedNativeAdView adView = NativeView.findViewById(R.id.ad_view);
            populateNativeAd(AdConfig.nativeAd, adView);
            container.removeAllViews();
            container.addView(NativeView);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the hide animation: when it ends and no export is under way, the
        // activity finishes with RESULT_CANCELED. While exporting is true, back only shrinks the
        // button.
        hideView(exportButton, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_animation);
        adsHelper = new SharedPrefsHelper(this);

        // The rendering dialog cannot be cancelled by the user; it carries the progress text and
        // the native ad shown during export.
        renderingDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        renderingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        renderingDialog.setContentView(R.layout.rendringdialog);
        renderingDialog.setCancelable(false);
        renderingText = renderingDialog.findViewById(R.id.rendering);

        // The native ad container lives inside the rendering dialog, so the ad is requested now
        // but seen only while export runs.
        adContainer = renderingDialog.findViewById(R.id.rlads1);
        loadNativeAd(this, adContainer);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        toolbar = findViewById(R.id.MyToolbar);
        setSupportActionBar(toolbar);

        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Fourteen text frames are appended in order, so index 0 is the first frame added.
        brailleArt.add("\u2800\u2800\u2800\u2800\u28c0\u28e4\n\n\u2800\u2800\u2800\u2800\u28ff\u283f\u28f6\n\n\u2800\u2800\u2800\u2800\u28ff\u28ff\u28c0\n\n\u2800\u2800\u2800\u28f6\u28f6\u28ff\u283f\u281b\u28f6\n\n\u2824\u28c0\u281b\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ed\u28ff\u28e4\n\n\u2812\u2800\u2800\u2800\u2809\u28ff\u28ff\u28ff\u28ff\u2800\u2800\u2809\u28c0\n\n\u2800\u2824\u28e4\u28e4\u28c0\u28ff\u28ff\u28ff\u28ff\u28c0\u2800\u2800\u28ff\n\n\u2800\u2800\u281b\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ed\u28f6\u2809\n\n\u2800\u2800\u2800\u2824\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28ed\u28ff\u28ff\u28ff\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28c9\u28ff\u28ff\u283f\u2800\u283f\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u28ff\u28ff\u2800\u2800\u2800\u28ff\u28ff\u28e4\n\n\u2800\u2800\u2800\u28c0\u28ff\u28ff\u2800\u2800\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28ff\u28ff\u28ff\u2800\u2800\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28ff\u28ff\u281b\u2800\u2800\u2800\u2809\u28ff\u28ff\n\n\u2800\u2800\u2800\u2809\u28ff\u2800\u2800\u2800\u2800\u2800\u281b\u28ff\n\n\u2800\u2800\u2800\u2800\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u28db\u2800\u2800\u2800\u2800\u2800\u2800\u281b\u283f\u283f\u283f\n\n\u2800\u2800\u2800\u281b\u281b");
        brailleArt.add("\u2800\u2800\u2800\u2800\u28c0\u28e4\n\n\u2800\u2800\u2800\u2800\u28ff\u283f\u28f6\n\n\u2800\u2800\u2800\u2800\u28ff\u28ff\u28c0\n\n\u2800\u2800\u2800\u28f6\u28f6\u28ff\u283f\u281b\u28f6\n\n\u2824\u28c0\u281b\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ed\u28ff\u28e4\n\n\u2812\u2800\u2800\u2800\u2809\u28ff\u28ff\u28ff\u28ff\u2800\u2800\u2809\u28c0\n\n\u2800\u2824\u28e4\u28e4\u28c0\u28ff\u28ff\u28ff\u28ff\u28c0\u2800\u2800\u28ff\n\n\u2800\u2800\u281b\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ed\u28f6\u2809\n\n\u2800\u2800\u2800\u2824\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28ed\u28ff\u28ff\u28ff\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28c9\u28ff\u28ff\u283f\u2800\u283f\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u28ff\u28ff\u2800\u2800\u2800\u28ff\u28ff\u28e4\n\n\u2800\u2800\u2800\u28c0\u28ff\u28ff\u2800\u2800\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28ff\u28ff\u28ff\u2800\u2800\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28ff\u28ff\u281b\u2800\u2800\u2800\u2809\u28ff\u28ff\n\n\u2800\u2800\u2800\u2809\u28ff\u2800\u2800\u2800\u2800\u2800\u281b\u28ff\n\n\u2800\u2800\u2800\u2800\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u28db\u2800\u2800\u2800\u2800\u2800\u2800\u281b\u283f\u283f\u283f\n\n\u2800\u2800\u2800\u281b\u281b");
        brailleArt.add("\u2800\u2800\u2800\u2800\u28c0\u28e4\n\n\u2800\u2800\u2800\u2800\u28ff\u283f\u28f6\n\n\u2800\u2800\u2800\u2800\u28ff\u28ff\u28c0\n\n\u2800\u2800\u2800\u28f6\u28f6\u28ff\u283f\u281b\u28f6\n\n\u2824\u28c0\u281b\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ed\u28ff\u28e4\n\n\u2812\u2800\u2800\u2800\u2809\u28ff\u28ff\u28ff\u28ff\u2800\u2800\u2809\u28c0\n\n\u2800\u2824\u28e4\u28e4\u28c0\u28ff\u28ff\u28ff\u28ff\u28c0\u2800\u2800\u28ff\n\n\u2800\u2800\u281b\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ed\u28f6\u2809\n\n\u2800\u2800\u2800\u2824\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28ed\u28ff\u28ff\u28ff\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28c9\u28ff\u28ff\u283f\u2800\u283f\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u28ff\u28ff\u2800\u2800\u2800\u28ff\u28ff\u28e4\n\n\u2800\u2800\u2800\u28c0\u28ff\u28ff\u2800\u2800\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28ff\u28ff\u28ff\u2800\u2800\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u28ff\u28ff\u281b\u2800\u2800\u2800\u2809\u28ff\u28ff\n\n\u2800\u2800\u2800\u2809\u28ff\u2800\u2800\u2800\u2800\u2800\u281b\u28ff\n\n\u2800\u2800\u2800\u2800\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u28db\u2800\u2800\u2800\u2800\u2800\u2800\u281b\u283f\u283f\u283f\n\n\u2800\u2800\u2800\u281b\u281b");
        brailleArt.add("\u2800\u2800\u2800\u28c0\u28f6\u28c0\n\n\u2800\u2800\u2800\u2812\u28db\u28ed\n\n\u2800\u2800\u2800\u28c0\u283f\u28ff\u28f6\n\n\u2800\u28e4\u28ff\u2824\u28ed\u28ff\u28ff\n\n\u28e4\u28ff\u28ff\u28ff\u281b\u28ff\u28ff\u2800\u28c0\n\n\u2800\u28c0\u2824\u28ff\u28ff\u28f6\u28e4\u28d2\u28db\n\n\u2809\u2800\u28c0\u28ff\u28ff\u28ff\u28ff\u28ed\u2809\n\n\u2800\u2800\u28ed\u28ff\u28ff\u283f\u283f\u28ff\n\n\u2800\u28f6\u28ff\u28ff\u281b\u2800\u28ff\u28ff\n\n\u28e4\u28ff\u28ff\u2809\u2824\u28ff\u28ff\u283f\n\n\u28ff\u28ff\u281b\u2800\u283f\u28ff\u28ff\n\n\u28ff\u28ff\u28e4\u2800\u28ff\u28ff\u283f\n\n\u2800\u28ff\u28ff\u28f6\u2800\u28ff\u28ff\u28f6\n\n\u2800\u2800\u281b\u28ff\u2800\u283f\u28ff\u28ff\n\n\u2800\u2800\u2800\u28c9\u28ff\u2800\u28ff\u28ff\n\n\u2800\u2836\u28f6\u283f\u281b\u2800\u2809\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u28f6\u28ff\u283f");
        brailleArt.add("\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28e4\u28ff\u28ff\u2836\u2800\u2800\u28c0\u28c0\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u28c0\u28c0\u28e4\u28e4\u28f6\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u28c0\u28f6\u28e4\u28e4\u283f\u2836\u283f\u283f\u283f\u28ff\u28ff\u28ff\u28c9\u28ff\u28ff\n\n\u283f\u28c9\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u281b\u28e4\u28ff\u28ff\u28ff\u28c0\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2809\u28ff\u28ff\u28ff\u28ff\u28f6\u28e4\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28e4\u28ff\u28ff\u28ff\u28ff\u283f\u28db\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u281b\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28f6\u28ff\u28ff\u283f\u2800\u28ff\u28ff\u28ff\u281b\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u2800\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u283f\u283f\u28ff\u2800\u2800\u28ff\u28f6\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u281b\u2800\u2800\u28ff\u28ff\u28f6\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2809\u28ff\u28ff\u2824\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u283f\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28c0\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28f6\u28ff");
        brailleArt.add("\u2800\u2800\u28c0\n\n\u2800\u283f\u28ff\u28ff\u28c0\n\n\u2800\u2809\u28ff\u28ff\u28c0\n\n\u2800\u2800\u281b\u28ff\u28ed\u28c0\u28c0\u28e4\n\n\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u281b\u283f\u28f6\u28c0\n\n\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2800\u2800\u2800\u28c9\u28f6\n\n\u2800\u2800\u2809\u28ff\u28ff\u28ff\u28ff\u28c0\u2800\u2800\u28ff\u2809\n\n\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u28c0\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u283f\n\n\u2800\u28ff\u28ff\u28ff\u283f\u2809\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u28ff\u28ff\u283f\u2800\u2800\u28ff\u28ff\u28ff\u28ff\n\n\u28f6\u28ff\u28ff\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\n\n\u281b\u28ff\u28ff\u28c0\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28f6\u28c0\n\n\u2800\u28ff\u28ff\u2809\u2800\u2800\u2800\u2809\u2809\u2809\u281b\u281b\u283f\u28ff\u28f6\n\n\u2800\u2800\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\n\n\u2800\u2800\u28ff\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2809\u2809\n\n\u28c0\u28f6\u28ff\u281b");
        brailleArt.add("\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28c0\u28c0\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28e4\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28e4\u28e4\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2809\u28ff\u28ff\u28ff\u28f6\u28ff\u28ff\u28ff\u28f6\u28f6\u28e4\u28f6\u28f6\u2836\u281b\u2809\u2809\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u28e4\u28ff\u283f\u28ff\u28ff\u28ff\u28ff\u28ff\u2800\u2800\u2809\u2800\u2800\u2800\u2800\u2800\u2800\n\n\u281b\u28ff\u28e4\u28e4\u28c0\u28e4\u283f\u2809\u2800\u2809\u28ff\u28ff\u28ff\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\n\n\u2800\u2809\u2809\u2809\u2809\u2809\u2800\u2800\u2800\u2800\u2809\u28ff\u28ff\u28ff\u28c0\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28f6\u28ff\u28ff\u28ff\u28ff\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u2800\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u2800\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u281b\u2800\u2800\u2800\u2800\u2800\u2800\u2800\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28db\u28ff\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28f6\u28ff\u28ff\u281b\u283f\u28ff\u28ff\u28ff\u28f6\u28e4\u2800\u2800\u2800\u2800\u2800\u2800\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u281b\u2809\u2800\u2800\u2800\u281b\u283f\u28ff\u28ff\u28f6\u28c0\u2800\u2800\u2800\u2800\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28c0\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2809\u281b\u283f\u28f6\u28e4\u2800\u2800\n\n\u2800\u2800\u2800\u2800\u2800\u281b\u283f\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\u28ff\u283f\u2800\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u281b\u2809\u2809\u2800");
        brailleArt.add("\u2800\u2800\u2800\u2800\u2800\u28e4\u28f6\u28f6\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28c0\u28c0\n\n\u2800\u2800\u2800\u2800\u2800\u28c0\u28f6\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u28e4\u28f6\u28c0\u283f\u2836\u28ff\u28ff\u28ff\u283f\u28ff\u28ff\u28ff\u28ff\n\n\u2809\u283f\u28ff\u28ff\u283f\u281b\u2809\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2809\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28e4\u28e4\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28e4\u28f6\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\u28ff\u28ff\u28ff\u28ff\u283f\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u28c0\u28ff\u28ff\u28ff\u283f\u2809\u2800\u2800\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u28ff\u28ff\u283f\u2809\u2800\u2800\u2800\u2800\u283f\u28ff\u28ff\u281b\n\n\u2800\u2800\u2800\u2800\u281b\u28ff\u28ff\u28c0\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28c0\n\n\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u2800\u2800\u2800\u2800\u2800\u283f\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2809\u28ff\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u2809\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u2800\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2824\u28ff\u283f\u283f\u283f");
        brailleArt.add("\u2800\u2800\u2800\u2800\u28c0\n\n\u2800\u2800\u28f6\u28ff\u283f\u2800\u2800\u2800\u28c0\u2800\u28e4\u28e4\n\n\u2800\u28f6\u28ff\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u281b\u281b\u283f\u28e4\u28c0\n\n\u28f6\u28ff\u28e4\u28e4\u28e4\u28e4\u28e4\u28ff\u28ff\u28ff\u28c0\u28e4\u28f6\u28ed\u28ff\u28f6\u28c0\n\n\u2809\u2809\u2809\u281b\u281b\u283f\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u281b\u281b\u283f\u283f\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u283f\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u283f\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ed\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28e4\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u283f\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u283f\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2809\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2809\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2809\u28ff\u281b\u283f\u28ff\u28e4\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\u2800\u2800\u2800\u28ff\u28ff\u28e4\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u2800\u2800\u2800\u28f6\u28ff\u281b\u2809\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28e4\u28ff\u28ff\u2800\u2800\u2809\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2809");
        brailleArt.add("\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28e4\u28f6\n\n\u2800\u2800\u2800\u2800\u2800\u28c0\u28c0\u2800\u28f6\u28ff\u28ff\u2836\n\n\u28f6\u28ff\u283f\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28e4\u28e4\n\n\u2800\u2809\u2836\u28f6\u28c0\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u283f\u28ff\u28e4\u28c0\n\n\u2800\u2800\u2800\u28ff\u28ff\u283f\u2809\u28ff\u28ff\u28ff\u28ff\u28ed\u2800\u2836\u283f\u283f\n\n\u2800\u2800\u281b\u281b\u283f\u2800\u2800\u28ff\u28ff\u28ff\u28c9\u283f\u28ff\u2836\n\n\u2800\u2800\u2800\u2800\u2800\u28e4\u28f6\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2812\n\n\u2800\u2800\u2800\u2800\u28c0\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u281b\u28ed\u28ed\u2809\n\n\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ed\u28e4\u28ff\u281b\n\n\u2800\u2800\u2800\u2800\u2800\u281b\u283f\u28ff\u28ff\u28ff\u28ed\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u2809\u281b\u283f\u28f6\u28e4\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\u2800\u2800\u28f6\u28f6\u283f\u283f\u283f\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u281b\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u28ed\u28f6");
        brailleArt.add("\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28e4\u28e4\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u28f6\u2800\u2800\u28c0\u28e4\u28f6\u28e4\u28c9\u28ff\u28ff\u28e4\u28c0\n\n\u2824\u28e4\u28ff\u28e4\u28ff\u283f\u283f\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28c0\n\n\u2800\u281b\u283f\u2800\u2800\u2800\u2800\u2809\u28ff\u28ff\u28ff\u28ff\u28ff\u2809\u281b\u283f\u28ff\u28e4\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u283f\u28ff\u28ff\u28ff\u281b\u2800\u2800\u2800\u28f6\u283f\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\u28ff\u28ff\u28ff\u28e4\u2800\u28ff\u283f\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28f6\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u283f\u28ff\u28ff\u28ff\u28ff\u28ff\u283f\u2809\u2809\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2809\u28ff\u28ff\u28ff\u28ff\u283f\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u2809\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28db\u28ff\u28ed\u28f6\u28c0\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u2809\u281b\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28ff\u2800\u2800\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28ff\u28c9\u2800\u28f6\u283f\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u28f6\u28ff\u283f\n\n\u2800\u2800\u2800\u2800\u2800\u2800\u2800\u281b\u283f\u281b\u2800\u2800\u2800");
        brailleArt.add("\u2800\u2800\u2800\u28f6\u28ff\u28f6\n\n\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28c0\n\n\u2800\u28c0\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u28f6\u28ff\u281b\u28ed\u28ff\u28ff\u28ff\u28ff\n\n\u281b\u281b\u281b\u28ff\u28ff\u28ff\u28ff\u283f\n\n\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u28c0\u28ed\u28ff\u28ff\u28ff\u28ff\u28c0\n\n\u2800\u2824\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2809\n\n\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2809\n\n\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u28ff\u28ff\u28f6\u28ff\u28ff\n\n\u2809\u281b\u28ff\u28ff\u28f6\u28e4\n\n\u2800\u2800\u2809\u283f\u28ff\u28ff\u28e4\n\n\u2800\u2800\u28c0\u28e4\u28ff\u28ff\u28ff\n\n\u2800\u2812\u283f\u281b\u2809\u283f\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u28f6\u283f\u283f\u281b");
        brailleArt.add("\u2800\u2800\u2800\u28f6\u28ff\u28f6\n\n\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28c0\n\n\u2800\u28c0\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u28f6\u28ff\u281b\u28ed\u28ff\u28ff\u28ff\u28ff\n\n\u281b\u281b\u281b\u28ff\u28ff\u28ff\u28ff\u283f\n\n\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u28c0\u28ed\u28ff\u28ff\u28ff\u28ff\u28c0\n\n\u2800\u2824\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2809\n\n\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2809\n\n\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u28ff\u28ff\u28f6\u28ff\u28ff\n\n\u2809\u281b\u28ff\u28ff\u28f6\u28e4\n\n\u2800\u2800\u2809\u283f\u28ff\u28ff\u28e4\n\n\u2800\u2800\u28c0\u28e4\u28ff\u28ff\u28ff\n\n\u2800\u2812\u283f\u281b\u2809\u283f\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u28f6\u283f\u283f\u281b");
        brailleArt.add("\u2800\u2800\u2800\u28f6\u28ff\u28f6\n\n\u2800\u2800\u2800\u28ff\u28ff\u28ff\u28c0\n\n\u2800\u28c0\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u28f6\u28ff\u281b\u28ed\u28ff\u28ff\u28ff\u28ff\n\n\u281b\u281b\u281b\u28ff\u28ff\u28ff\u28ff\u283f\n\n\u2800\u2800\u2800\u2800\u28ff\u28ff\u28ff\n\n\u2800\u2800\u28c0\u28ed\u28ff\u28ff\u28ff\u28ff\u28c0\n\n\u2800\u2824\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2809\n\n\u2800\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\u2809\n\n\u28ff\u28ff\u28ff\u28ff\u28ff\u28ff\n\n\u28ff\u28ff\u28f6\u28ff\u28ff\n\n\u2809\u281b\u28ff\u28ff\u28f6\u28e4\n\n\u2800\u2800\u2809\u283f\u28ff\u28ff\u28e4\n\n\u2800\u2800\u28c0\u28e4\u28ff\u28ff\u28ff\n\n\u2800\u2812\u283f\u281b\u2809\u283f\u28ff\n\n\u2800\u2800\u2800\u2800\u2800\u28c0\u28ff\u28ff\n\n\u2800\u2800\u2800\u2800\u28f6\u283f\u283f\u281b");

        constraintLayout = findViewById(R.id.constraintLayout);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        // AdConfig.aspectRatio is a "w:h" string; setExportSize parses the same value, so the
        // preview frame and the exported size share one ratio.
        String ratio = AdConfig.aspectRatio;
        constraintSet.setDimensionRatio(R.id.mainFrame, ratio);
        constraintSet.applyTo(constraintLayout);

        // The offsets are stored negated, so a positive extra becomes a shift in the opposite
        // direction.
        xAdjustment = -getIntent().getIntExtra("x_adjustment", 0);
        yAdjustment = -getIntent().getIntExtra("y_adjustment", 0);

        // Enabling the home-as-up button gives the toolbar a navigation icon, which is then tinted
        // with the primary color.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        drawingView = findViewById(R.id.drawingView);

        navBackButton = findViewById(R.id.nav_back);
        exportButton = findViewById(R.id.nav_export);
        TextView logoText = findViewById(R.id.nav_logo);

        // The export button starts hidden and pops in with showView only after rendering has been
        // started.
        exportButton.setVisibility(View.GONE);

        // The custom back arrow behaves exactly like the system back key.
        navBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideView(exportButton, 0);
            }
        });

        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExportDialog();
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.working));
        progressDialog.setCancelable(false);

        pathLists = new ArrayList<ArrayList<Path>>();
        pathSettingLists = new ArrayList<ArrayList<EffectSettings>>();

        watermarkFrames = new ArrayList<Bitmap>();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // A missing "nh" or "nw" extra gives 0; the watermark scaling later uses these values.
        frameHeight = getIntent().getExtras().getInt("nh", 0);
        frameWidth = getIntent().getExtras().getInt("nw", 0);
        points = (ArrayList<PointListHolder>) getIntent().getExtras().getSerializable("listPoints");

        imageUri = (Uri) getIntent().getExtras().get("imageUri");
        // Deferring with post lets the view be laid out before its viewWidth and viewHeight are
        // read.
        drawingView.post(new Runnable() {
            @Override
            public void run() {

                try {

                    if (imageUri != null) {

                        // A URI with no scheme is treated as a plain file path; otherwise the path
                        // is null and decodeImage works from the URI itself.
                        String imgPath = imageUri.getScheme() == null ? imageUri.getPath() : null;

                        int reqWidth = drawingView.viewWidth;
                        int reqHeight = drawingView.viewHeight;

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first decode reads only the image bounds, filling outWidth and
                        // outHeight without allocating pixels.
                        options.inJustDecodeBounds = true;
                        DrawingActivity.decodeImage(AnimationActivity.this, imgPath, imageUri, options);
                        int bitHeight = options.outHeight;
                        int bitWidth = options.outWidth;
                        int inSampleSize;

                        // Sample size is the smaller of the rounded height and width ratios
                        if (bitHeight <= reqHeight && bitWidth <= reqWidth) {
                            inSampleSize = 1;
                        } else {
                            // Example: a 4000x3000 image for a 1000x800 view gives round(3.75) = 4
                            // and round(4.0) = 4, so the sample size is 4. A 3000x1000 image gives
                            // 1 and 3, so it is 1. A ratio that rounds to 0 is treated by
                            // BitmapFactory as 1.
                            inSampleSize = Math.round((float) bitHeight / reqHeight);
                            int widthRatio = Math.round((float) bitWidth / reqWidth);
                            if (inSampleSize >= widthRatio) {
                                inSampleSize = widthRatio;
                            }
                        }

                        options.inSampleSize = inSampleSize;
                        options.inJustDecodeBounds = false;
                        // The second decode returns real pixels at the chosen sample size, in a
                        // mutable bitmap that can be drawn on.
                        options.inMutable = true;

                        sourceBitmap = DrawingActivity.decodeImage(AnimationActivity.this, imgPath, imageUri, options);
                        // The image is stretched to exactly the view's size, so its aspect ratio
                        // can change.
                        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, drawingView.viewWidth, drawingView.viewHeight, true);

                        drawingView.setBitmap(sourceBitmap);
                        // onSizeChanged is called directly with unchanged sizes, so whatever the
                        // view derives from its size is recomputed for the new bitmap.
                        drawingView.onSizeChanged(drawingView.viewWidth, drawingView.viewHeight, drawingView.viewWidth, drawingView.viewHeight);
                        drawingView.invalidate();
                    }

                    // Path rendering starts even without an image, because this sits outside the
                    // imageUri check.
                    new RenderFramesTask().execute("");
                    showView(exportButton, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        RelativeLayout adContainer;
        adContainer = findViewById(R.id.ads);
        if (!AdConfig.bannerLoaded) {
            AdConfig.bannerAdView = new AdView(this);
            AdConfig.bannerAdView.setAdUnitId(AdConfig.bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // The adaptive size takes the screen width in dp; for example, 1080 px at density
            // 2.625 gives 411 dp.
            AdSize bannerSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AnimationActivity.this, (int) (displayMetrics.widthPixels / displayMetrics.density));

            AdConfig.bannerAdView.setAdSize(bannerSize);
            adContainer.addView(AdConfig.bannerAdView);

            AdConfig.bannerAdView.loadAd(adRequest);
            AdConfig.bannerAdView.setAdListener(new AnimationBannerAdListener(AnimationActivity.this));
        } else {
            if (AdConfig.bannerAdView != null) {
                // A view can have only one parent, so the banner is detached from the previous
                // screen first; adding it while still attached would throw IllegalStateException.
                if (AdConfig.bannerAdView.getParent() != null) {
                    ((ViewGroup) AdConfig.bannerAdView.getParent()).removeView(AdConfig.bannerAdView);
                }
                adContainer.addView(AdConfig.bannerAdView);
            }
        }
    }

    /**
     * Quality 0, 1 and 2 map to SD, HD and Full HD, and any other value leaves the previous size.
     * For landscape, the width is set to the level and the height derived from it; if the height
     * exceeds the cap, the height is clamped and the width recomputed. Portrait mirrors this with
     * height first, and square uses fixed sizes. Example: 4:3 at quality 2 gives a width of 1920
     * and a height of 1440, which is clamped to 1080, so the width becomes 1440.
     */
    public void setExportSize(int quality) {

        final int FULLHD = 1920;
        final int HD = 1280;
        final int SD = 854;

        // The ratio must be two numbers around a colon; any other string makes split or parseFloat
        // throw.
        String[] ratioParts = AdConfig.aspectRatio.split(":");
        float ratio = Float.parseFloat(ratioParts[0]) / Float.parseFloat(ratioParts[1]);

        if (ratio > 1) {

            // Example for 2:1: quality 0 gives 854x427, quality 1 gives 1280x640, and quality 2
            // gives 1920x960, which stays under the 1080 cap.
            switch (quality) {
                case 0:
                    exportWidth = SD;
                    exportHeight = (int) ((float) exportWidth / ratio);
                    if (exportHeight > SD) {
                        exportHeight = SD;
                        exportWidth = (int) ((float) exportHeight * ratio);
                    }
                    break;
                case 1:
                    exportWidth = HD;
                    exportHeight = (int) ((float) exportWidth / ratio);
                    if (exportHeight > HD) {
                        exportHeight = HD;
                        exportWidth = (int) ((float) exportHeight * ratio);
                    }
                    break;
                case 2:
                    exportWidth = FULLHD;
                    exportHeight = (int) ((float) exportWidth / ratio);
                    if (exportHeight > 1080) {
                        exportHeight = 1080;
                        exportWidth = (int) ((float) exportHeight * ratio);
                    }
                    break;
                default:
                    break;
            }

        } else if (ratio < 1) {

            // Example for 1:2 (ratio 0.5): quality 2 sets the height to 1920 and the width to 960,
            // which stays within the 1080 cap.
            switch (quality) {
                case 0:
                    exportHeight = SD;
                    exportWidth = (int) ((float) exportHeight * ratio);
                    if (exportWidth > SD) {
                        exportWidth = SD;
                        exportHeight = (int) ((float) exportWidth / ratio);
                    }
                    break;
                case 1:
                    exportHeight = HD;
                    exportWidth = (int) ((float) exportHeight * ratio);
                    if (exportWidth > HD) {
                        exportWidth = HD;
                        exportHeight = (int) ((float) exportWidth / ratio);
                    }
                    break;
                case 2:
                    exportHeight = FULLHD;
                    exportWidth = (int) ((float) exportHeight * ratio);
                    if (exportWidth > 1080) {
                        exportWidth = 1080;
                        exportHeight = (int) ((float) exportWidth / ratio);
                    }
                    break;
                default:
                    break;
            }

        } else {

            switch (quality) {
                case 0:
                    exportWidth = 480;
                    exportHeight = 480;
                    break;
                case 1:
                    exportWidth = 720;
                    exportHeight = 720;
                    break;
                case 2:
                    exportWidth = 1080;
                    exportHeight = 1080;
                    break;
                default:
                    break;
            }
        }

        logDebug("before export_width : " + exportWidth);
        logDebug("before export_height : " + exportHeight);
        logDebug(" ");

        // Odd sizes are rounded up by one, so both dimensions end even; for example, 427 becomes
        // 428.
        if (exportHeight % 2 != 0)
            exportHeight += 1;
        if (exportWidth % 2 != 0)
            exportWidth += 1;
    }

    /**
     * Joins yyMMdd and HHmm into a ten-digit name, so two calls within the same minute return the
     * same name. Both formats use the default locale.
     */
    public String createTimestampName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm");

        String date = dateFormat.format(new Date());
        String time = timeFormat.format(new Date());

        String name = date + time;
        System.out.println(name);
        return name;
    }

    public void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With nothing focused, a null token is passed; any exception is printed and ignored.
            inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs at error level under a fixed tag; concatenating with "" turns a null message into
     * "null".
     */
    public void logDebug(String message) {
        Log.e("aaaa", "" + (message));
    }

    /**
     * Reads the global animator duration scale, using 0 when the setting is absent. If the scale
     * is not 1, the hidden static ValueAnimator.setDurationScale is called through reflection to
     * force it back to 1. This keeps the 150 ms show and hide animations, and their end callbacks,
     * at normal speed. Any reflection failure is ignored.
     */
    public void fixAnimatorScale() {
        float durationScale = Settings.Global.getFloat(getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0);

        if (durationScale != 1) {

            try {
                Class animatorClazz = Class.forName("android.animation.ValueAnimator");
                java.lang.reflect.Method setDurationScale = animatorClazz.getMethod("setDurationScale", float.class);
                setDurationScale.invoke(null, 1f);
            } catch (Throwable ignored) {
            }
        }
    }

    public void showView(final View view, long delay) {
        fixAnimatorScale();
        // A view not yet on screen is collapsed to scale 0 at once, so the grow animation does not
        // start from full size.
        if (!view.isShown())
            view.animate().scaleY(0f).scaleX(0f).setDuration(0);
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);

        animatorSet.setDuration(150);
        animatorSet.setStartDelay(delay);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                // The view stays unclickable until the overshoot finishes, so it cannot be tapped
                // mid-animation.
                view.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Besides shrinking the view, this is the activity's exit path: at the end of the animation,
     * if exporting is false, it hides the view, sets RESULT_CANCELED and finishes without a
     * transition.
     */
    public final void hideView(final View view, long delay) {
        fixAnimatorScale();
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);

        int duration = 150;

        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(delay);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // exporting is read when the animation ends, not when it starts; showExportDialog
                // sets it before starting its 40 ms-delayed hide, so the activity stays open.
                if (!exporting) {
                    view.setVisibility(View.GONE);
                    view.setClickable(true);

                    exitState = 1;
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    public void showToast(String text) {
        // Concatenating with "" makes a null text show as "null" rather than failing.
        Toast.makeText(this, "" + text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, "" + text, Toast.LENGTH_LONG).show();
    }

    public void deleteImageCache() {
        // Removes the imgs frame folder under external storage with commons-io; when the folder
        // does not exist, nothing happens.
        File output = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "GlowEffectt/imgs");
        if (output.exists()) {
            try {
                org.apache.commons.io.FileUtils.deleteDirectory(output);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_animation, menu);
        return true;
    }

    /**
     * Loads the watermark frames and builds every item's paths on a background thread, then starts
     * playback from the main thread.
     */
    public class RenderFramesTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {

            // Asset names are zero-padded to two digits, so i = 7 opens "watermark/wm_07.png"; an
            // asset that fails to open is printed and skipped.
            for (int i = 0; i < 30; i++) {
                try {
                    String num = String.format(Locale.ENGLISH, "%02d", i);
                    InputStream watermark = getAssets().open("watermark/wm_" + num + ".png");
                    watermarkFrames.add(Bitmap.createScaledBitmap(
                            BitmapFactory.decodeStream(watermark),
                            frameWidth, frameHeight, true));
                    watermark.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            int finalDelay = getIntent().getExtras().getInt("finalDelay", 0);
            // Example: finalDelay 0 gives 30 frames, and finalDelay 2 gives 90.
            totalFrames = (finalDelay + 1) * 30;
            logDebug("total frames : " + totalFrames);

            animationTypes = getIntent().getExtras().getStringArrayList("listAnimations");
            pathSettingsList = (ArrayList<EffectSettings>) getIntent().getExtras().getSerializable("listPathSettings");

            // The engine receives the activity's own pathLists and pathSettingLists, which
            // PrepareExportTask later reads by item and frame.
            animationEngine = new PathGenerator(pathLists, pathSettingLists, totalFrames);

            // points, pathSettingsList and animationTypes are parallel lists indexed by i; a
            // shorter list throws IndexOutOfBoundsException here.
            for (int i = 0; i < points.size(); i++) {

                currentPoints = points.get(i).points;
                pathSettings = pathSettingsList.get(i);

                // The engine's inputs are replaced before each build, so every build method works
                // on the current item's points and style.
                animationEngine.points = currentPoints;
                animationEngine.style = pathSettings;

                // Codes "0" to "9" choose the build method; any other string builds nothing for
                // that item.
                if (animationTypes.get(i).equalsIgnoreCase("0")) {

                    animationEngine.buildCurvedPaths();

                } else if (animationTypes.get(i).equalsIgnoreCase("1")) {

                    animationEngine.buildHalfCurvedPaths();

                } else if (animationTypes.get(i).equalsIgnoreCase("2")) {

                    animationEngine.buildRotatedPaths();

                } else if (animationTypes.get(i).equalsIgnoreCase("3")) {

                    animationEngine.buildScaledPaths();

                } else if (animationTypes.get(i).equalsIgnoreCase("4")) {

                    animationEngine.buildOffsetChunkPaths();

                } else if (animationTypes.get(i).equalsIgnoreCase("5")) {

                    animationEngine.buildChunkedPaths();

                } else if (animationTypes.get(i).equalsIgnoreCase("6")) {

                    animationEngine.buildPaths15Chunks();

                } else if (animationTypes.get(i).equalsIgnoreCase("7")) {

                    animationEngine.buildSegmentedPaths();

                } else if (animationTypes.get(i).equalsIgnoreCase("8")) {

                    animationEngine.buildJitteredEvenPaths();

                } else if (animationTypes.get(i).equalsIgnoreCase("9")) {

                    animationEngine.buildJitteredPaths();

                }
            }
            return "";
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            // onPostExecute runs on the main thread, and playback is handed to a plain new thread
            // so the main thread is not blocked.
            new Thread(new AnimationPlaybackRunner(AnimationActivity.this)).start();
        }
    }

    /**
     * Gathers one frame's paths and settings from every item, hands them to the drawing view, then
     * updates the progress text and starts FrameSaver.
     */
    public class PrepareExportTask extends AsyncTask<String, Void, String> {
        public final AnimationActivity activity = AnimationActivity.this;

        @Override
        public void onPreExecute() {
        }

        @SuppressLint("WrongThread")
        @Override
        public String doInBackground(String... params) {

            ArrayList<Path> pathList = new ArrayList<>();
            ArrayList<EffectSettings> settingList = new ArrayList<>();
            for (int i = 0; i < pathLists.size(); i++) {
                try {

                    // An item whose inner list is shorter than currentIndex + 1 throws here; the
                    // exception is logged and that item is left out of this frame.
                    pathList.add(pathLists.get(i).get(currentIndex));
                    settingList.add(pathSettingLists.get(i).get(currentIndex));

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("aaa3", "" + e.getMessage());
                }
            }

            drawingView.setList(pathList);
            drawingView.setSettings(settingList);

            // BitmapRedrawer is posted to the UI thread with this task; doInBackground returns
            // without waiting for it to run.
            runOnUiThread(new BitmapRedrawer(this));
            return "";
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {

            // Example: currentIndex 31 with totalFrames 60 gives 30 * 100 / 60 = 50 percent, using
            // integer division.
            int percentDone = ((currentIndex - 1) * 100) / totalFrames;

            String strPreparingString = getString(R.string.preparing);
            String strPercentDone = getString(R.string.percent_done);

            renderingDialog.show();

            renderingText.setText(strPreparingString + "   " + percentDone + strPercentDone);

            // Frame saving runs on a separate thread once the dialog shows the progress text.
            new Thread(new FrameSaver(AnimationActivity.this)).start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes at once with RESULT_CANCELED and no hide animation; the save
        // action opens the export dialog.
        if (item.getItemId() == android.R.id.home) {
            exitState = 1;
            setResult(RESULT_CANCELED, new Intent());
            finish();
            overridePendingTransition(0, 0);
        } else if (item.getItemId() == R.id.action_save) {
            showExportDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a bitmap of the requested size in the source's config and draws the source through a
     * scale matrix with filtering, antialiasing and dithering. Example: 200x100 scaled to 400x400
     * uses scaleX 2 and scaleY 4.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {

        Bitmap result = Bitmap.createBitmap(width, height, source.getConfig());

        float scaleX = (float) width / source.getWidth();
        float scaleY = (float) height / source.getHeight();

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, 0, 0);

        Canvas canvas = new Canvas(result);
        canvas.setMatrix(matrix);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        canvas.drawBitmap(source, 0, 0, paint);

        return result;
    }

    @Override
    public void onStop() {
        super.onStop();
        logDebug("Garbage collected");
        // Asks the JVM to collect garbage whenever the activity stops; the request is only a hint.
        System.gc();
    }

    /**
     * Registers the file in MediaStore under the given title with an mp4 MIME type and its
     * absolute path. The duration is stored in milliseconds, so 12 seconds becomes 12000. The
     * result is the new row's URI, or null if the insert is refused.
     */
    public Uri insertVideoIntoMediaStore(File videoFile, String label) {
        ContentValues vals = new ContentValues(3);
        vals.put(MediaStore.Video.Media.TITLE, label);
        vals.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        vals.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        vals.put(MediaStore.Video.Media.DURATION, durationSeconds * 1000);
        return getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, vals);
    }

    /**
     * Deletes children depth-first and then the directory itself. The first failure returns false,
     * which leaves later entries in place. A plain file is deleted directly.
     */
    public static boolean deleteRecursive(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Sets exporting before hiding the button, so the hide does not finish the activity. It then
     * shows a cancelable dialog for quality and loop count. OK prepares the folder, fixes the
     * export size and loops, and starts PrepareExportTask; dismissing the dialog in any way clears
     * exporting and shows the button again.
     */
    public void showExportDialog() {
        exporting = true;
        hideView(exportButton, 40);
        final Dialog dialog = new Dialog(AnimationActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_export);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Button okButton = dialog.findViewById(R.id.btn_export_ok);

        final Spinner qualitySpinner = dialog.findViewById(R.id.spinner_quality);
        final EditText loopsText = dialog.findViewById(R.id.edit_loops);
        final TextView totalText = dialog.findViewById(R.id.txt_total);
        final TextView findText = dialog.findViewById(R.id.txt_fnd);
        final CheckBox watermarkCheckBox = dialog.findViewById(R.id.watermark_checkbox);
        // The watermark box is forced off: any change resets it to unchecked. The listener fires
        // again only if the state actually changes, so this does not loop.
        watermarkCheckBox.setChecked(false);
        watermarkCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                watermarkCheckBox.setChecked(false);
            }
        });
        findText.setVisibility(View.GONE);

        String[] qualities = getResources().getStringArray(R.array.quality_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_spinner_text, new ArrayList<String>(Arrays.asList(qualities)));

        qualitySpinner.setAdapter(adapter);
        // Spinner index 1 and setExportSize(1) both select HD, so the stored size matches the
        // preselected entry.
        qualitySpinner.setSelection(1);
        setExportSize(1);

        // Example: 90 frames gives (90 / 30) * 5 = 15 seconds; the factor 5 equals loopCount's
        // default.
        int videoSeconds = (totalFrames / 30) * 5;

        String videoLength = getString(R.string.video_length);
        String seconds = getString(R.string.seconds);
        totalText.setText(videoLength + " " + videoSeconds + " " + seconds);

        loopsText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    Integer.parseInt(loopsText.getEditableText().toString());
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        return;
                    }
                }
                try {
                    int frameSeconds = totalFrames / 30;
                    String lengthLabel = getString(R.string.video_length);
                    String secondsLabel = getString(R.string.seconds);
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The base folder is created if it is missing. The imgs subfolder is deleted
                    // and recreated, so frames from an earlier export cannot mix with new ones.
                    File mediaStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "GlowEffectt");
                    outputDir = mediaStorage;
                    if (!outputDir.exists()) {
                        outputDir.mkdirs();
                    }
                    mediaStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "GlowEffectt/imgs");
                    outputDir = mediaStorage;
                    if (outputDir.exists()) {
                        deleteRecursive(outputDir);
                    }
                    outputDir.mkdirs();
                    // A .nomedia file tells media scanners to skip the folder, so the intermediate
                    // frames stay out of the gallery.
                    File nomedia = new File(outputDir.getAbsolutePath() + "/.nomedia");
                    if (!nomedia.exists()) {
                        nomedia.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                hideKeyboard();
                // Spinner positions 1 and 2 map to HD and Full HD; position 0, or no selection,
                // falls back to SD.
                if (qualitySpinner.getSelectedItemPosition() == 1) {
                    setExportSize(1);
                } else if (qualitySpinner.getSelectedItemPosition() == 2) {
                    setExportSize(2);
                } else {
                    setExportSize(0);
                }

                logDebug("after export_width : " + exportWidth);
                logDebug("after export_height : " + exportHeight);

                int loops = 0;
                try {
                    loops = Integer.parseInt(loopsText.getEditableText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: an empty entry parses to nothing and leaves 0, giving 5; "3" gives 3;
                // "-2" gives 5.
                loopCount = loops <= 0 ? 5 : loops;

                dialog.dismiss();

                hideKeyboard();

                // The rendering dialog is shown before the task starts; PrepareExportTask shows it
                // again, which has no further effect on a dialog already showing.
                renderingDialog.show();

                exitState = 1;
                new PrepareExportTask().execute("");
            }
        });
        okButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int number = 0;
                try {
                    number = Integer.parseInt(loopsText.getEditableText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A long press compares the loop entry with fixed numbers. 14 reveals findText and
                // starts a TextCycler thread on it, 13 toasts "close..", and anything else,
                // including non-numeric text read as 0, toasts "nope..".
                if (number == 14) {
                    findText.setVisibility(View.VISIBLE);
                    new Thread(new TextCycler(AnimationActivity.this, findText)).start();
                } else {
                    if (number == 13)
                        showToast("close..");
                    else
                        showToast("nope..");
                }
                return true;
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs for every dismissal, including the one after OK, so the export button
                // reappears while rendering continues.
                exporting = false;
                showView(exportButton, 0);
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
