package com.pribelio.animation.videomaker.newfeature;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.ImageButton;
import androidx.appcompat.app.AppCompatActivity;

import app.graphics.math.util.PolarMath;
import app.image.effect.ImageEffects;
import java.util.Random;

public class EditorActivity extends AppCompatActivity {
    public Bitmap originalBitmap;
    public Bitmap backupBitmap;
    public ImageButton backButton2;
    public ImageButton presetButton;
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public Bitmap originalBitmap2;
    public Button actionButton;
    public int currentMode = 91;
    public Boolean noPhotoSelected;
    public int offsetX;
    public int offsetY;
    public int brushSize;
    public int shapeVariant;
    public Boolean textEffectToggle;
    public Boolean textStyleToggle;
    public int brightnessValue;
    public int angleValue;
    public int rotation;
    public int cornerRadius;
    public int polygonSides;
    public int waveSpacing;
    public int segmentLength;
    public int deviation;
    public int blurRadius;
    public int patternCount;
    public Boolean invertMask;
    public int crossStyle;
    public int repeatSpacing;
    public int shapeCount;
    public Boolean randomizeCurve;
    public int shapeAngle;
    public int radius;
    public int innerRadius;
    public String fontName;
    public Typeface fontTypeface;

    public void renderEffect() {
        int mode = currentMode;
        Bitmap bitmap = null;
        if (mode == 80) {
            // Grid of lines; a non-zero offsetX skews the lines one way or the other
            Bitmap source = sourceBitmap;
            int rot = rotation;
            int spacing = radius;
            int skew = offsetX;
            Bitmap maskImg;
            Bitmap bmpOut;
            try {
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
            p.setStrokeWidth(3.0F);
            p.setColor(Color.BLACK);
            Path pth = new Path();
            pth.reset();
            int startSpacing;
            if (skew > 0) {
                startSpacing = (skew / 100 + 1) * spacing;
            } else if (skew < 0) {
                int endSpacing = (-skew / 100 + 1) * spacing;
                startSpacing = spacing;
                spacing = endSpacing;
            } else {
                startSpacing = spacing;
            }
            for (int row = 1; row < ImageEffects.height; row++) {
                pth.moveTo(0.0F, startSpacing * row);
                pth.lineTo(ImageEffects.width, spacing * row);
            }
            for (int column = 1; column < ImageEffects.width; column++) {
                pth.moveTo(spacing * column, 0.0F);
                pth.lineTo(startSpacing * column, ImageEffects.height);
            }
            cOut.drawPath(pth, p);
            p.reset();
            Canvas cone = new Canvas(bmpOut);
            cone.drawBitmap(source, 0.0F, 0.0F, null);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            cone.drawBitmap(maskImg, 0.0F, 0.0F, p);
            bitmap = ImageEffects.composeWithBackground(bmpOut, rot);
            ImageEffects.lastMaskedBitmap = bitmap;
        } else if (mode == 89) {
            // Radial gradient mask around the (offset) centre
            Bitmap source = sourceBitmap;
            int cX = offsetX;
            int cY = offsetY;
            int rot = rotation;
            int rad = radius;
            boolean inv = invertMask;
            int areaW = ImageEffects.width;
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
            if (inv) {
                innerColor = Color.TRANSPARENT;
                outerColor = Color.BLACK;
            } else {
                innerColor = Color.BLACK;
                outerColor = Color.TRANSPARENT;
            }
            p.setShader(new RadialGradient(cX2, cY2, rad, innerColor, outerColor, Shader.TileMode.CLAMP));
            cOut.drawPaint(p);
            p.reset();
            Canvas cone = new Canvas(bmpOut);
            cone.drawBitmap(source, 0.0F, 0.0F, null);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            cone.drawBitmap(maskImg, 0.0F, 0.0F, p);
            bitmap = ImageEffects.composeWithBackground(bmpOut, rot);
            ImageEffects.lastMaskedBitmap = bitmap;
        } else {
            if (mode != 101) {
                Bitmap effectBitmap;
                switch (mode) {
                    case 0: {
                        // Circle, or polygon / star when polygonSides is set
                        Bitmap bmpBlurCircle = sourceBitmap;
                        int cX = offsetX;
                        int cY = offsetY;
                        int rad = radius;
                        int lWidth = brushSize;
                        int sides = polygonSides;
                        int innerRad = innerRadius;
                        int cRad = cornerRadius;
                        int aRot = shapeAngle;
                        boolean inv = invertMask;
                        int blur = blurRadius;
                        int ang = rotation;
                        int areaW = ImageEffects.width;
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
                        if (inv) {
                            cOut.drawColor(Color.WHITE);
                            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            if (blur != 0 && ImageEffects.blurMode == 1) {
                                p.setMaskFilter(new BlurMaskFilter(blur, ImageEffects.blurModes[1]));
                            }
                        } else if (blur != 0) {
                            p.setMaskFilter(new BlurMaskFilter(blur, ImageEffects.blurModes[ImageEffects.blurMode]));
                        }
                        p.setColor(Color.BLACK);
                        if (lWidth != 0) {
                            p.setStyle(Paint.Style.STROKE);
                        }
                        p.setStrokeWidth(lWidth);
                        Path pth = new Path();
                        if (sides != 0) {
                            if (cRad != 0) {
                                p.setPathEffect(new CornerPathEffect(cRad));
                            }
                            double step = 6.283185307179586 / sides;
                            pth.reset();
                            double centerX = cX2;
                            double outer = rad;
                            double centerY = cY2;
                            pth.moveTo((float) (Math.cos(0.0) * outer + centerX), (float) PolarMath.polarY(0.0, outer, centerY));
                            if (innerRad != 0) {
                                // Star: alternate outer and inner points, inner ones half a step further
                                double inner = innerRad;
                                double halfStep = step / 2.0;
                                double sc = halfStep + 0.0;
                                pth.lineTo((float) (Math.cos(sc) * inner + centerX), (float) PolarMath.polarY(sc, inner, centerY));
                                for (int angStep = 1; angStep < sides; angStep++) {
                                    double sc2 = angStep * step;
                                    pth.lineTo((float) (Math.cos(sc2) * outer + centerX), (float) PolarMath.polarY(sc2, outer, centerY));
                                    double sc3 = sc2 + halfStep;
                                    pth.lineTo((float) (Math.cos(sc3) * inner + centerX), (float) PolarMath.polarY(sc3, inner, centerY));
                                }
                            } else {
                                for (int angStep = 1; angStep < sides; angStep++) {
                                    double sc = angStep * step;
                                    pth.lineTo((float) (Math.cos(sc) * outer + centerX), (float) PolarMath.polarY(sc, outer, centerY));
                                }
                            }
                            pth.close();
                            if (aRot != 0) {
                                Matrix m = new Matrix();
                                m.setRotate(aRot, cX2, cY2);
                                pth.transform(m);
                            }
                        } else {
                            pth.addCircle(cX2, cY2, rad, Path.Direction.CCW);
                        }
                        cOut.drawPath(pth, p);
                        p.reset();
                        Canvas cone = new Canvas(bmpOut);
                        cone.drawBitmap(bmpBlurCircle, 0.0F, 0.0F, null);
                        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        cone.drawBitmap(maskImg, 0.0F, 0.0F, p);
                        Bitmap composed = ImageEffects.composeWithBackground(bmpOut, ang);
                        ImageEffects.lastMaskedBitmap = composed;
                        resultBitmap = composed;
                        return;
                    }
                    case 1:
                        effectBitmap = ImageEffects.drawBlurredCross(sourceBitmap, brushSize, crossStyle, shapeAngle, invertMask, blurRadius, rotation);
                        break;
                    case 2: {
                        // Straight or curved split of the image; shapeVariant picks the layout
                        Bitmap bmpBlurRect2 = sourceBitmap;
                        int brW = shapeVariant;
                        int cX22 = offsetX;
                        int cY22 = offsetY;
                        int blr = blurRadius;
                        int rot = rotation;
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
                        switch (brW) {
                            case 0:
                                pth2.moveTo(0.0F, 0.0F);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(ImageEffects.width, ImageEffects.height);
                                } else {
                                    pth2.quadTo(cX22, cY22, ImageEffects.width, ImageEffects.height);
                                }
                                pth2.lineTo(0.0F, ImageEffects.height);
                                break;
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
                            case 2:
                                pth2.moveTo(0.0F, 0.0F);
                                pth2.lineTo(ImageEffects.width, 0.0F);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(0.0F, ImageEffects.height);
                                } else {
                                    pth2.quadTo(cX22, cY22, 0.0F, ImageEffects.height);
                                }
                                break;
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
                            case 4:
                                pth2.moveTo(0.0F, 0.0F);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(ImageEffects.width, ImageEffects.height);
                                } else {
                                    pth2.quadTo(cX22, cY22, ImageEffects.width, ImageEffects.height);
                                }
                                pth2.lineTo(ImageEffects.width, 0.0F);
                                break;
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
                            case 6:
                                pth2.moveTo(ImageEffects.width, 0.0F);
                                if (cX22 == 0 && cY22 == 0) {
                                    pth2.lineTo(0.0F, ImageEffects.height);
                                } else {
                                    pth2.quadTo(cX22, cY22, 0.0F, ImageEffects.height);
                                }
                                pth2.lineTo(ImageEffects.width, ImageEffects.height);
                                break;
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
                        ImageEffects.lastMaskedBitmap = composed;
                        resultBitmap = composed;
                        return;
                    }
                    case 3: {
                        // Area bounded by a cubic curve; new random control points when randomizeCurve is set
                        Bitmap bmpBlurPoly = sourceBitmap;
                        int stroke = shapeVariant;
                        boolean randomize = randomizeCurve;
                        int prob = blurRadius;
                        int rot = rotation;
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
                        ImageEffects.lastMaskedBitmap = composed;
                        resultBitmap = composed;
                        return;
                    }
                    case 4: {
                        // Jagged stroke along a cubic curve crossing the whole image
                        Bitmap bmpBlurCurve = sourceBitmap;
                        int wid = brushSize;
                        int tension = shapeVariant;
                        int sharpness = segmentLength;
                        int curvature = deviation;
                        boolean randomize = randomizeCurve;
                        int blur = blurRadius;
                        int rot = rotation;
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
                        p4.setPathEffect(new DiscretePathEffect(sharpness, curvature));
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
                        if (tension != 0) {
                            if (tension == 1) {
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
                        ImageEffects.lastMaskedBitmap = composed;
                        resultBitmap = composed;
                        return;
                    }
                    case 5:
                        effectBitmap = ImageEffects.drawBlurredRepeat(sourceBitmap, offsetX, offsetY, brushSize, crossStyle, repeatSpacing, patternCount, invertMask, blurRadius, rotation);
                        break;
                    case 6:
                        effectBitmap = ImageEffects.drawBlurredText(sourceBitmap, fontName, offsetX, offsetY, radius, fontTypeface, brightnessValue, shapeAngle, angleValue, invertMask, blurRadius, rotation, textStyleToggle, textEffectToggle);
                        break;
                    case 7:
                        effectBitmap = ImageEffects.drawBlurredHeart(sourceBitmap, offsetX, offsetY, brushSize, radius, shapeAngle, invertMask, blurRadius, rotation);
                        break;
                    case 8: {
                        // Random circles with random alpha, stroke width and shadow
                        Bitmap bmpBlurDots = sourceBitmap;
                        int amount = radius;
                        int count = shapeCount;
                        int rot2 = rotation;
                        int dotSize = brushSize;
                        int blr2 = blurRadius;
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
                        if (dotSize != 0) {
                            p5.setStyle(Paint.Style.STROKE);
                        }
                        p5.setColor(Color.BLACK);
                        for (int dotCnt = 0; dotCnt < count; dotCnt++) {
                            if (dotSize != 0) {
                                p5.setStrokeWidth(rnd4.nextInt(dotSize));
                            }
                            p5.setAlpha(rnd4.nextInt(255));
                            if (shDep != 0) {
                                p5.setShadowLayer(rnd4.nextInt(shDep), 0.0F, 0.0F, Color.BLACK);
                            }
                            cOut5.drawCircle(rnd4.nextInt(ImageEffects.width), rnd4.nextInt(ImageEffects.height),
                                    rnd4.nextInt(amount), p5);
                        }
                        p5.reset();
                        Canvas cDots = new Canvas(bmpOut5);
                        cDots.drawBitmap(bmpBlurDots, 0.0F, 0.0F, null);
                        p5.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        cDots.drawBitmap(maskImg5, 0.0F, 0.0F, p5);
                        Bitmap composed = ImageEffects.composeWithBackground(bmpOut5, rot2);
                        ImageEffects.lastMaskedBitmap = composed;
                        resultBitmap = composed;
                        return;
                    }
                    case 9:
                        return;
                    case 10:
                        effectBitmap = ImageEffects.drawBlurredSquare(sourceBitmap, offsetX, offsetY, brushSize, radius, shapeAngle, invertMask, blurRadius, rotation, cornerRadius);
                        break;
                    case 11:
                        effectBitmap = ImageEffects.drawBlurredCorner(sourceBitmap, shapeVariant, offsetX, offsetY, blurRadius, rotation);
                        break;
                    case 12:
                        effectBitmap = ImageEffects.drawBlurredLines(sourceBitmap, brushSize, shapeVariant, offsetX, offsetY, patternCount, invertMask, blurRadius, rotation);
                        break;
                    case 13:
                        effectBitmap = ImageEffects.drawBlurredRotatedSquare(sourceBitmap, offsetX, offsetY, brushSize, radius, segmentLength, shapeAngle, invertMask, blurRadius, rotation, cornerRadius);
                        break;
                    case 14:
                        effectBitmap = ImageEffects.drawRandomLines(sourceBitmap, shapeCount, rotation, brushSize, blurRadius);
                        break;
                    case 15:
                        effectBitmap = ImageEffects.drawScribble(sourceBitmap, segmentLength, shapeCount, rotation, brushSize, shapeVariant, blurRadius);
                        break;
                    case 16:
                        effectBitmap = ImageEffects.drawBlurredCross(sourceBitmap, brushSize, 2, shapeAngle, invertMask, blurRadius, rotation);
                        break;
                    case 17:
                        effectBitmap = ImageEffects.drawBlurredWave(sourceBitmap, offsetX, offsetY, radius, brushSize, patternCount, waveSpacing, shapeVariant, blurRadius, rotation, cornerRadius, invertMask);
                        break;
                    case 18:
                        effectBitmap = ImageEffects.drawNoisyWave(sourceBitmap, offsetX, offsetY, radius, brushSize, patternCount, waveSpacing, shapeVariant, blurRadius, rotation, cornerRadius, invertMask);
                        break;
                    case 19:
                        effectBitmap = ImageEffects.drawBlurredOval(sourceBitmap, offsetX, offsetY, radius, brushSize, segmentLength, shapeAngle, invertMask, blurRadius, rotation);
                        break;
                    case 91:
                        effectBitmap = ImageEffects.applySelfMask(sourceBitmap, rotation);
                        break;
                    case 92:
                        effectBitmap = ImageEffects.createMaskedBitmap(originalBitmap2, sourceBitmap, invertMask, rotation);
                        break;
                    case 93:
                        effectBitmap = ImageEffects.extractColorMask(originalBitmap2, sourceBitmap, invertMask, rotation);
                        break;
                    case 94:
                        effectBitmap = ImageEffects.applyStripeMask(sourceBitmap, rotation, shapeVariant, offsetX, offsetY);
                        break;
                    case 95:
                        effectBitmap = ImageEffects.applyAlphaBlend(sourceBitmap, originalBitmap, rotation, shapeVariant);
                        break;
                    case 96:
                    case 97:
                        effectBitmap = ImageEffects.createBlankBitmap(shapeVariant, radius);
                        break;
                    default:
                        return;
                }
                resultBitmap = effectBitmap;
                return;
            }
            if (noPhotoSelected) {
                resultBitmap = ImageEffects.drawBlurredText(sourceBitmap, "", 0, 0, 200, fontTypeface, 0, 0, 1, false, blurRadius, rotation, false, false);
                return;
            }
            // Photo used as mask, scaled to cover the output area
            Bitmap bmpBlurPhoto = sourceBitmap;
            Bitmap photoIn = backupBitmap;
            int rotPhoto = rotation;
            Bitmap maskImg6;
            try {
                maskImg6 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError oom) {
                maskImg6 = Bitmap.createBitmap(ImageEffects.width, ImageEffects.height, Bitmap.Config.RGB_565);
            } catch (Exception e6) {
                resultBitmap = null;
                return;
            }
            int oldHeight = photoIn.getHeight();
            int oldWidth = photoIn.getWidth();
            int availW = ImageEffects.width;
            int availH = ImageEffects.height;
            int finalLeft;
            int finalTop;
            int finalW;
            int finalH;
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
            if (bmpOut6 == null) {
                ImageEffects.firstBitmap = null;
            } else if (ImageEffects.firstBitmap != null) {
                // Darken the new photo onto the previously kept mask, centred on the new size
                int prevW = ImageEffects.firstWidth;
                int prevLeft;
                int prevTop;
                if (prevW == finalW && ImageEffects.firstHeight == finalH) {
                    prevTop = 0;
                    prevLeft = 0;
                } else {
                    prevLeft = -((prevW - finalW) / 2);
                    prevTop = -((ImageEffects.firstHeight - finalH) / 2);
                }
                ImageEffects.firstWidth = finalW;
                ImageEffects.firstHeight = finalH;
                Paint p6 = new Paint();
                Canvas c6 = new Canvas(bmpOut6);
                c6.drawBitmap(ImageEffects.firstBitmap, prevLeft, prevTop, null);
                p6.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                c6.drawBitmap(photoScaled, 0.0F, 0.0F, p6);
                ImageEffects.firstBitmap = bmpOut6;
            } else {
                ImageEffects.firstWidth = finalW;
                ImageEffects.firstHeight = finalH;
                ImageEffects.firstBitmap = photoScaled;
            }
            Paint p7 = new Paint();
            Canvas c7 = new Canvas(maskImg6);
            c7.drawBitmap(bmpBlurPhoto, 0.0F, 0.0F, null);
            p7.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            c7.drawBitmap(ImageEffects.firstBitmap, finalLeft, finalTop, p7);
            bitmap = ImageEffects.composeWithBackground(maskImg6, rotPhoto);
            ImageEffects.lastMaskedBitmap = bitmap;
        }
        resultBitmap = bitmap;
    }
}
