package com.pribelio.animation.videomaker.newfeature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import app.image.effect.ImageEffects;

public class EditorActivity extends AppCompatActivity {

    public int currentMode = 91;

    // ---- Views ----
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public Button fourthButton;
    public Button fifthButton;
    public Button sixthButton;
    public Button seventhButton;
    public Button eighthButton;
    public Button ninthButton;
    public Button tenthButton;
    public Button eleventhButton;
    public Button twelfthButton;
    public Button thirteenthButton;
    public ImageButton backButton2;
    public ImageButton helpButton;
    public ImageView previewImage;
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;


    // ---- Canvases ----
    public Canvas backupCanvas, overlayCanvas;

    // ---- Paint ----
    public Paint strokePaint;

    // ---- Bitmaps ----
    public Bitmap bitmapD;
    public Bitmap backupBitmap;
    // ---- Numeric values ----
    public int bitmapHeight = 0, bitmapWidth = 0, shapeSize, primaryColor, alphaLevel, moveMode, secondaryOffset, tertiaryOffset, lineStyle, secondaryColor, offsetX, offsetY, intensity, cornerRadius, waveScale, brightnessValue, angleValue, rotationAngle, brushSize;

    // ---- Strings ----
    public String fontName;

    // ---- Typeface ----
    public Typeface fontTypeface;

    // ---- Flags (Boolean) ----
    public Boolean busy, canEdit, textEffectFlag, textStyleFlag, isLoading, moveLocked, backupFlag;


    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        public ScrollGestureListener() {}

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (canEdit && moveLocked) {
                // moveMode 0 moves on both axes, 2 only horizontally, 1 only vertically
                if (moveMode == 0 || moveMode == 2) {
                    offsetX -= Math.round(distanceX);
                }
                if (moveMode == 0 || moveMode == 1) {
                    offsetY -= Math.round(distanceY);
                }
                try {
                    // re-render the preview of the active effect at the new offset
                    Bitmap bmp;
                    if (currentMode == 0)
                        bmp = ImageEffects.drawRegularPolygon(offsetX, offsetY, shapeSize, brushSize, secondaryOffset, tertiaryOffset, cornerRadius, alphaLevel);
                    else if (currentMode == 2)
                        bmp = ImageEffects.drawCornerShape(intensity, offsetX, offsetY);
                    else if (currentMode == 5) {
                        if (lineStyle == 1 || lineStyle == 3)
                            bmp = ImageEffects.drawRepeatedLines(offsetX, offsetY, brushSize, lineStyle, secondaryColor, primaryColor);
                        else
                            bmp = ImageEffects.drawText(fontName, offsetX, offsetY, shapeSize, fontTypeface, brightnessValue, alphaLevel, angleValue, textStyleFlag, textEffectFlag);
                    } else if (currentMode == 6)
                        bmp = ImageEffects.drawText(fontName, offsetX, offsetY, shapeSize, fontTypeface, brightnessValue, alphaLevel, angleValue, textStyleFlag, textEffectFlag);
                    else if (currentMode == 9)
                        bmp = ImageEffects.drawHeart(offsetX, offsetY, brushSize, shapeSize, alphaLevel);
                    else if (currentMode == 80)
                        bmp = ImageEffects.drawGridLines(shapeSize, offsetX);
                    else if (currentMode == 94)
                        bmp = ImageEffects.drawGrid(intensity, offsetX, offsetY);
                    else if (currentMode == 89)
                        bmp = ImageEffects.drawCircle(offsetX, offsetY, shapeSize);
                    else if (currentMode == 7)
                        bmp = ImageEffects.drawDrop(offsetX, offsetY, brushSize, shapeSize, alphaLevel);
                    else if (currentMode == 11)
                        bmp = ImageEffects.drawQuarterFill(intensity, offsetX, offsetY);
                    else if (currentMode == 12)
                        bmp = ImageEffects.drawLinePattern(intensity, offsetX, offsetY, primaryColor, brushSize);
                    else if (currentMode == 13)
                        bmp = ImageEffects.drawSquare(offsetX, offsetY, brushSize, shapeSize, rotationAngle, alphaLevel, cornerRadius);
                    else if (currentMode == 17)
                        bmp = ImageEffects.drawWave(offsetX, offsetY, shapeSize, brushSize, primaryColor, waveScale, intensity, cornerRadius);
                    else if (currentMode == 18)
                        bmp = ImageEffects.drawWave(offsetX, offsetY, shapeSize, brushSize, primaryColor, waveScale, intensity, cornerRadius);
                    else if (currentMode == 19)
                        bmp = ImageEffects.drawOval(offsetX, offsetY, shapeSize, brushSize, alphaLevel, rotationAngle);
                    else
                        return true;
                    previewImage.setImageBitmap(bmp);
                } catch (Exception e) {
                    // keep the previous preview if rendering fails
                }
            }
            return true;
        }
    }

    public class DrawingCanvasView extends View {

        public Path strokePath = new Path();
        public float lastX, lastY;

        public DrawingCanvasView(Context context) {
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
                bitmapD = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // fall back to a smaller pixel format
                bitmapD = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
            } catch (Exception e) {
                // keep the previous bitmap
            }
            overlayCanvas = new Canvas(bitmapD);
        }

        public final void commitStroke() {
            strokePath.lineTo(lastX, lastY);
            overlayCanvas.drawPath(strokePath, strokePaint);
            strokePath.reset();

            if (isLoading) {
                return;
            }

            isLoading = true;
            new ImageProcessTask(null).execute();
        }
    }

    /* ---------------- Inner Class: BackupDrawingCanvasView ---------------- */
    public class BackupDrawingCanvasView extends View {

        public Path strokePath = new Path();
        public float lastX, lastY;

        public BackupDrawingCanvasView(Context context) {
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
            backupCanvas.drawPath(strokePath, strokePaint);
            strokePath.reset();

            if (isLoading) {
                return;
            }
            isLoading = true;
            backupFlag = false;
            new ImageProcessTask(null).execute();
        }


    }
}
