/*
 * Screen that picks one image, crops it and hands the result to EditorActivity. onCreate clears a
 * working image folder, wires the controls and at once opens the Matisse picker. onActivityResult
 * loads the picked image into the crop view, or closes the screen if nothing was picked. The
 * aspect buttons set both the crop view and the aspectRatio label. OK saves the crop to a fixed
 * file, but only with a network connection and, when an interstitial is due, only after that ad
 * closes or fails to load. The crop-complete listener then starts the editor with the file uri and
 * ratio. Back press follows the same ad gating before finishing. One banner AdView is kept in
 * AdConfig and moved into this layout on each resume.
 */
package com.pribelio.animation.videomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.activity.tasks.AdConfig;
import app.activity.tasks.BannerAdListener;
import app.activity.tasks.SharedPrefsHelper;
import app.image.effect.GlideImageLoader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.pribelio.animation.videomaker.newfeature.EditorActivity;
import com.zhihu.matisse.ui.MatisseActivity;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

public class ImageCropActivity extends AppCompatActivity {

    /**
     * Label sent to the editor. The default "4:5" matches the setAspectRatio(4, 5) call in
     * onCreate. "custom" means the crop window's own width and height are sent instead.
     */
    public String aspectRatio = "4:5";
    /**
     * Request code for the picker launch; onActivityResult accepts a result only when it matches.
     */
    public int requestCode = 99;
    /**
     * When false, tapping the custom button changes nothing.
     */
    public boolean customCropAllowed = true;

