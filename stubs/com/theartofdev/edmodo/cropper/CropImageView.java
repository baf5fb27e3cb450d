// Stand-in for Android-Image-Cropper 2.8.0's CropImageView (com.theartofdev.edmodo.cropper, not on Maven Central):
// shows the photo fitted in the view under a crop window of the chosen ratio, centred and as large as the photo
// allows; a drag moves the window, a drag at a corner resizes it. saveCroppedImageAsync(Uri) saves the window's pixels
// as a JPEG.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends View {
    public final CropOverlayView mCropOverlayView = new CropOverlayView();
    private final RectF window = new RectF();                 // in the photo's pixels
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private OnCropImageCompleteListener listener;
    private int dragged = -1;                                 // 0..3 = corner, 4 = whole window
    private float lastX, lastY;

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    // mUri = the saved image's Uri, null when saving failed
    public static class CropResult {
        public Uri mUri;

        CropResult(Uri uri) {
            mUri = uri;
        }
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    // fixes the window to this ratio
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mCropOverlayView.setAspectRatioX(aspectRatioX);
        mCropOverlayView.setAspectRatioY(aspectRatioY);
        setFixedAspectRatio(true);
    }

    public void setFixedAspectRatio(boolean fixed) {
        mCropOverlayView.fixedAspectRatio = fixed;
        resetWindow();
    }

    public RectF getCropWindowRect() {
        return new RectF(window);
    }

    /**
     * Decodes the whole photo at full size and ignores its EXIF orientation, while the library
     * samples a large photo down and turns it upright by EXIF; a failed load just leaves no photo.
     */
    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            Bitmap loaded = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap result = loaded;
            new Handler(Looper.getMainLooper()).post(() -> {
                bitmap = result;
                resetWindow();
            });
        }).start();
    }

    // the window's pixels as a JPEG (quality 90) at saveUri, then the listener
    public void saveCroppedImageAsync(Uri saveUri) {
        Bitmap source = bitmap;
        Rect area = new Rect();
        window.round(area);
        new Thread(() -> {
            Uri saved = null;
            try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height())
                        .compress(Bitmap.CompressFormat.JPEG, 90, out);
                saved = saveUri;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed save gives only a null Uri here, with the exception printed, while the
            // library's CropResult also reports the error.
            CropResult result = new CropResult(saved);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onCropImageComplete(this, result);
                }
            });
        }).start();
    }

    private void resetWindow() {
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float ratio = mCropOverlayView.fixedAspectRatio ? (float) mCropOverlayView.aspectRatioX / mCropOverlayView.aspectRatioY : w / h;
            float width = Math.min(w, h * ratio), height = width / ratio;
            window.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, matrix, null);
        RectF shown = new RectF();
        matrix.mapRect(shown, window);
        matrix.mapRect(image);
        canvas.save();
        canvas.clipRect(shown, Region.Op.DIFFERENCE);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(image, paint);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(shown, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] p = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(p);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float slop = 24 * getResources().getDisplayMetrics().density / matrix.mapRadius(1);
            dragged = window.contains(p[0], p[1]) ? 4 : -1;
            // Only the four corners and the inside of the window react to a drag, while the
            // library's window can also be resized by dragging one side.
            for (int i = 0; i < 4; i++) {
                if (Math.hypot(p[0] - (i % 2 == 0 ? window.left : window.right),
                        p[1] - (i < 2 ? window.top : window.bottom)) < slop) {
                    dragged = i;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged == 4) {
            window.offset(Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, p[0] - lastX)),
                    Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, p[1] - lastY)));
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged >= 0) {
            resize(p[0], p[1]);
        }
        lastX = p[0];
        lastY = p[1];
        invalidate();
        return dragged >= 0;
    }

    // moves the dragged corner to (x, y) inside the photo; the opposite corner stays
    private void resize(float x, float y) {
        int sx = dragged % 2 == 0 ? -1 : 1, sy = dragged < 2 ? -1 : 1;
        float ox = sx < 0 ? window.right : window.left, oy = sy < 0 ? window.bottom : window.top;
        float maxW = sx < 0 ? ox : bitmap.getWidth() - ox, maxH = sy < 0 ? oy : bitmap.getHeight() - oy;
        float w = Math.max(1, Math.min(maxW, (x - ox) * sx)), h = Math.max(1, Math.min(maxH, (y - oy) * sy));
        if (mCropOverlayView.fixedAspectRatio) {
            h = w * mCropOverlayView.aspectRatioY / mCropOverlayView.aspectRatioX;
            if (h > maxH) {
                h = maxH;
                w = h * mCropOverlayView.aspectRatioX / mCropOverlayView.aspectRatioY;
            }
        }
        window.set(Math.min(ox, ox + sx * w), Math.min(oy, oy + sy * h), Math.max(ox, ox + sx * w), Math.max(oy, oy + sy * h));
    }
}
