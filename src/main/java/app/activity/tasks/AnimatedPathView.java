/*
 * A software-rendered View that redraws every DrawingState in its list as a smoothed stroke.
 * setList stores the states and builds the scale matrix and a dash effect from ratioX and ratioY,
 * so those ratios must already hold their values when it is called. onDraw turns each state's
 * decoded points into quadratic curves through successive midpoints, then scales and offsets the
 * result by the activity's adjustments. Each state is drawn as an eraser, as a white line over a
 * blurred colored glow, or as a plain colored line.
 */
package app.activity.tasks;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pribelio.animation.videomaker.VideoAnimationActivity;

import java.util.ArrayList;
import java.util.Objects;

public class AnimatedPathView extends View {
    public Paint pathPaint;
    public PorterDuffXfermode clearMode;
    public VideoAnimationActivity activity;
    public float strokeWidth;
    public ArrayList<DrawingState> stateList;
    public Path path;
    public Matrix scaleMatrix;
    public RectF bounds;
    public float widthDivisor = 2f;
    public DrawingState currentState;
    public int strokeColor;
    public int lineStyle;
    public float ratioX;
    public float ratioY;

    public Context context;
    public DashPathEffect dashEffect;
    public Paint glowPaint;


    public AnimatedPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // BlurMaskFilter, used by the glow, is not drawn under hardware acceleration, so the view
        // renders on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
        this.context = context;
        // The hosting context must be a VideoAnimationActivity, or this cast throws
        // ClassCastException.
        activity = (VideoAnimationActivity) this.context;

                    pathPaint = new Paint();
                    pathPaint.setAntiAlias(true);
                    pathPaint.setDither(true);
                    pathPaint.setColor(Color.WHITE);
                    pathPaint.setStrokeWidth(20);
                    pathPaint.setStyle(Paint.Style.STROKE);
                    pathPaint.setStrokeJoin(Paint.Join.ROUND);
                    pathPaint.setStrokeCap(Paint.Cap.ROUND);

                    clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);




                    glowPaint = new Paint();
                    // The glow copies every pathPaint setting (round joins and caps, stroke style)
                    // before overriding color, width and blur.
                    glowPaint.set(pathPaint);
                    glowPaint.setColor(Color.argb(150, 200, 80, 80));
                    glowPaint.setStrokeWidth(120);
                    glowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
                    // 40 px dash, 40 px gap, phase 20. setList replaces this with lengths scaled
                    // by ratioX.
                    dashEffect = new DashPathEffect(new float[]{40, 40}, 20);



    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.stateList != null) {
            int stateIndex = 0;
            while (stateIndex < this.stateList.size()) {
                this.currentState = this.stateList.get(stateIndex);
                this.lineStyle = this.currentState.offsetX;
                // Example: ratioX 2, scale 10, widthDivisor 2 gives a stroke width of 10.
                this.strokeWidth = this.ratioX * this.currentState.scale / this.widthDivisor;
                this.strokeColor = this.currentState.count;
                PointPath touchList = this.currentState.decodePath();
                // A state whose decodePath returns null stops drawing with NullPointerException
                // here.
                Objects.requireNonNull(touchList);
                ArrayList<CoordinatePoint> animList = new ArrayList<>(touchList.points);
                float lastX = 0.0f;
                float lastY = 0.0f;
                Path path = new Path();
                // At index 0, dx and dy are 0. With two or fewer points the zero tolerance still
                // adds a zero-length quadTo; with more points that first step is skipped.
                int pointIndex = 0;
                while (pointIndex < animList.size()) {
                    float pointX = animList.get(pointIndex).x;
                    float pointY = animList.get(pointIndex).y;
                    if (pointIndex == 0) {
                        path.moveTo(pointX, pointY);
                        lastX = pointX;
                        lastY = pointY;
                    }
                    // Paths with more than two points skip moves shorter than 4 px.
                    float tolerance = animList.size() <= 2 ? 0.0f : 4.0f;
                    float dx = Math.abs(pointX - lastX);
                    float dy = Math.abs(pointY - lastY);
                    if (dx >= tolerance || dy >= tolerance) {
                        // The previous point is the control and the midpoint is the end. For
                        // example, last (0,0) and point (10,4) give quadTo(0,0,5,2). The path
                        // therefore ends halfway between the last two kept points.
                        float midX = (pointX + lastX) / 2.0f;
                        float midY = (pointY + lastY) / 2.0f;
                        path.quadTo(lastX, lastY, midX, midY);
                        lastX = pointX;
                        lastY = pointY;
                    }
                    pointIndex++;
                }




                    this.path = path;


                // bounds is an empty RectF, so the scale in scaleMatrix is applied about the
                // origin.
                this.path.transform(this.scaleMatrix);
                this.path.offset(-this.ratioX * this.activity.xAdjustment, (-this.ratioY) * this.activity.yAdjustment);





                    this.pathPaint.setStrokeWidth(this.strokeWidth);
                    // CLEAR removes pixels under the stroke. Dropping the path effect keeps the
                    // erased line unbroken.
                    if (this.currentState.isVisible) {
                        // Eraser mode
                        this.pathPaint.setPathEffect(null);
                        this.pathPaint.setColor(Color.TRANSPARENT);
                        this.pathPaint.setXfermode(this.clearMode);
                    } else {
                        // pathPaint is shared by every state, so the xfermode left by an eraser
                        // state is reset here.
                        this.pathPaint.setXfermode(null);
                        if (this.currentState.isLocked) {
                            this.pathPaint.setColor(Color.WHITE);
                            // A lineStyle of 0 draws solid; any other value draws dashed.
                            this.pathPaint.setPathEffect(this.lineStyle == 0 ? null : this.dashEffect);
                            this.glowPaint.setStrokeWidth(this.strokeWidth * 6);
                            int color = this.strokeColor;
                            // The glow takes the stroke color's RGB at alpha 150. For example,
                            // 0xFF3366CC becomes argb(150, 0x33, 0x66, 0xCC), drawn six times
                            // wider than the line.
                            this.glowPaint.setColor(Color.argb(150, (color >> 16) & 255, (color >> 8) & 255, color & 255));
                            canvas.drawPath(this.path, this.glowPaint);
                        } else {
                            this.pathPaint.setPathEffect(this.lineStyle == 0 ? null : this.dashEffect);
                            this.pathPaint.setColor(this.strokeColor);
                        }
                    }
                    canvas.drawPath(this.path, this.pathPaint);




                stateIndex++;
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setList(ArrayList<DrawingState> list) {
        this.stateList = list;
        this.scaleMatrix = new Matrix();
        this.bounds = new RectF();
        // The new RectF has center (0,0), so the scale pivots on the origin.
        this.scaleMatrix.setScale(this.ratioX, this.ratioY, this.bounds.centerX(), this.bounds.centerY());
        float ratio = this.ratioX;
        // Example: ratioX 1.5 gives 60 px dashes, 60 px gaps and phase 30.
        this.dashEffect = new DashPathEffect(new float[]{40.0f * ratio, ratio * 40.0f}, ratio * 20.0f);
    }
}
