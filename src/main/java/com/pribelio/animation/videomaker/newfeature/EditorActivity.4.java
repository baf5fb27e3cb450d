package com.pribelio.animation.videomaker.newfeature;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import androidx.lifecycle.Lifecycle;

import app.activity.tasks.AdConfig;
import app.activity.tasks.SharedPrefsHelper;
import app.image.effect.ImageEffects;
import app.util.PolarMath;

import b.f.b.c.a.c_2;
import b.f.b.c.a.e_2;
import b.f.b.c.a.m;
import b.f.b.c.a.n;

import com.pribelio.animation.videomaker.AppOpenManager;
import com.pribelio.animation.videomaker.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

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
    public Button invertMaskButton;
    public Bitmap originalBitmap;
    public TextView effectTab;
    public ImageButton presetWaveButton;
    public Button modeButton;
    public TextView eraserTab;
    public ImageButton presetWebButton;
    public ScrollView contentScroll;
    public Button mode2Button;
    public Bitmap baseBitmap;
    public TextView filterTab;
    public ImageButton presetXButton;
    public SeekBar alignSeek;
    public Button randomColorButton;
    public ImageButton filter1Button;
    public ImageButton presetZButton;
    public SeekBar brushSeek;
    public Button randomGradientButton;
    public ImageButton filter11Button;
    public ImageButton promoButton;
    public SeekBar brushGlowSeek;
    public Button removeGradientButton;
    public Bitmap resultBitmap;
    public ImageButton filter2Button;
    public ImageButton promo2Button;
    public SeekBar cornerRadiusSeek;
    public Button restoreBgButton;
    public Bitmap originalBitmap2;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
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
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

        if (null != uri) {
            imageUri = uri;
        } else {
            imageUri = intent.getParcelableExtra("imageUri");
        }

        if (!checkStoragePermission()) {
            finish();
        }
        new LoadImageTask().execute();
        brushCanvas = new BackupDrawingCanvasView(this);
        eraserCanvas = new DrawingCanvasView(this);
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        applyBlurMask();
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        gestureDetector = new GestureDetector(this, new ScrollGestureListener());

        // Save button
        saveNextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfig.isConnected(EditorActivity.this)) {

                    if (AdConfig.showInterstitial) {
                        if ((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - prefsHelper.getPrefInt("mytime") >= AdConfig.adIntervalSeconds) {

                            final Dialog alertDialog = new Dialog(EditorActivity.this);
                            View dialogView = LayoutInflater.from(EditorActivity.this).inflate(R.layout.ad_load_dialog, null);
                            alertDialog.setContentView(dialogView);
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final m mInterstitialAd = new m(EditorActivity.this);
                            mInterstitialAd.d(AdConfig.adUnitId);
                            mInterstitialAd.b(new e_2.a_2().a());

                            mInterstitialAd.c(new c_2() {
                                @Override
                                public void f() {
                                    AppOpenManager.isShowingAd = false;
                                    int currentTimeSecond = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    prefsHelper.putPrefInt("mytime", currentTimeSecond);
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
                                                AdConfig.outputDirectory = new File(AdConfig.imagePath).getParent();
                                                String imageName = AdConfig.imagePath.substring(AdConfig.imagePath.lastIndexOf("/") + 1);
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
                                public void D() {

                                }

                                @Override
                                public void s(n loadAdError) {
                                    alertDialog.dismiss();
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
                                                AdConfig.outputDirectory = new File(AdConfig.imagePath).getParent();
                                                String imageName = AdConfig.imagePath.substring(AdConfig.imagePath.lastIndexOf("/") + 1);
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
                                public void r() {

                                }

                                @Override
                                public void E() {
                                    alertDialog.dismiss();

                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.f();
                                    }
                                }

                                @Override
                                public void H() {
                                    AppOpenManager.isShowingAd = true;
                                }
                            });

                        } else {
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
                                        AdConfig.outputDirectory = new File(AdConfig.imagePath).getParent();
                                        String imageName = AdConfig.imagePath.substring(AdConfig.imagePath.lastIndexOf("/") + 1);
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
                                    AdConfig.outputDirectory = new File(AdConfig.imagePath).getParent();
                                    String imageName = AdConfig.imagePath.substring(AdConfig.imagePath.lastIndexOf("/") + 1);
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
        layerClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageEffects.layerBitmap == null || isLoading || busy)
                    return;
                isLoading = true;
                new AlertDialog.Builder(EditorActivity.this)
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
                                ImageEffects.layerBitmap = null;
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
                                ImageEffects.backgroundBitmap = ImageEffects.layerBitmap;
                                ImageEffects.layerBitmap = null;
                                ImageEffects.firstBitmap = null;
                                ImageEffects.previousFrame = null;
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
                if (!canMove)
                    return;
                moveMode = moveMode + 1;
                if (moveMode == 3) {
                    moveLocked = false;
                } else {
                    moveLocked = true;
                }
                if (moveMode == 4)
                    moveMode = 0;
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

        brushSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLoading) return;
                brushSize = progress;
                try {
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
                if (isLoading) return;

                applyBlurMask();

                busy = false;

                if (resultBitmap != null) {
                    previewImage.setImageBitmap(resultBitmap);
                } else {
                    previewImage.setImageBitmap(originalBitmap2);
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
                hardEraser = progress;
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
                glow = progress;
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
                            previewImage.setImageBitmap(ImageEffects.drawHeart(offsetX, offsetY, shapeSize, progress, rotationAngle, fractLength));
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
                            previewImage.setImageBitmap(ImageEffects.drawHeart(offsetX, offsetY, shapeSize, maskStroke, progress, fractLength));
                            break;
                        case 6:
                            previewImage.setImageBitmap(ImageEffects.drawText(textContent, offsetX, offsetY, shapeSize, fontTypeface, textStroke, progress, textAlign, textMirrored, textHighlighted));
                            break;
                        case 7:
                            previewImage.setImageBitmap(ImageEffects.drawDrop(offsetX, offsetY, maskStroke, shapeSize, progress));
                            break;
                        case 9:
                            previewImage.setImageBitmap(ImageEffects.drawOval(offsetX, offsetY, maskStroke, shapeSize, progress));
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
                lineCount = progress + 1;
                linesText.setText(getString(R.string.lines) + lineCount);
                try {
                    previewImage.setImageBitmap(ImageEffects.repeatedLines(offsetX, offsetY, maskStroke, lineMode, lineCount, interval));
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
                            previewImage.setImageBitmap(ImageEffects.drawHeart(offsetX, offsetY, shapeSize, maskStroke, rotationAngle, fractLength));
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
                        previewImage.setImageBitmap(ImageEffects.drawScribble(shapeVariant, offsetX, offsetY, progress, maskStroke));
                    } else {
                        previewImage.setImageBitmap(ImageEffects.repeatedLines(offsetX, offsetY, maskStroke, lineMode, lineCount, progress));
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
                if (currentMode == 8 || currentMode == 15) {
                    partCount = progress + 5;
                } else {
                    if (partCount < 5) {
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
                                        unlocked = true;
                                        unlockLayout.setVisibility(View.GONE);
                                    } catch (NullPointerException e) {
                                        Toast.makeText(getApplicationContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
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
                relativeLayout.removeView(brushCanvas);
                relativeLayout.removeView(eraserCanvas);
                eraserMode = false;
                if (currentMode < 79 || currentMode > 100 || currentMode == 91 && ImageEffects.layerBitmap == null) {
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
                if (currentMode == 6) {
                    showPanel(textWindow, textTab);
                    return;
                }
                isLoading = true;
                inverted = false;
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
                relativeLayout.addView(brushCanvas);
                currentMode = 101;
                lastMode = 101;
                brushGlowSeek.setProgress(brushGlow);
                brushGlowText.setVisibility(View.VISIBLE);
                brushGlowSeek.setVisibility(View.VISIBLE);
                brushModeButton.setVisibility(View.VISIBLE);
                applyBlurMask();
                if (ImageEffects.firstBitmap != null) {
                    new ImageProcessTask().execute();
                } else if (baseBitmap == null) {
                    baseBitmap = ImageEffects.desaturate(originalBitmap2, saturation);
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
                    baseBitmap = ImageEffects.desaturate(originalBitmap2, saturation);
                }
            }
        });
        eraserTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkStoragePermission() || isLoading || busy)
                    return;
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

                hardEraserSeek.setProgress(hardEraser);
                hardEraserText.setVisibility(View.VISIBLE);
                hardEraserSeek.setVisibility(View.VISIBLE);
                if (baseBitmap == null) {
                    baseBitmap = ImageEffects.desaturate(originalBitmap2, saturation);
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
                    baseBitmap = ImageEffects.desaturate(originalBitmap2, saturation);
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
                switch (currentMode) {
                    case 0:
                        if (subMode == 1) {
                            rotationAngle = (rotationAngle == 30) ? 90 : 30;
                        } else if (subMode == 4) {
                            rotationAngle = (rotationAngle != 0) ? 0 : 30;
                        } else {
                            rotationAngle = (rotationAngle == 45) ? 0 : 45;
                        }
                        break;
                    case 1:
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
                sizeLimit = 300;
                maskStrokeSeek.setProgress(0);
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
                sizeLimit = 300;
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
                sizeLimit = 300;
                maskStrokeSeek.setProgress(100);
                maskRotationSeek.setProgress(rotationAngle + 180);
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
                sizeLimit = 250;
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
                sizeLimit = 125;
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
                sizeLimit = (500) - 75;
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
                sizeLimit = 150 * 10;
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
                sizeLimit = 250 * 10;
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
                sizeLimit = 150 * 10;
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
                sizeLimit = 1;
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
                sizeLimit = 125;
                maskStroke = 0;
                rotationAngle = 0;
                fractLength = 30;
                maskStrokeSeek.setProgress(0);
                maskRotationSeek.setProgress(rotationAngle + 180);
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
                sizeLimit = 200;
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
                sizeLimit = 25 * 10;
                offsetX = 0;
                offsetY = 0;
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
                sizeLimit = 500;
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
                sizeLimit = 500;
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
                sizeLimit = 50 * 10;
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
                sizeLimit = 25 * 10;
                offsetX = 0;
                offsetY = 0;
                maskStrokeSeek.setProgress(0);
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
                sizeLimit = 25 * 10;
                offsetX = 0;
                offsetY = 0;
                fractLength = 1;
                shapeVariant = 2;
                partNumberSeek.setProgress(50 - 5);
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
                sizeLimit = 10 * 30;
                offsetX = 0;
                offsetY = 0;
                fractureSeek.setProgress(50 - 1);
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

                highlightTextToolViews();
                textWindow.findViewById(R.id.ib_rotateText_view).setBackgroundColor(getResources().getColor(R.color.white));

                if (isLoading) return;
                if (busy) return;
                isLoading = true;

                fontViewLayout.setVisibility(View.GONE);
                seekViewLayout.setVisibility(View.VISIBLE);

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
                currentMode = 96;
                shapeVariant = 4;
                shapeSize = 999;
                offsetX = 0;
                offsetY = 0;
                sizeLimit = 999;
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
                sizeLimit = 1;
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
                sizeLimit = 100;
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
                sizeLimit = 500;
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
                sizeLimit = 999;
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
                sizeLimit = 100;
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
                sizeLimit = 500;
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
                if (effectMode == 0)
                    effectMode = 1;
                else
                    effectMode = 0;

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
                gradientType = 0;
                primaryColor = -1;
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
                primaryColor = -16777216;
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
                primaryColor = -16776961;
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
                primaryColor = -16711936;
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
                primaryColor = -65536;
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
                primaryColor = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
                new ColorTask().execute();
            }
        });
        selectColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final b.j.a.d_2 indicatorMode = b.j.a.d_2.DECIMAL;
                final b.j.a.h.b_2 colorMode = b.j.a.h.b_2.RGB;
                if (isLoading)
                    return;
                if (busy)
                    return;
                final int colorInit = b.j.a.i.d_2.e;
                int defaultColor = primaryColor;
                final b.j.a.e_2 clickListener = new b.j.a.e_2() {
                    @Override
                    public void k(int selectedColor) {
                        isLoading = true;
                        primaryColor = selectedColor;
                        new ColorTask().execute();
                    }
                };
                b.j.a.a_2 colorDialog = new b.j.a.a_2();
                colorDialog.setArguments(b.j.a.a_2.a(defaultColor, colorMode, indicatorMode));
                colorDialog.b_4 = clickListener;
                colorDialog.show(getSupportFragmentManager(), "ChromaDialog");
            }
        });
        selectColor2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final b.j.a.d_2 indicatorMode = b.j.a.d_2.DECIMAL;
                final b.j.a.h.b_2 colorMode = b.j.a.h.b_2.RGB;
                if (isLoading)
                    return;
                if (busy)
                    return;
                final int colorInit = b.j.a.i.d_2.e;
                int defaultColor = secondaryColor;
                final b.j.a.e_2 clickListener = new b.j.a.e_2() {
                    @Override
                    public void k(int selectedColor) {
                        isLoading = true;
                        if (gradientType == 0) gradientType = 2;
                        secondaryColor = selectedColor;
                        new ColorTask().execute();
                    }
                };
                b.j.a.a_2 colorDialog = new b.j.a.a_2();
                colorDialog.setArguments(b.j.a.a_2.a(defaultColor, colorMode, indicatorMode));
                colorDialog.b_4 = clickListener;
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
                if (gradientType == 1)
                    return;
                isLoading = true;
                if (gradientType == 0) gradientType = 2;
                if (gradientRotation != 7)
                    gradientRotation = gradientRotation + 1;
                else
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
                primaryColor = -65536;
                secondaryColor = -16776961;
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
                primaryColor = -16776961;
                secondaryColor = -16711936;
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
                primaryColor = -16711936;
                secondaryColor = -65536;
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
}
