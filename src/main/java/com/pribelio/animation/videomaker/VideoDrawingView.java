/*
 * Draws the editable frame of an animation: a background bitmap, faint onion-skin copies of the
 * previous frame's strokes, the current frame's stored strokes and the stroke being drawn, all
 * under a pinch-zoom matrix and clipped to the bitmap's area. Touch points are mapped back through
 * that matrix and collected into currentPath. On release the path is serialized into a new
 * DrawingState, which is appended to the activity's currentLayers and per-frame lists and then
 * saved. Almost all state is read from the VideoDrawingActivity cast from the context, so its
 * lists and checkboxes must exist before the first draw or touch. Pinch gestures change transform
 * through ScaleListener and block drawing until the fingers lift.
 */
package com.pribelio.animation.videomaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.activity.tasks.CoordinatePoint;
import app.activity.tasks.DrawingState;
import app.activity.tasks.PointPath;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class VideoDrawingView extends View {

    public Context context;
    /**
     * Stored brush sizes are divided by scale to get the on-screen width, so a brushSize of 40
     * draws 20 wide. lastX/lastY and touchX/touchY hold the latest touch in drawing coordinates,
     * not screen coordinates.
     */
    public float scale = 2F, strokeWidth, lastX, lastY, touchX, touchY;
    public int color, viewWidth, viewHeight, dashMode, selectedIndex;
    /**
     * hasStroke records whether any point of the current gesture fell inside clipRect. isDrawing
     * is true between down and up and gates the cursor circles. isScaling is set by ScaleListener
     * and blocks drawing until the next ACTION_UP.
     */
    public boolean hasStroke = false, isDrawing, isScaling, showSelection;
    public PointPath currentPath;
    public Paint bitmapPaint, strokePaint, circlePaint, shadowPaint, highlightPaint, selectionPaint;
    public Bitmap bitmap;
    public PorterDuffXfermode eraseMode;
    public ScaleGestureDetector scaleDetector;
    public VideoDrawingActivity activity;
    public Rect clipRect;
    /**
     * Reused by onDraw for the selection rectangle, so no RectF is allocated on each draw.
     */
    public RectF bounds = new RectF();
    public PointPath previewPath, strokePath;
    public DrawingState currentStroke, stroke;
    public DashPathEffect dashEffect;
    /**
     * zoom is the running product of pinch scale factors, kept between 0.5 and 10. transform is
     * the matrix set on the canvas and inverted to map touches.
     */
    public float zoom = 1.0f;
    public Matrix transform = new Matrix();
    public static final int BASE_VALUE = 0;
    /**
     * Focus of the previous scale event, which onScale uses to turn finger movement into panning.
     */
    public float focusX = 0, focusY = 0;


    public VideoDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software layer, so the blur mask glow and the CLEAR transfer mode act on this view's own
        // offscreen pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.context = context;
        currentPath = new PointPath();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        scaleDetector = new ScaleGestureDetector(this.context, new ScaleListener());
        // The host context must be a VideoDrawingActivity, otherwise this cast throws
        // ClassCastException.
        activity = (VideoDrawingActivity) this.context;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(20);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR mode makes eraser strokes wipe pixels to transparent instead of painting a color.
        eraseMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        // Copies strokePaint's style, join and caps. Its width, color and path effect are
        // overwritten for each onion-skin layer in onDraw.
        highlightPaint = new Paint(strokePaint);
        highlightPaint.setColor(Color.parseColor("#6EFFEE00"));

        shadowPaint = new Paint();
        shadowPaint.set(strokePaint);
        shadowPaint.setColor(Color.argb(150, 200, 80, 80));
        shadowPaint.setStrokeWidth(120);
        // Glow drawn under a stroke as a wide blurred copy. onDraw sets its width to six times the
        // stroke width and its color to the stroke's RGB at alpha 150.
        shadowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(5);
        circlePaint.setStyle(Paint.Style.STROKE);

        selectionPaint = new Paint(circlePaint);
        selectionPaint.setColor(Color.RED);

        // 40 units on, 40 off, starting 20 into the pattern; used for any stroke whose style value
        // is non-zero.
        dashEffect = new DashPathEffect(new float[]{40, 40}, 20);

    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // clipRect is view-sized and shifted by the activity's adjustment, the same offset at
        // which the bitmap is drawn, so strokes are clipped to where the bitmap sits. reset()
        // calls this method again to pick up new adjustments.
        this.clipRect = new Rect(activity.xAdjustment, activity.yAdjustment, viewWidth + activity.xAdjustment, viewHeight + activity.yAdjustment);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The zoom matrix is set before save(), so clipping and all drawing happen in drawing
        // coordinates and restore() at the end undoes only the clip.
        canvas.setMatrix(transform);
        canvas.save();
        canvas.clipRect(clipRect);

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, activity.xAdjustment, activity.yAdjustment, bitmapPaint);
        }


        for (int i = 0; i < activity.previousLayers.size(); i++) {
            // Onion skin is drawn only when its checkbox is on, this is not the first frame and
            // the activity is not busy. The test sits inside the loop, so it is checked again for
            // each layer.
            if (activity.onionCheckbox.isChecked() && activity.currentFrame > 0 && activity.previousLayers.size() > 0 && !activity.busy) {
                stroke = activity.previousLayers.get(i);
                highlightPaint.setStrokeWidth(stroke.scale / scale);
                // Keeps the stored color's RGB at a fixed alpha of 100, e.g. 0xFF3366CC becomes
                // argb(100, 0x33, 0x66, 0xCC).
                highlightPaint.setColor(Color.argb(100, (stroke.count >> 16) & 0xFF, (stroke.count >> 8) & 0xFF, stroke.count & 0xFF));
                if (stroke.offsetX == 0) {
                    highlightPaint.setPathEffect(null);
                } else {
                    highlightPaint.setPathEffect(dashEffect);
                }
                PointPath decoded = stroke.decodePath();
                // A layer whose path decodes to null is skipped rather than drawn.
                if (decoded == null) {
                    continue;
                }
                strokePath = new PointPath(decoded);
                Path path = strokePath.toPath();
                canvas.drawPath(path, highlightPaint);
            }

        }

        for (int i = 0; i < activity.currentLayers.size(); i++) {


            currentStroke = activity.currentLayers.get(i);
            try {

                // Any exception while decoding or copying the path is caught below, so one
                // unreadable layer does not stop the others from drawing.
                previewPath = new PointPath(currentStroke.decodePath());

            } catch (Exception e) {
                Log.e("Aaa", "" + e.getMessage());
                // a layer whose path cannot be read is not drawn
                continue;
            }
            Path path = previewPath.toPath();
            // offsetX holds the dash style, scale the brush size and count the color, as written
            // in onTouchEvent on ACTION_UP.
            dashMode = currentStroke.offsetX;
            strokeWidth = currentStroke.scale / scale;
            color = currentStroke.count;
            strokePaint.setStrokeWidth(strokeWidth);
            // isVisible is stored from the eraser flag, so true means an erase stroke drawn with
            // CLEAR; isLocked comes from the glow checkbox. Every branch sets color, path effect
            // and transfer mode because one strokePaint is shared by all layers and the live
            // stroke.
            if (currentStroke.isVisible) {
                strokePaint.setPathEffect(null);
                strokePaint.setColor(Color.TRANSPARENT);
                strokePaint.setXfermode(eraseMode);
            } else {
                strokePaint.setXfermode(null);
                if (currentStroke.isLocked) {
                    strokePaint.setColor(Color.WHITE);
                    if (dashMode == 0) {
                        strokePaint.setPathEffect(null);
                    } else {
                        strokePaint.setPathEffect(dashEffect);
                    }
                    shadowPaint.setStrokeWidth(strokeWidth * 6);
                    shadowPaint.setColor(Color.argb(150, (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF));
                    // The blurred glow is drawn first, so the white core drawn after this branch
                    // lies on top of it.
                    canvas.drawPath(path, shadowPaint);
                } else {
                    if (dashMode == 0) {
                        strokePaint.setPathEffect(null);
                    } else {
                        strokePaint.setPathEffect(dashEffect);
                    }
                    strokePaint.setColor(color);
                }

            }

            canvas.drawPath(path, strokePaint);
            // The selected layer is outlined in red using its exact path bounds.
            if (showSelection && selectedIndex == i) {
                path.computeBounds(bounds, true);
                canvas.drawRect(bounds, selectionPaint);
            }

        }
        // Draw the stroke in progress
        if (!isScaling) {
            // The live stroke uses the activity's current brush settings, the same values stored
            // with it on ACTION_UP, so it looks the same before and after release.
            dashMode = activity.styleIndex;
            strokeWidth = activity.brushSize / scale;
            color = activity.selectedColor;

            strokePaint.setStrokeWidth(strokeWidth);
            if (activity.eraserEnabled) {
                strokePaint.setPathEffect(null);
                strokePaint.setColor(Color.TRANSPARENT);
                strokePaint.setXfermode(eraseMode);

                if (isDrawing) {
                    circlePaint.setColor(Color.RED);
                    // Red eraser cursor with a radius equal to the stroke width, drawn at the
                    // touch point after any offset is applied.
                    canvas.drawCircle(touchX, touchY, strokeWidth, circlePaint);
                }

            } else {
                strokePaint.setXfermode(null);
                if (activity.glowCheckbox.isChecked()) {
                    strokePaint.setColor(Color.WHITE);
                    if (dashMode == 0) {
                        strokePaint.setPathEffect(null);
                    } else {
                        strokePaint.setPathEffect(dashEffect);
                    }
                    shadowPaint.setStrokeWidth(strokeWidth * 6);
                    shadowPaint.setColor(Color.argb(150, (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF));
                    canvas.drawPath(currentPath.toPath(), shadowPaint);
                } else {
                    if (dashMode == 0) {

                        strokePaint.setColor(color);
                        strokePaint.setPathEffect(null);
                    } else {
                        strokePaint.setPathEffect(dashEffect);
                        strokePaint.setColor(color);

                    }
                }
                canvas.drawPath(currentPath.toPath(), strokePaint);
                // In offset mode a white ring of radius 20 marks the point being drawn, which sits
                // 150 units above the finger.
                if (activity.offsetCheckbox.isChecked() && isDrawing) {
                    circlePaint.setColor(Color.WHITE);
                    canvas.drawCircle(touchX, touchY, 20, circlePaint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        float[] pts = {touchX, touchY};

        // Screen coordinates go through the inverse zoom matrix, so stored points stay in one
        // drawing space at any zoom. If transform cannot be inverted, invert returns false and
        // inverse stays the identity.
        Matrix inverse = new Matrix();
        transform.invert(inverse);
        inverse.mapPoints(pts);
        touchX = pts[0];
        touchY = pts[1];
        if (activity.offsetCheckbox.isChecked()) {
            // Offset mode draws 150 drawing units above the finger so the finger does not cover
            // the stroke.
            touchY = touchY - 150;
        }

        // Only two-finger events reach the scale detector; single-finger events are used for
        // drawing.
        if (event.getPointerCount() == 2) {
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Once a pinch has started, down and move events are ignored until ACTION_UP
                // clears isScaling.
                if (isScaling) {
                    return true;
                }
                isDrawing = true;
                currentPath.reset();
                currentPath.points.add(new CoordinatePoint(touchX, touchY));
                lastX = touchX;
                lastY = touchY;
                // A gesture counts as a stroke if any of its points lands inside clipRect, even if
                // it starts or ends outside.
                if (clipRect.contains((int) lastX, (int) lastY)) {
                    hasStroke = true;
                }
                activity.hideLayersPanel();
                break;

            case MotionEvent.ACTION_MOVE:
                if (isScaling) {
                    return true;
                }
                isDrawing = true;
                currentPath.points.add(new CoordinatePoint(touchX, touchY));
                lastX = touchX;
                lastY = touchY;
                if (clipRect.contains((int) lastX, (int) lastY)) {
                    hasStroke = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                boolean wasScaling = isScaling;
                isDrawing = false;
                if (!wasScaling) {
                    currentPath.addPoint(lastX, lastY);
                    if (clipRect.contains((int) lastX, (int) lastY)) {
                        hasStroke = true;
                    }
                    if (hasStroke) {
                        // Store the finished stroke as a new layer of the current frame
                        DrawingState layer = new DrawingState();
                        String encodedPath;
                        try {
                            // The path is stored as Base64 text of the Java-serialized
                            // currentPath.
                            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
                            objectStream.writeObject(currentPath);
                            objectStream.flush();
                            encodedPath = new String(Base64.encode(byteStream.toByteArray(), Base64.DEFAULT));
                        } catch (Exception e) {
                            e.printStackTrace();
                            encodedPath = "";
                        }
                        layer.encodedPath = encodedPath;
                        layer.count = activity.selectedColor;
                        layer.isVisible = activity.eraserEnabled;
                        layer.isLocked = activity.glowCheckbox.isChecked();
                        layer.scale = activity.brushSize;
                        layer.offsetX = activity.styleIndex;
                        // The adjustment in effect while drawing is kept with the layer, alongside
                        // its color, width, style, erase and glow flags.
                        layer.xAdjustment = activity.xAdjustment;
                        layer.yAdjustment = activity.yAdjustment;
                        activity.currentLayers.add(layer);
                        // A new stroke empties the redo list. Both lists are then copied into the
                        // current frame's slot, so later edits to the live lists do not change the
                        // saved snapshot.
                        activity.undoneLayers.clear();
                        activity.layersPerFrame.set(activity.currentFrame, new ArrayList<>(activity.currentLayers));
                        activity.undonePerFrame.set(activity.currentFrame, new ArrayList<>(activity.undoneLayers));
                        // Undo and layers buttons are shown once a layer exists, and redo is
                        // hidden because nothing is left to redo.
                        if (!activity.undoButton.isShown()) {
                            activity.showByScale(activity.undoButton, 0L);
                        }
                        if (!activity.layersButton.isShown()) {
                            activity.showByScale(activity.layersButton, 0L);
                        }
                        if (activity.redoButton.isShown()) {
                            activity.hideByScale(activity.redoButton, 0L);
                        }
                        activity.saveFrames();
                        // Notifies the adapter of an insert at its last position.
                        activity.layersAdapter.notifyItemInserted(activity.layersAdapter.getItemCount() - 1);
                        activity.hideLayersPanel();
                        hasStroke = false;
                    }
                    currentPath.reset();
                    invalidate();
                } else {
                    // A gesture that included a pinch is thrown away and the clip is rebuilt.
                    reset();
                }
                // Returns without the shared invalidate() below; the drawing branch above already
                // invalidates.
                isScaling = false;
                return true;

            // Other actions, such as pointer up or cancel, are consumed without redrawing.
            default:
                return true;
        }
        // Only down and move reach this redraw.
        invalidate();
        return true;
    }

    /**
     * Turns pinch events into small changes to transform, so zoom and pan build up across events.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Seeds the previous focus so the first onScale call adds no sudden pan.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            isScaling = true;
            // zoom is multiplied before it is tested. For example, zoom 9.5 with factor 1.1 gives
            // 10.45, so that event applies no scaling and zoom is clamped to 10.
            zoom *= detector.getScaleFactor();
            Matrix transformationMatrix = new Matrix();
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            //Zoom focus is where the fingers are centered,
            transformationMatrix.postTranslate(-focusX, -focusY);

            //Doesn't let the image get too small or too large.
            if (zoom >= 0.5f && zoom <= 10f) {
                transformationMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor());
            }
            zoom = Math.max(0.5f, Math.min(zoom, 10f));
            // Translates back to the focus plus how far the focus moved since the last event,
            // which adds a pan. A focus moving from 100 to 110 translates by -110, then by +120.
            transformationMatrix.postTranslate(focusX - VideoDrawingView.this.focusX + focusX, focusY - VideoDrawingView.this.focusY + focusY);
            transform.postConcat(transformationMatrix);
            VideoDrawingView.this.focusX = focusX;
            VideoDrawingView.this.focusY = focusY;
            // Shows the control for resetting the view once any zoom has been applied.
            activity.resetView.setVisibility(View.VISIBLE);
            invalidate();
            return true;
        }
    }

    public void noOp() {
    }

    /**
     * Drops the in-progress stroke and rebuilds clipRect from the activity's current adjustment
     * without changing the view size.
     */
    public void reset() {
        currentPath.reset();
        onSizeChanged(viewWidth, viewHeight, viewWidth, viewHeight);
        invalidate();
    }
}
