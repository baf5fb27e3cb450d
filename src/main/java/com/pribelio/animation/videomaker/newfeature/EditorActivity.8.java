package com.pribelio.animation.videomaker.newfeature;

import android.graphics.Typeface;
import android.view.ScaleGestureDetector;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import app.image.effect.ImageEffects;

public class EditorActivity extends AppCompatActivity {

    public Button textButton, fontButton, colorButton, sizeButton;
    public ImageView previewImage;
    public Button alignButton, shadowButton, effectButton, filterButton, shapeButton, brushButton, patternButton, gradientButton, opacityButton, rotateButton, resetButton;
    public ImageButton backButton;
    public Button saveButton;
    public ImageButton helpButton;
    public Button shareButton;
    public LinearLayout toolPanel, optionPanel;
    public int currentMode = 91;
    public float scale;
    public int offsetX, offsetY, brushSize, intensity;
    public Boolean flagJ, flagK;
    public int brightnessValue, angleValue, cornerRadius, offsetS, sizeV, angleW, angleX, colorC, colorE, colorF;
    public Boolean flagI;
    public int alphaJ, lastY, offsetM;
    public String fontName;
    public Typeface fontTypeface;

    // Scale Gesture Detection: pinching changes the value of the current effect,
    // kept within the effect's range, and redraws the preview
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale += (detector.getScaleFactor() - 1) * 1000;
            switch (currentMode) {
                case 80:
                    if (scale > 25 && scale < 1000) {
                        lastY = Math.round(scale);
                    } else if (scale <= 25) {
                        scale = 25;
                    } else {
                        scale = 1000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawGridLines(lastY, offsetX));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 89:
                    if (scale > 1 && scale < 1500) {
                        lastY = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawCircle(offsetX, offsetY, lastY));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 0:
                    if (scale > 1 && scale < 1500) {
                        lastY = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawRegularPolygon(offsetX, offsetY, lastY, brushSize, offsetS, offsetM, cornerRadius, alphaJ));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 1:
                    if (scale > 1 && scale < 5000) {
                        brushSize = Math.round(scale / 10);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 5000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawLines(brushSize, colorE, alphaJ));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 4:
                    if (scale > 1 && scale < 900) {
                        brushSize = Math.round(scale / 30);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 900;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawRandomCurve(brushSize, intensity, angleW, angleX, flagI));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 5:
                    if (scale > 1 && scale < 4000) {
                        brushSize = Math.round(scale / 10);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 4000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawRepeatedLines(offsetX, offsetY, brushSize, colorE, colorF, colorC));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 6:
                    if (scale > 1 && scale < 3000) {
                        lastY = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 3000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.applyTextEffect(fontName, offsetX, offsetY, lastY, fontTypeface, brightnessValue, alphaJ, angleValue, flagK, flagJ));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 7:
                    if (scale > 1 && scale < 1500) {
                        lastY = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawDrop(offsetX, offsetY, brushSize, lastY, alphaJ));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 8:
                    if (scale > 1 && scale < 2000) {
                        lastY = Math.round(scale / 10) + 1;
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 2000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawRegularPolygon(0, 0, lastY, brushSize, 0, 0, 0, 0));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 9:
                    if (scale > 1 && scale < 1500) {
                        lastY = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawHeart(offsetX, offsetY, brushSize, lastY, alphaJ));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 10:
                    if (scale > 1 && scale < 500) {
                        lastY = 500 - Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawRectangle(offsetX, offsetY, brushSize, lastY, alphaJ, cornerRadius));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 12:
                    if (scale > 100 && scale < 3000) {
                        brushSize = Math.round(scale / 10);
                    } else if (scale <= 100) {
                        scale = 100;
                    } else {
                        scale = 3000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawLinePattern(intensity, offsetX, offsetY, colorC, brushSize));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 13:
                    if (scale > 1 && scale < 1500) {
                        lastY = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawCrossLines(offsetX, offsetY, brushSize, lastY, angleW, alphaJ, cornerRadius));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 14:
                    if (scale > 11 && scale < 500) {
                        brushSize = Math.round(scale / 10);
                    } else if (scale <= 11) {
                        scale = 11;
                    } else {
                        scale = 500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawLines(brushSize, 0, 0));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 15:
                    if (scale > 11 && scale < 500) {
                        brushSize = Math.round(scale) / 10;
                    } else if (scale <= 11) {
                        scale = 11;
                    } else {
                        scale = 500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawVerticalLine(brushSize, angleW));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 16:
                    if (scale > 1 && scale < 5000) {
                        brushSize = Math.round(scale / 10);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 5000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawLines(brushSize, 2, alphaJ));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 17:
                    if (scale > 1 && scale < 3000) {
                        lastY = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 3000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawWave(offsetX, offsetY, lastY, brushSize, colorC, sizeV, intensity, cornerRadius));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 18:
                    if (scale > 1 && scale < 3000) {
                        lastY = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 3000;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawWave(offsetX, offsetY, lastY, brushSize, colorC, sizeV, intensity, cornerRadius));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 19:
                    if (scale > 1 && scale < 1500) {
                        lastY = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 1500;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawOval(offsetX, offsetY, lastY, brushSize, alphaJ, angleW));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 96:
                    if (scale > 1 && scale < 999) {
                        lastY = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 999;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawCircles(lastY, intensity));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
                case 97:
                    if (scale > 1 && scale < 499) {
                        lastY = Math.round(scale);
                    } else if (scale <= 1) {
                        scale = 1;
                    } else {
                        scale = 499;
                    }
                    try{
                        previewImage.setImageBitmap(ImageEffects.drawEdgeLines(lastY, intensity));
                    } catch (Exception e) {
                        onEditorReady();
                    }
                    return true;
            }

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
}