    /**
     * Each case stores the label, resets all five icons to their unselected drawables, applies the
     * ratio, then highlights the tapped icon. The reset has to come before the highlight, or the
     * new icon would be overwritten.
     */
    public void cropClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_crop_1: {  // 4:5
                aspectRatio = "4:5";
                resetAspectIcons();
                cropImageView.setAspectRatio(4, 5);
                aspect4x5Icon = findViewById(R.id.view_crop_1);
                aspect4x5Icon.setImageResource(R.drawable.ic_crop_4_5_1);
                break;
            }
            case R.id.lyt_crop_2: {  // 1:1
                aspectRatio = "1:1";
                resetAspectIcons();
                cropImageView.setAspectRatio(1, 1);
                aspectSquareIcon = findViewById(R.id.view_crop_2);
                aspectSquareIcon.setImageResource(R.drawable.ic_square_1);
                break;
            }
            case R.id.lyt_crop_3: {  // 9:16
                aspectRatio = "9:16";
                resetAspectIcons();
                cropImageView.setAspectRatio(9, 16);
                aspect9x16Icon = findViewById(R.id.view_crop_3);
                aspect9x16Icon.setImageResource(R.drawable.ic_crop_9_16_1);
                break;
            }
            case R.id.lyt_crop_4: {  // 16:9
                aspectRatio = "16:9";
                resetAspectIcons();
                cropImageView.setAspectRatio(16, 9);
                aspect16x9Icon = findViewById(R.id.view_crop_4);
                aspect16x9Icon.setImageResource(R.drawable.ic_crop_16_9_1);
                break;
            }
            case R.id.lyt_crop_custom: {  // Custom
                // Sets the overlay back to 1:1 and then turns off the fixed ratio, so the user can
                // drag the crop window to any shape. The label "custom" makes the crop listener
                // send the window size instead.
                if (customCropAllowed) {
                    aspectRatio = "custom";
                    resetAspectIcons();
                    cropImageView.mCropOverlayView.setAspectRatioX(1);
                    cropImageView.mCropOverlayView.setAspectRatioY(1);
                    cropImageView.setFixedAspectRatio(false);
                    aspectCustomIcon = findViewById(R.id.view_crop_custom);
                    aspectCustomIcon.setImageResource(R.drawable.ic_custom_1);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent intent) {
        super.onActivityResult(request, result, intent);
        // The picker's list of selected uris is read under "extra_result_selection"; only the
        // first item is used, since at most one can be selected.
        if (request == requestCode && result == RESULT_OK) {
            Uri imgUri = (Uri) intent.getParcelableArrayListExtra("extra_result_selection").get(0);
            cropImageView.setImageUriAsync(imgUri);
        } else {                                   // Cancel Clicked
            // Any other request or a non-OK result closes the screen, because without a picked
            // image there is nothing to crop.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        getWindow().setSoftInputMode(18);
        setContentView(R.layout.activity_crop);
        /* This is use for deleting old files */
        try {
            // Makes sure the app folder exists. The imgs subfolder below it is deleted and
            // recreated empty on every creation of this screen.
            appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GlowEffectt");
            if (!appFolder.exists()) {
                appFolder.mkdirs();
            }

            appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GlowEffectt/imgs");
            if (appFolder.exists()) {
                FileUtils.deleteDirectory(appFolder);
            }
            appFolder.mkdirs();
            // A ".nomedia" file asks media scanners to skip the folder's images. An IOException
            // from the delete or the file creation is only printed, and setup goes on.
            File nomediaFile = new File(appFolder.getAbsolutePath() + "/.nomedia");
            if (!nomediaFile.exists()) {
                nomediaFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Holds "mytime", the time in seconds when an interstitial was last closed, used to space
        // out ads.
        timestampPrefs = new SharedPrefsHelper(this);      /*  To show Ad Periodically */

        aspect4x5Icon = findViewById(R.id.view_crop_1);
        aspectSquareIcon = findViewById(R.id.view_crop_2);
        aspect9x16Icon = findViewById(R.id.view_crop_3);
        aspect16x9Icon = findViewById(R.id.view_crop_4);
        aspectCustomIcon = findViewById(R.id.view_crop_custom);

        TextView logoTextView = findViewById(R.id.nav_logo);

        backButton = findViewById(R.id.nav_back);
        okButton = findViewById(R.id.nav_ok);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        cropImageView = findViewById(R.id.cropImageView);
        // Initial ratio matches the aspectRatio default, so the label and the crop view agree
        // before any button is tapped.
        cropImageView.setAspectRatio(4, 5);
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

                Uri uri = result.mUri;
                // A null uri gives only the empty onCropFinished hook before the finish below.
                // Nothing is handed to the editor.
                if (uri == null) {
                    onCropFinished();
                } else {
                    Intent intent = new Intent(ImageCropActivity.this, EditorActivity.class);
                    intent.putExtra("imageUri", uri);
                    String selectedRatio;
                    // For custom crops the ratio string is the crop window rectangle's width and
                    // height joined by a colon, not a reduced ratio.
                    if (aspectRatio.equalsIgnoreCase("custom")) {
                        StringBuilder aspectBuilder = new StringBuilder();
                        aspectBuilder.append(cropImageView.getCropWindowRect().width());
                        aspectBuilder.append(":");
                        aspectBuilder.append(cropImageView.getCropWindowRect().height());
                        intent.putExtra("aspectRatio", aspectBuilder.toString());
                        selectedRatio = aspectBuilder.toString();
                    } else {
                        intent.putExtra("aspectRatio", aspectRatio);
                        selectedRatio = aspectRatio;
                    }

                    // The chosen ratio is also kept in the static AdConfig field, so other screens
                    // can read it without the intent.
                    AdConfig.aspectRatio = selectedRatio;

                    ImageCropActivity.this.onCropFinished();

                    ImageCropActivity.this.startActivity(intent);
                }
                // Finish runs on both paths, so this screen never stays behind the editor.
                finish();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // With no network, OK only shows a toast: no ad and no save happen. The user stays
                // on this screen.
                if (AdConfig.isNetworkConnected(ImageCropActivity.this)) {
                    if (AdConfig.interstitialEnabled) {
                        int interval = AdConfig.adSeconds;
                        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        // Seconds since the last closed interstitial. For example, with adSeconds
                        // 60, a stored 1000 and now 1045, elapsed is 45, so no ad is shown and the
                        // crop is saved at once.
                        int elapsed = now - timestampPrefs.getPrefInt("mytime");
                        if (elapsed >= interval) {
                            Dialog dialog = new Dialog(ImageCropActivity.this);
                            dialog.setContentView(LayoutInflater.from(ImageCropActivity.this).inflate(R.layout.ad_load_dialog, null));
                            // A non-cancelable dialog covers the screen while the ad loads, so OK
                            // cannot be tapped again meanwhile.
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            InterstitialAd interstitialAd = new InterstitialAd(ImageCropActivity.this);
                            interstitialAd.setAdUnitId(AdConfig.interstitialId);
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdClosed() {
                                    AppOpenManager.isShowingAd = false;
                                    // The close time is stored so the next ad waits a full
                                    // interval, and the save starts only after the ad is gone.
                                    int sec = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timestampPrefs.putPrefInt("mytime", sec);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // The crop always goes to the same file,
                                            // GlowEffectt/scrimg, replacing the last one. Its
                                            // completion comes back through the crop-complete
                                            // listener.
                                            cropImageView.saveCroppedImageAsync(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GlowEffectt" + File.separator + "scrimg")));
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError error) {
                                    // A failed load still saves, so the flow does not depend on
                                    // the ad network.
                                    dialog.dismiss();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            cropImageView.saveCroppedImageAsync(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GlowEffectt" + File.separator + "scrimg")));
                                        }
                                    });
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    // The ad is shown only while this screen is at least started.
                                    // If it is not, the dialog is already dismissed, and neither
                                    // close callback nor save follows.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                    // Marks an interstitial as on screen in the flag that
                                    // onAdClosed clears.
                                    AppOpenManager.isShowingAd = true;
                                }
                            });
                            // Returning here keeps the immediate save below from running, since
                            // the ad callbacks start the save.
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                cropImageView.saveCroppedImageAsync(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GlowEffectt" + File.separator + "scrimg")));
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                cropImageView.saveCroppedImageAsync(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GlowEffectt" + File.separator + "scrimg")));
                            }
                        });
                    }
                } else {
                    Toast.makeText(ImageCropActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        /* Library For Picking Image */
        SelectionSpec matisse = SelectionSpec.InstanceHolder.INSTANCE;
        WeakReference activityRef = new WeakReference(ImageCropActivity.this);
        // The fragment reference wraps null, so the picker is always launched from this activity.
        WeakReference fragmentRef = new WeakReference(null);
        EnumSet mimeTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.WEBP);
        matisse.mimeTypeSet = null;
        matisse.mediaTypeExclusive = true;
        matisse.showSingleMediaType = false;
        matisse.themeId = R.style.Matisse_Zhihu;
        matisse.orientation = 0;
        matisse.countable = false;
        matisse.maxSelectable = 1;
        matisse.spanCount = 3;
        matisse.thumbnailScale = 0.5f;
        matisse.imageEngine = new GlideEngine();
        matisse.hasInited = true;
        matisse.originalMaxSize = Integer.MAX_VALUE;
        matisse.showPreview = true;
        matisse.mimeTypeSet = mimeTypes;
        matisse.mediaTypeExclusive = true;
        matisse.orientation = -1;
        matisse.countable = false;
        matisse.themeId = R.style.imagepicker;
        matisse.showSingleMediaType = true;
        matisse.thumbnailScale = 0.85f;
        matisse.imageEngine = new GlideImageLoader();
        Activity activity = (Activity) activityRef.get();
        if (activity != null) {
            // The picker is started directly with MatisseActivity, and its result returns to
            // onActivityResult under requestCode.
            Intent intent = new Intent(activity, MatisseActivity.class);
            Fragment fragment = (Fragment) fragmentRef.get();
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is one AdView stored in AdConfig and shared across screens. It is created and
        // loaded only the first time; later it is moved into this layout.
        RelativeLayout layout = findViewById(R.id.ads);
        if (!AdConfig.bannerLoaded) {
            AdConfig.bannerAdView = new AdView(this);
            AdConfig.bannerAdView.setAdUnitId(AdConfig.bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();

            AdSize adSize = getAdSize();
            AdConfig.bannerAdView.setAdSize(adSize);
            layout.addView(AdConfig.bannerAdView);
            AdConfig.bannerAdView.loadAd(adRequest);
            AdConfig.bannerAdView.setAdListener(new BannerAdListener(this));
        } else if (AdConfig.bannerAdView != null) {
            // A view can have only one parent, so the banner is detached from the previous
            // screen's layout before being added here, or addView would throw.
            if (AdConfig.bannerAdView.getParent() != null) {
                ((ViewGroup) AdConfig.bannerAdView.getParent()).removeView(AdConfig.bannerAdView);
            }
            layout.addView(AdConfig.bannerAdView);
        }
    }

    @NonNull
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width from pixels to dp for the adaptive banner; e.g. 1080 px at
        // density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Hook run before the editor starts and when the crop result has no uri; it does nothing here.
     */
    public void onCropFinished() {
    }

    /**
     * Restores the unselected drawable on all five aspect icons. The icons must already be found
     * in onCreate.
     */
    public final void resetAspectIcons() {
        aspect4x5Icon.setImageResource(R.drawable.ic_crop_4_5);
        aspectSquareIcon.setImageResource(R.drawable.ic_square);
        aspect9x16Icon.setImageResource(R.drawable.ic_crop_9_16);
        aspect16x9Icon.setImageResource(R.drawable.ic_crop_16_9);
        aspectCustomIcon.setImageResource(R.drawable.ic_custom);
    }


    public ImageView backButton;
    public File appFolder;

    public CropImageView cropImageView;
    public ImageView okButton;

    public ImageView aspect4x5Icon;
    public ImageView aspectSquareIcon;
    public ImageView aspect9x16Icon;
    public ImageView aspect16x9Icon;
    public ImageView aspectCustomIcon;


    public SharedPrefsHelper timestampPrefs;   /*  For Show Ad Periodically */

    /**
     * Same network and interval check as the OK button, but it ends by finishing instead of
     * saving. super.onBackPressed is never called, so without network back only shows a toast and
     * the screen stays open.
     */
    @Override                // Call when we Clicked On Back
    public void onBackPressed() {
        if (AdConfig.isNetworkConnected(this)) {
            if (AdConfig.interstitialEnabled) {
                int interval = AdConfig.adSeconds;
                int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int elapsed = now - timestampPrefs.getPrefInt("mytime");
                // With the interval passed, finishing is deferred to onAdClosed or
                // onAdFailedToLoad; the return keeps the immediate finish below from running.
                if (elapsed >= interval) {
                    Dialog dialog = new Dialog(this);
                    dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd interstitialAd = new InterstitialAd(ImageCropActivity.this);
                    interstitialAd.setAdUnitId(AdConfig.interstitialId);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                            AppOpenManager.isShowingAd = false;
                            int sec = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            // Recording the close time here is what delays the next ad from both
                            // this screen's OK and back paths.
                            timestampPrefs.putPrefInt("mytime", sec);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            AppOpenManager.isShowingAd = true;
                        }
                    });
                    return;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        finish();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        finish();
                    }
                });
            }
        } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

}
