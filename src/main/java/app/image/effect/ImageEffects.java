/*
 * Draws shapes, lines, waves and text into bitmaps the size of the shared static width and height,
 * and uses such drawings as alpha masks over a given picture. Most methods allocate an ARGB_8888
 * canvas, retry with RGB_565 on OutOfMemoryError and return null on any other exception, so width
 * and height must be set first (desaturate sets them from its input). Plain draw methods return a
 * visible layer in strokeColor or white. The mask methods draw a black or cleared shape, keep the
 * picture with DST_IN and finish in composeWithBackground, which cuts out maskBitmap from
 * storeFrame, draws over backgroundBitmap at the given opacity and stores resultBitmap. All state
 * is static and shared by every call.
 */
package app.image.effect;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;

import app.util.PolarMath;

import java.util.ArrayList;
import java.util.Random;

public class ImageEffects {

    /**
     * startX, ctrl1X, endX, ctrl2X and the matching Y fields declared further down hold the end
     * points and control points of the cubic curve in drawRandomCurve. They keep their values
     * between calls, so a call with recompute false redraws the last random curve. Before any
     * recompute they are all 0.
     */
    public static int startX;
    public static int ctrl1X;
    public static int endX;
    public static int ctrl2X;
    /**
     * Canvas width shared by nearly every method: each output bitmap is width by height, and
     * centres and loop bounds derive from it. desaturate overwrites it and height with the size of
     * its input; otherwise callers must set both before drawing, since a zero size makes
     * allocation throw and the method return null.
     */
    public static int width;
    /**
     * Indexed by blurMode when a blur radius is given. Index 1 (NORMAL) is also the only mode
     * honoured for inverted masks.
     */
    public static BlurMaskFilter.Blur[] blurModes = {BlurMaskFilter.Blur.SOLID, BlurMaskFilter.Blur.NORMAL, BlurMaskFilter.Blur.OUTER};
    /**
     * Must stay within 0..2 because it indexes blurModes directly; drawBlurredText uses 0 (SOLID)
     * in place of 2 (OUTER) for its box.
     */
    public static int blurMode = 0;
    public static Bitmap firstBitmap = null;
    /**
     * Running composite kept across storeFrame calls. Each new frame is darkened onto it, so for
     * opaque pixels it holds the darkest value per channel seen since it was last null.
     */
    public static Bitmap previousFrame = null;
    /**
     * Written only by storeFrame in this class and read by composeWithBackground, where its pixels
     * with alpha are cut out of every mask result; null disables that cut.
     */
    public static Bitmap maskBitmap = null;

    /**
     * Drawn first under every result in composeWithBackground when not null. It is drawn at the
     * origin unscaled, so anything beyond width by height is cropped.
     */
    public static Bitmap backgroundBitmap = null;
    /**
     * Holds the last output of the mask methods that end in composeWithBackground; the same bitmap
     * is also returned to the caller.
     */
    public static Bitmap resultBitmap = null;

    public static int height = 0;
    /**
     * previousHeight and previousWidth record the scaled size of the frame held in previousFrame,
     * so the next storeFrame can centre it when the new frame scales to a different size.
     */
    public static int previousHeight = 0;
    public static int previousWidth = 0;
    public static int previousOffsetX = 0;
    public static int previousOffsetY = 0;
    public static int firstWidth = 0;
    public static int firstHeight = 0;
    /**
     * -1 as an ARGB int is opaque white; the shape methods that return visible layers paint with
     * it.
     */
    public static int strokeColor = -1;

    // Scales the frame to cover the canvas, darkens it onto the previous frame and stores the result as mask.
    public static void storeFrame(Bitmap bitmap) {
        // The output mask is allocated at canvas size first. OutOfMemoryError retries with
        // RGB_565, which has no alpha and uses half the memory. Any other exception, such as a
        // zero width or height, abandons the call and leaves maskBitmap and previousFrame
        // untouched.
        Bitmap maskBmp;
        try {
            maskBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            maskBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return;
        }

        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int targetWidth = width;
        int targetHeight = height;
        int previousX = 0;
        int scaledWidth;
        int offsetX;
        int offsetY;

        // Portrait canvas: scale the frame to the canvas height and centre it horizontally.
        // Example: canvas 1080x1920 and frame 4000x3000 give scaledWidth 2560 and offsetX -740, so
        // the overflow is split evenly off both sides.
        if (targetWidth < targetHeight) {
            scaledWidth = (int) ((float) targetHeight / bitmapHeight * bitmapWidth);
            offsetX = -((scaledWidth - targetWidth) / 2);
            offsetY = 0;
        } else {
            int scaledHeight;
            // Landscape or square canvas with a portrait frame: scale to the canvas width and
            // centre vertically. Example: canvas 1920x1080 and frame 3000x4000 give scaledHeight
            // 2560 and offsetY -740.
            if (bitmapHeight > bitmapWidth) {
                scaledHeight = (int) ((float) targetWidth / bitmapWidth * bitmapHeight);
                offsetX = 0;
            } else {
                // Landscape or square canvas with a landscape or square frame: scale to the canvas
                // height. Example: canvas 1920x1080 and frame 4000x3000 give fittedWidth 1440 and
                // offsetX 240, so the frame sits centred with 240-pixel margins at the sides
                // instead of overflowing.
                int fittedWidth = (int) ((float) targetHeight / bitmapHeight * bitmapWidth);
                offsetX = -((fittedWidth - targetWidth) / 2);
                targetWidth = fittedWidth;
                scaledHeight = targetHeight;
            }
            offsetY = -((scaledHeight - targetHeight) / 2);
            targetHeight = scaledHeight;
            scaledWidth = targetWidth;
        }

        // From here scaledWidth by targetHeight is the scaled frame size. The centring offsets are
        // held back and applied only when the accumulated frame is copied into the canvas-sized
        // mask.
        Bitmap currentFrame = Bitmap.createScaledBitmap(bitmap, scaledWidth, targetHeight, true);
        // The labelled block lets an allocation failure skip blending and still reach the
        // assignment to previousFrame after it.
        blend:
        {
            Bitmap blended;
            try {
                blended = Bitmap.createBitmap(scaledWidth, targetHeight, Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                blended = Bitmap.createBitmap(scaledWidth, targetHeight, Config.RGB_565);
            } catch (Exception e3) {
                currentFrame = null;
                break blend;
            }
            // First frame, or first after previousFrame was cleared: nothing is blended, only the
            // size is recorded, and the scaled frame itself becomes the accumulator.
            if (previousFrame == null) {
                previousWidth = scaledWidth;
                previousHeight = targetHeight;
            } else {
                int previousY;
                // When the new scaled size differs, the old accumulator is centred in the new one.
                // Example: old 2560x1920 and new 1440x1080 give previousX -560 and previousY -420.
                // previousX stays 0 when the sizes match.
                if (previousWidth == scaledWidth && previousHeight == targetHeight) {
                    previousY = 0;
                } else {
                    previousX = -((previousWidth - scaledWidth) / 2);
                    previousY = -((previousHeight - targetHeight) / 2);
                }
                previousWidth = scaledWidth;
                previousHeight = targetHeight;
                Paint paint = new Paint();
                Canvas canvas = new Canvas(blended);
                canvas.drawBitmap(previousFrame, previousX, previousY, null);
                // DARKEN keeps the smaller value per channel for opaque pixels, so the accumulator
                // can only get darker as frames are added.
                paint.setXfermode(new PorterDuffXfermode(Mode.DARKEN));
                canvas.drawBitmap(currentFrame, 0f, 0f, paint);
                currentFrame = blended;
            }
        }
        previousFrame = currentFrame;

        // The accumulated frame is placed with the centring offsets from above, so the mask always
        // has the canvas size that composeWithBackground draws at.
        new Canvas(maskBmp).drawBitmap(previousFrame, (float) offsetX, (float) offsetY, null);

        maskBitmap = maskBmp;
    }

    /**
     * Draws 3-pixel white straight lines on a transparent canvas-sized bitmap. An even interval
     * gives lines running from the left edge to the right edge, an odd interval lines running from
     * top to bottom. The sign of heightNumber or widthNumber decides which end of each line is
     * spaced wider, tilting the whole family.
     */
    public static Bitmap drawGrid(int interval, int heightNumber, int widthNumber) {
        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }
        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0f);
        paint.setColor(Color.WHITE);
        int spacing = 15;
        int endSpacing = 15;

        Path path = new Path();
        path.reset();

        int index;
        // Example for the even case: heightNumber 250 gives spacing 45 and endSpacing 15, so line
        // i runs from (0, 45i) to (width, 15i); heightNumber -250 swaps the two. Values from -99
        // to 99 leave both at 15 and the lines level.
        if (interval % 2 == 0) {
            if (heightNumber > 0) {
                spacing = 15 * ((heightNumber / 100) + 1);
            } else if (heightNumber < 0) {
                endSpacing = 15 * (1 + ((-heightNumber) / 100));
            }
            // The loop runs height times whatever the spacing, so most lines fall below the canvas
            // and are clipped when drawn.
            for (index = 0; index < height; index++) {
                path.moveTo(0f, (float) (spacing * index));
                path.lineTo((float) width, (float) (endSpacing * index));
            }
        } else {
            if (widthNumber > 0) {
                spacing = 15 * ((widthNumber / 100) + 1);
            } else if (widthNumber < 0) {
                endSpacing = 15 * (1 + ((-widthNumber) / 100));
            }

            for (index = 0; index < width; index++) {
                path.moveTo((float) (spacing * index), 0f);
                path.lineTo((float) (endSpacing * index), (float) height);
            }
        }

        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    public static int startY = 0;
    public static int ctrl1Y = 0;
    public static int endY = 0;
    public static int ctrl2Y = 0;

    /**
     * Shape in strokeColor centred on the canvas centre moved by offsetX and offsetY: a circle of
     * radius size when sides is 0, a polygon with vertices at radius size otherwise, and a star
     * when radiusEx is nonzero. strokeWidth 0 keeps the default fill style of Paint; any other
     * value outlines the shape at that width.
     */
    public static Bitmap drawRegularPolygon(int offsetX, int offsetY, int size, int strokeWidth, int sides, int radiusEx, int borderRadius, int angle) {
        int centerX = (width / 2) + offsetX;
        int centerY = (height / 2) + offsetY;
        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }
        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);

        if (strokeWidth != 0) {
            paint.setStyle(Paint.Style.STROKE);
        }

        paint.setStrokeWidth((float) strokeWidth);

        Path path = new Path();

        if (sides != 0) {
            // CornerPathEffect rounds each vertex with the given radius when the path is drawn;
            // the vertex coordinates themselves stay unchanged.
            if (borderRadius != 0) {
                paint.setPathEffect(new CornerPathEffect((float) borderRadius));
            }

            double doubleValue;
            double theta;
            int sideNumber;

            if (radiusEx != 0) {
                // Angle between consecutive vertices: a full turn in radians divided by sides, so
                // 5 sides give 72 degrees. x comes from the cosine about centerX; y is taken from
                // PolarMath.polarY with the same angle, radius and centerY.
                doubleValue = 6.283185307179586 / ((double) sides);
                path.reset();
                path.moveTo((float) (((double) centerX) + (((double) size) * Math.cos(0.0d))), (float) PolarMath.polarY(0.0d, (double) size, (double) centerY));
                // Star layout: each outer vertex at radius size is followed by an inner vertex at
                // radius radiusEx half a step further round. For 5 sides, outer points sit at 0,
                // 72, 144 degrees and so on, inner ones at 36, 108 and so on, 10 vertices in all.
                path.lineTo((float) (((double) centerX) + (((double) radiusEx) * Math.cos((doubleValue / 2.0d) + 0.0d))), (float) PolarMath.polarY((doubleValue / 2.0d) + 0.0d, (double) radiusEx, (double) centerY));

                for (sideNumber = 1; sideNumber < sides; sideNumber++) {
                    theta = ((double) sideNumber) * doubleValue;
                    path.lineTo((float) (((double) centerX) + (((double) size) * Math.cos(theta))), (float) PolarMath.polarY(theta, (double) size, (double) centerY));
                    theta += doubleValue / 2.0d;
                    path.lineTo((float) (((double) centerX) + (((double) radiusEx) * Math.cos(theta))), (float) PolarMath.polarY(theta, (double) radiusEx, (double) centerY));
                }
            } else {
                doubleValue = 6.283185307179586 / ((double) sides);
                path.reset();
                path.moveTo((float) (((double) centerX) + (((double) size) * Math.cos(0.0d))), ((float) PolarMath.polarY(0.0d, (double) size, (double) centerY)));
                for (sideNumber = 1; sideNumber < sides; sideNumber++) {
                    theta = ((double) sideNumber) * doubleValue;
                    path.lineTo((float) (((double) centerX) + (((double) size) * Math.cos(theta))), (float) PolarMath.polarY(theta, (double) size, (double) centerY));
                }
            }

            // close() joins the last vertex back to the first one at angle 0, which the loops
            // never revisit.
            path.close();

            // The rotation, in degrees, is applied to the finished path about the shifted centre,
            // so it turns the shape in place.
            if (angle != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate((float) angle, (float) centerX, (float) centerY);
                path.transform(matrix);
            }
        } else {
            // The circle branch ignores borderRadius and angle; they only act on polygons.
            path.addCircle((float) centerX, (float) centerY, (float) size, Path.Direction.CCW);
        }

        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    /**
     * White 15-pixel stroke along one edge or corner. Even directions draw a straight line spacing
     * pixels in from the top (0), right (2), bottom (4) or left (6) edge. Odd directions draw a
     * circle of radius 1.75 times spacing centred on the top-right (1), bottom-right (3),
     * bottom-left (5) or top-left (7) corner, so only a quarter arc shows. Other values return the
     * blank bitmap.
     */
    public static Bitmap drawCornerLine(int spacing, int direction) {
        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(15.0f);

        float startX;
        float startY;
        float endX;
        float endY;

        switch (direction) {
            case 0:
                startX = 0f;
                startY = (float) spacing;
                endX = (float) width;
                endY = (float) spacing;
                break;

            case 1:
                // Example: spacing 100 gives radius 175, so the arc crosses the top edge 175
                // pixels left of the corner.
                canvas.drawCircle((float) width, 0f, spacing * 1.75f, paint);
                return canvasBmp;

            case 2:
                startX = (float) (width - spacing);
                startY = 0f;
                endX = (float) (width - spacing);
                endY = (float) height;
                break;

            case 3:
                canvas.drawCircle((float) width, (float) height, spacing * 1.75f, paint);
                return canvasBmp;

            case 4:
                startX = 0f;
                startY = (float) (height - spacing);
                endX = (float) width;
                endY = (float) (height - spacing);
                break;

            case 5:
                canvas.drawCircle(0f, (float) height, spacing * 1.75f, paint);
                return canvasBmp;

            case 6:
                startX = (float) spacing;
                startY = 0f;
                endX = (float) spacing;
                endY = (float) height;
                break;

            case 7:
                canvas.drawCircle(0f, 0f, spacing * 1.75f, paint);
                return canvasBmp;

            default:
                return canvasBmp;
        }
        canvas.drawLine(startX, startY, endX, endY, paint);
        return canvasBmp;
    }

    /**
     * Like drawCornerLine, but draws both members of an opposite pair at once. Directions 0 and 4
     * give top and bottom lines, 2 and 6 right and left lines, 1 and 5 the top-right and
     * bottom-left arcs, 3 and 7 the bottom-right and top-left arcs.
     */
    public static Bitmap drawEdgeLines(int interval, int direction) {
        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        interval = 500 - interval;

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(15.0f);
        float startX;
        float startY;
        float endX;
        float endY;

        switch (direction) {
            case 0:
            case 4:
                startX = 0f;
                startY = (float) interval;
                endX = (float) width;
                endY = (float) interval;
                // The first line of the pair is drawn here; the switch leaves the second one in
                // the locals for the drawLine after it.
                canvas.drawLine(startX, startY, endX, endY, paint);
                startX = 0f;
                startY = (float) (height - interval);
                endX = (float) width;
                endY = (float) (height - interval);
                break;

            case 1:
            case 5:
                canvas.drawCircle((float) width, 0f, interval * 1.75f, paint);
                canvas.drawCircle(0f, (float) height, interval * 1.75f, paint);
                return canvasBmp;

            case 2:
            case 6:
                startX = (float) (width - interval);
                startY = 0f;
                endX = (float) (width - interval);
                endY = (float) height;
                canvas.drawLine(startX, startY, endX, endY, paint);
                startX = (float) interval;
                startY = 0f;
                endX = (float) interval;
                endY = (float) height;
                break;

            case 3:
            case 7:
                canvas.drawCircle((float) width, (float) height, interval * 1.75f, paint);
                canvas.drawCircle(0f, 0f, interval * 1.75f, paint);
                return canvasBmp;

            default:
                return canvasBmp;
        }
        canvas.drawLine(startX, startY, endX, endY, paint);
        return canvasBmp;
    }

    /**
     * Parallel strokeColor bars that reach in from one edge toward the middle: pattern 0 rises
     * from the bottom, 1 extends from the left, 2 hangs from the top, 3 extends from the right.
     * Other patterns return an empty layer.
     */
    public static Bitmap drawLinePattern(int pattern, int ampX, int ampY, int freqX, int freqY) {

        int halfWidth = width / 2;
        int halfHeight = height / 2;
        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();

        paint.setColor(strokeColor);
        paint.setStyle(Style.STROKE);
        // freqY is both the bar thickness and part of the pitch, so freqX is the clear gap between
        // bars. For example, freqX 10 and freqY 20 put bar centres 30 pixels apart with 10-pixel
        // gaps.
        paint.setStrokeWidth(freqY);

        Path path = new Path();
        path.reset();

        int index;
        switch (pattern) {
            case 0:
                // The loop makes width bars, so with any pitch above 1 most of them land past the
                // right edge and are clipped.
                for (index = 0; index < width; index++) {
                    path.moveTo((float) ((freqX + freqY) * index), (float) height);
                    // Bars end at the vertical middle shifted by ampY: with height 1000 and ampY
                    // 100 they run from y 1000 up to y 600. Taking height minus halfHeight keeps
                    // the middle right for odd heights.
                    path.lineTo((float) ((freqX + freqY) * index), (float) ((height - halfHeight) + ampY));
                }
                break;
            case 1:
                for (index = 0; index < height; index++) {
                    path.moveTo(0f, (float) ((freqX + freqY) * index));
                    path.lineTo((float) (halfWidth + ampX), (float) ((freqX + freqY) * index));
                }
                break;
            case 2:
                for (index = 0; index < width; index++) {
                    path.moveTo((float) ((freqX + freqY) * index), 0f);
                    path.lineTo((float) ((freqX + freqY) * index), (float) (halfHeight + ampY));
                }
                break;
            case 3:
                for (index = 0; index < height; index++) {
                    path.moveTo((float) width, (float) ((freqX + freqY) * index));
                    path.lineTo((float) ((width - halfWidth) + ampX), (float) ((freqX + freqY) * index));
                }
                break;
            default:
                break;
        }

        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    /**
     * Rectangle inset size pixels from every canvas edge; size 100 on 1080x1920 spans x 100..980
     * and y 100..1820. offsetX and offsetY do not move it; they only move the pivot used when
     * rotation is nonzero. strokeWidth 0 fills it, and cornerRadius rounds its corners.
     */
    public static Bitmap drawRectangle(int offsetX, int offsetY, int strokeWidth, int size, int rotation, int cornerRadius) {
        int centerX = (width / 2) + offsetX;
        int centerY = (height / 2) + offsetY;

        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);

        if (strokeWidth != 0) {
            paint.setStyle(Style.STROKE);
        }
        paint.setStrokeWidth(strokeWidth);

        if (cornerRadius != 0) {
            paint.setPathEffect(new CornerPathEffect((float) cornerRadius));
        }

        Path path = new Path();
        path.reset();
        path.moveTo((float) size, (float) size);
        path.lineTo((float) (width - size), (float) size);
        path.lineTo((float) (width - size), (float) (height - size));
        path.lineTo((float) size, (float) (height - size));
        path.close();

        // The rotation, in degrees, turns the rectangle about the offset centre, so nonzero
        // offsets make the rotated rectangle swing away from the canvas centre.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) rotation, (float) centerX, (float) centerY);
            path.transform(matrix);
        }

        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    /**
     * Closed outline of quadratic curves in strokeColor. The left half runs from a point just
     * below the centre out to about 1.17 times size and back over the top, and the right half
     * mirrors it. All coordinates scale linearly with size and are relative to the centre moved by
     * offsetX and offsetY; strokeWidth 0 fills the shape.
     */
    public static Bitmap drawHeart(int offsetX, int offsetY, int strokeWidth, int size, int rotation) {
        int w = (width / 2) + offsetX;
        int h = (height / 2) + offsetY;
        Bitmap canvasBmp;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);

        if (strokeWidth != 0) {
            paint.setStyle(Style.STROKE);
        }
        paint.setStrokeWidth((float) strokeWidth);

        Path path = new Path();
        path.reset();
        float centerX = w;
        float centerY = h;
        float scale = size;
        // Example with size 100 and centre (540, 960): the path starts at (540, 966), the widest
        // control points reach x 423 and 657, and the top edge lies at y 945 with control points
        // up to y 935.
        float tipY = 0.06f * scale + centerY;
        path.moveTo(centerX, tipY);
        float tipDx = 0.13f * scale;
        float innerDx = 0.2f * scale;
        float leftInnerX = centerX - innerDx;
        float innerY = 0.3f * scale + centerY;
        path.quadTo(centerX - tipDx, tipY, leftInnerX, innerY);
        float lowerDx = 0.26f * scale;
        float lowerY = 0.66f * scale + centerY;
        float sideDx = 0.9f * scale;
        float sideY = 0.5f * scale + centerY;
        path.quadTo(centerX - lowerDx, lowerY, centerX - sideDx, sideY);
        float outerDx = 1.1f * scale;
        float leftOuterX = centerX - outerDx;
        float outerLowY = 0.4f * scale + centerY;
        path.quadTo(leftOuterX, outerLowY, leftOuterX, centerY);
        float outerHighY = centerY - 0.04f * scale;
        float shoulderDx = 1.15f * scale;
        float leftShoulderX = centerX - shoulderDx;
        float shoulderY = centerY - 0.05f * scale;
        path.quadTo(leftOuterX, outerHighY, leftShoulderX, shoulderY);
        float peakDx = 1.17f * scale;
        float peakCtrlY = centerY - 0.1f * scale;
        float topY = centerY - 0.15f * scale;
        path.quadTo(centerX - peakDx, peakCtrlY, leftShoulderX, topY);
        float archDx = 0.6f * scale;
        float archY = centerY - scale * 0.25f;
        path.quadTo(centerX - archDx, archY, leftInnerX, topY);
        // The right half reuses every left offset with the sign flipped, so changing one factor
        // changes both sides symmetrically.
        float rightInnerX = innerDx + centerX;
        path.quadTo(centerX, peakCtrlY, rightInnerX, topY);
        float rightShoulderX = centerX + shoulderDx;
        path.quadTo(archDx + centerX, archY, rightShoulderX, topY);
        path.quadTo(peakDx + centerX, peakCtrlY, rightShoulderX, shoulderY);
        float rightOuterX = outerDx + centerX;
        path.quadTo(rightOuterX, outerHighY, rightOuterX, centerY);
        path.quadTo(rightOuterX, outerLowY, sideDx + centerX, sideY);
        path.quadTo(centerX + lowerDx, lowerY, rightInnerX, innerY);
        // The last curve ends at the start point, so close() adds no visible segment.
        path.quadTo(centerX + tipDx, tipY, centerX, tipY);
        path.close();

        if (rotation != 0) {
            Matrix matrix = new Matrix();
            // The rotation pivot is the shifted centre, so the shape turns in place.
            matrix.setRotate((float) rotation, centerX, centerY);
            path.transform(matrix);
        }

        canvas.drawPath(path, paint);

        return canvasBmp;

    }

    /**
     * Fills, in strokeColor, the triangle or half of the canvas chosen by shape, as labelled in
     * the cases. A nonzero control point bends the cutting edge into a quadratic curve pulled
     * toward (controlPointX, controlPointY) in canvas pixels; the point (0, 0) means a straight
     * edge. Shapes outside 0..7 leave the path empty and the bitmap transparent.
     */
    public static Bitmap drawCornerShape(int shape, int controlPointX, int controlPointY) {
        Bitmap canvasBmp;

        int halfWidth = width / 2;
        int halfHeight = height / 2;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }
        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);

        Path path = new Path();
        path.reset();

        switch (shape) {
            case 0 : // Lower left triangle
                path.moveTo(0f, 0f);
                // Example: a control point of (width, 0) bows the diagonal of the lower-left
                // triangle toward the top-right corner and enlarges the filled area.
                if (controlPointX != 0 || controlPointY != 0) {
                    path.quadTo((float) controlPointX, (float) controlPointY, (float) width, (float) height);
                    path.lineTo(0f, (float) height);
                } else {
                    path.lineTo((float) width, (float) height);
                    path.lineTo(0f, (float) height);
                }
                break;

            case 1 : // Left half
                path.moveTo(0f, 0f);
                path.lineTo((float) halfWidth, 0f);
                if (controlPointX != 0 || controlPointY != 0) {
                    path.quadTo((float) controlPointX, (float) controlPointY, (float) halfWidth, (float) height);
                    path.lineTo(0f, (float) height);
                } else {
                    path.lineTo((float) halfWidth, (float) height);
                    path.lineTo(0f, (float) height);
                }
                break;

            case 2 : // Upper left triangle
                path.moveTo(0f, 0f);
                path.lineTo((float) width, 0f);
                if (controlPointX != 0 || controlPointY != 0) {
                    path.quadTo((float) controlPointX, (float) controlPointY, 0f, (float) height);
                } else {
                    path.lineTo(0f, (float) height);
                }
                break;

            case 3 : // Top half
                path.moveTo(0f, 0f);
                path.lineTo((float) width, 0f);
                path.lineTo((float) width, (float) halfHeight);
                if (controlPointX != 0 || controlPointY != 0) {
                    path.quadTo((float) controlPointX, (float) controlPointY, 0f, (float) halfHeight);
                } else {
                    path.lineTo(0f, (float) halfHeight);
                }
                break;

            case 4 : // Upper right triangle
                path.moveTo(0f, 0f);
                if (controlPointX != 0 || controlPointY != 0) {
                    path.quadTo((float) controlPointX, (float) controlPointY, (float) width, (float) height);
                    path.lineTo((float) width, 0f);
                } else {
                    path.lineTo((float) width, (float) height);
                    path.lineTo((float) width, 0f);
                }
                break;

            case 5 : // Right half
                path.moveTo((float) halfWidth, 0f);
                if (controlPointX != 0 || controlPointY != 0) {
                    path.quadTo((float) controlPointX, (float) controlPointY, (float) halfWidth, (float) height);
                    path.lineTo((float) width, (float) height);
                    path.lineTo((float) width, 0f);
                } else {
                    path.lineTo((float) halfWidth, (float) height);
                    path.lineTo((float) width, (float) height);
                    path.lineTo((float) width, 0f);
                }
                break;

            case 6 : // Lower right triangle
                path.moveTo((float) width, 0f);
                if (controlPointX != 0 || controlPointY != 0) {
                    path.quadTo((float) controlPointX, (float) controlPointY, 0f, (float) height);
                } else {
                    path.lineTo(0f, (float) height);
                }
                path.lineTo((float) width, (float) height);
                break;

            case 7 : // Bottom half
                path.moveTo(0f, (float) halfHeight);
                if (controlPointX != 0 || controlPointY != 0) {
                    path.quadTo((float) controlPointX, (float) controlPointY, (float) width, (float) halfHeight);
                    path.lineTo((float) width, (float) height);
                    path.lineTo(0f, (float) height);
                } else {
                    path.lineTo((float) width, (float) halfHeight);
                    path.lineTo((float) width, (float) height);
                    path.lineTo(0f, (float) height);
                }
                break;
            default :
                break;
        }
        // Closing joins the last point back to the first and supplies the remaining edge in each
        // case, such as the left edge for shape 0.
        path.close();
        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    /**
     * Closed shape of four quadratic curves in strokeColor, relative to the shifted centre. It
     * starts at a bottom point 2 times size below the centre, bulges out to 2 times size on each
     * side at 0.8 times size above the centre, and meets at a top point 1.45 times size above it.
     * strokeWidth 0 fills it.
     */
    public static Bitmap drawDrop(int offsetX, int offsetY, int strokeWidth, int size, int rotation) {
        int w = (width / 2) + offsetX;
        int h = (height / 2) + offsetY;
        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }
        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);

        if (strokeWidth != 0) {
            paint.setStyle(Style.STROKE);
        }
        paint.setStrokeWidth((float) strokeWidth);
        Path path = new Path();
        path.reset();
        float centerX = w;
        float centerY = h;
        float scale = size;
        // Example with size 50 and centre (540, 960): bottom point (540, 1060), side points (440,
        // 920) and (640, 920), top point (540, 887.5), with the top control points at y 835.
        float sideDx = 2.0f * scale;
        float bottomY = centerY + sideDx;
        path.moveTo(centerX, bottomY);
        float ctrlDx = 2.2f * scale;
        float ctrlY = 1.0f * scale + centerY;
        float sideY = centerY - 0.8f * scale;
        path.quadTo(centerX - ctrlDx, ctrlY, centerX - sideDx, sideY);
        float topCtrlDx = 1.6f * scale;
        float topCtrlY = centerY - 2.5f * scale;
        path.quadTo(centerX - topCtrlDx, topCtrlY, centerX, centerY - scale * 1.45f);
        path.quadTo(topCtrlDx + centerX, topCtrlY, sideDx + centerX, sideY);
        path.quadTo(ctrlDx + centerX, ctrlY, centerX, bottomY);
        path.close();

        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) rotation, centerX, centerY);
            path.transform(matrix);
        }

        canvas.drawPath(path, paint);

        return canvasBmp;
    }

    /**
     * Fills one side of the canvas in strokeColor. The split runs through the centre, moved right
     * by interval for the left and right parts and down by heightNumber for the top and bottom
     * parts. Any position other than 1, 3, 5 or 7 leaves the layer transparent.
     */
    public static Bitmap drawQuarterFill(int position, int interval, int heightNumber) {

        // 1 - left part
        // 3 - top part
        // 5 - right part
        // 7 - bottom part

        int halfW = width / 2;
        int halfH = height / 2;

        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);
        Path path = new Path();
        path.reset();

        if (position == 1) {
            path.moveTo(0f, 0f);
            // Example: width 1080 and interval 100 fill x 0..640 for position 1 and x 640..1080
            // for position 5.
            path.lineTo((float) (halfW + interval), 0f);
            path.lineTo((float) (halfW + interval), (float) height);
            path.lineTo(0f, (float) height);

        } else if (position == 3) {
            path.moveTo(0f, 0f);
            path.lineTo((float) width, 0f);
            path.lineTo((float) width, (float) (halfH + heightNumber));
            path.lineTo(0f, (float) (halfH + heightNumber));

        } else if (position == 5) {
            path.moveTo((float) (halfW + interval), 0f);
            path.lineTo((float) (halfW + interval), (float) height);
            path.lineTo((float) width, (float) height);
            path.lineTo((float) width, 0f);

        } else if (position == 7) {
            path.moveTo(0f, (float) (halfH + heightNumber));
            path.lineTo((float) width, (float) (halfH + heightNumber));
            path.lineTo((float) width, (float) height);
            path.lineTo(0f, (float) height);
        }

        // The paint keeps its default fill style, so the four points enclose a filled rectangle.
        path.close();
        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    /**
     * Straight strokeColor lines chosen by the position codes listed below. Each line is tested
     * against every code that contains it, so a combined code adds several subpaths to one path,
     * which is drawn in a single call. Codes not listed draw nothing.
     */
    public static Bitmap drawCrossLines(int strokeWidth, int position, int heightNumber) {
        // 0 - diagonal top left to bottom right
        // 1 - vertical
        // 2 - diagonal top right to bottom left
        // 3 - horizontal
        // 13 - both diagonals
        // 24 - vertical and horizontal
        // 123 - both diagonals and vertical
        // 134 - both diagonals and horizontal
        // 1234 - full four lines

        int w = width / 2;
        int h = height / 2;

        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStyle(Style.STROKE);
        // Stroke style is needed here because the path consists only of open line segments, which
        // enclose no area to fill.
        paint.setStrokeWidth((float) strokeWidth);
        Path path = new Path();
        path.reset();

        if (position == 0 || position == 13 || position == 123 || position == 134 || position == 1234) {
            path.moveTo(0f, 0f);
            path.lineTo((float) width, (float) height);
        }

        if (position == 1 || position == 24 || position == 123 || position == 1234) {
            path.moveTo((float) w, 0f);
            path.lineTo((float) w, (float) height);
        }

        if (position == 2 || position == 13 || position == 123  || position == 134 || position == 1234) {
            path.moveTo((float) width, 0f);
            path.lineTo(0f, (float) height);
        }

        if (position == 3 || position == 24 || position == 134 || position == 1234) {
            path.moveTo(0f, (float) h);
            path.lineTo((float) width, (float) h);
        }

        // The rotation about the centre by heightNumber degrees applies only to single-line codes:
        // to code 0 when heightNumber is nonzero, and to code 2 always, where 0 leaves the path
        // unchanged. Combined codes ignore heightNumber.
        if ((heightNumber != 0 && position == 0) || position == 2) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) heightNumber, (float) w, (float) h);
            path.transform(matrix);
        }

        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    /**
     * Draws one strokeColor line chosen by position, then repeats it amount times in copies
     * stepped alternately to either side. spacerX shifts the vertical line and spacerY the
     * horizontal one; heightNumber widens the step between copies.
     */
    public static Bitmap drawRepeatedLines(int spacerX, int spacerY, int strokeWidth, int position, int amount, int heightNumber) {
        // 0 - diagonal top left to bottom right
        // 1 - vertical
        // 2 - diagonal top right to bottom left
        // 3 - horizontal

        int w = width / 2;
        int h = height / 2;

        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStyle(Style.STROKE);
        float lineWidth = strokeWidth;
        paint.setStrokeWidth(lineWidth);
        Path path = new Path();
        path.reset();

        // Step length per copy is (heightNumber / 10 + 1) times the stroke width; heightNumber 10
        // and strokeWidth 20 give 40 pixels.
        float z = (heightNumber / 10.0f + 1.0f) * lineWidth;
        float x;
        float y;

        // These branches build the per-copy step vector (x, z): position 0 gives (-step, step), 1
        // gives (step, 0), 2 gives (step, step) and 3 gives (0, step), so each line moves across
        // its own direction. Other positions leave the path empty.
        if (position == 0) {
            path.moveTo(0f, 0f);
            path.lineTo((float) width, (float) height);
            x = -z;
            y = z;
        } else {
            x = 0f;
            y = 0f;
        }

        if (position == 1) {
            float lineX = w + spacerX;
            path.moveTo(lineX, 0f);
            path.lineTo(lineX, (float) height);
            x = z;
        }

        if (position == 2) {
            path.moveTo((float) width, 0f);
            path.lineTo(0f, (float) height);
            x = z;
            y = x;
        }

        if (position == 3) {
            float lineY = h + spacerY;
            path.moveTo(0f, lineY);
            path.lineTo((float) width, lineY);
        } else {
            // For every position except 3, z now takes the y step, so the pair (x, z) is the
            // translation used below.
            z = y;
        }
        canvas.drawPath(path, paint);
        Matrix matrix;

        // amount 1, 0 or any negative value draws only the original line.
        if (amount != 1) {
            matrix = new Matrix();
            matrix.setTranslate(x, z);
            boolean increase = true;

            for (int i = 0; i < amount; i++) {
                if (increase) {
                    float factor = i;
                    matrix.setTranslate(factor * x, factor * z);
                    increase = false;
                } else {
                    float factor = -i;
                    matrix.setTranslate(factor * x, factor * z);
                    increase = true;
                }
                // transform acts on the already moved path, so the translations add up: with step
                // v the copies sit at 0, -v, +v, -2v, +2v and so on, fanning out from the
                // original. Amount 4 draws at 0, -v, +v and -2v, the first one over the original.
                path.transform(matrix);
                canvas.drawPath(path, paint);
            }
        }
        return canvasBmp;
    }

    /**
     * Zig-zag polyline in strokeColor through the centre shifted by hPosition and heightNumber,
     * with a peak height that changes linearly along its length. position picks the orientation as
     * listed below; other values draw nothing.
     */
    public static Bitmap drawWave(int hPosition, int heightNumber, int waveHeight, int strokeWidth, int amount, float lineLength, int position, int cornerRadius) {

        // 0, 2 - horizontal wave
        // 1, 3 - vertical wave
        // 2 and 3 start on the other side of the center line

        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStyle(Style.STROKE);
        // The stroke width is a third of strokeWidth with integer division, so 10 gives 3 and
        // values below 3 give 0, a hairline.
        paint.setStrokeWidth((float) (strokeWidth / 3));

        if (cornerRadius != 0) {
            paint.setPathEffect(new CornerPathEffect((float) cornerRadius));
        }
        Path path = new Path();
        path.reset();

        // count scales the peak height. It starts at lineLength / 100 and moves by increment at
        // each vertex, growing until a vertex reaches the centre and shrinking after. With
        // lineLength 100, increment is 0 and all peaks are equal.
        float count = lineLength / 100f;
        float divisions = (float) (amount + 2);
        int centerX = width / 2 + hPosition;
        int centerY = height / 2 + heightNumber;
        float stepX = width / divisions;
        float stepY = height / divisions;
        float amplitude = waveHeight;
        float pos = 0f;
        // Example: width 1200, amount 4 and lineLength 0 give 6 divisions, stepX 200 and increment
        // 1/3. With the centre at 600, the factor runs 1/3, 2/3, 1 at x 0, 200, 400, then 2/3,
        // 1/3, 0 at x 600, 800, 1000. Past that it turns negative, flipping later peaks to the
        // other side.
        float increment = (1.0f - count) / (divisions / 2.0f);
        int index = 0;

        switch (position) {
            case 0 : {
                float base = centerY;
                path.moveTo(-stepX, base - amplitude * count);
                // The loop tests the previous vertex position, so it keeps adding vertices until
                // one lies more than stepX + 10 past the far edge, and the line always leaves the
                // canvas.
                while (pos < width + stepX + 10.0f) {
                    pos = stepX * index;
                    count = pos < centerX ? count + increment : count - increment;
                    float offset = amplitude * count;
                    // Even-numbered vertices sit offset past the base and odd-numbered ones offset
                    // before it, which forms the zig-zag. Cases 2 and 3 swap the parity so the
                    // wave starts on the opposite side of the base line.
                    path.lineTo(pos, index % 2 == 0 ? offset + base : base - offset);
                    index++;
                }
                break;
            }

            case 1 : {
                float base = centerX;
                path.moveTo(base - amplitude * count, -stepY);
                while (pos < height + stepY + 10.0f) {
                    pos = stepY * index;
                    count = pos < centerY ? count + increment : count - increment;
                    float offset = amplitude * count;
                    path.lineTo(index % 2 == 0 ? offset + base : base - offset, pos);
                    index++;
                }
                break;
            }

            case 2 : {
                float base = centerY;
                path.moveTo(-stepX, amplitude * count + base);
                while (pos < width + stepX + 10.0f) {
                    pos = stepX * index;
                    count = pos < centerX ? count + increment : count - increment;
                    float offset = amplitude * count;
                    path.lineTo(pos, index % 2 != 0 ? offset + base : base - offset);
                    index++;
                }
                break;
            }

            case 3 : {
                float base = centerX;
                path.moveTo(amplitude * count + base, -stepY);
                while (pos < height + stepY + 10.0f) {
                    pos = stepY * index;
                    count = pos < centerY ? count + increment : count - increment;
                    float offset = amplitude * count;
                    path.lineTo(index % 2 != 0 ? offset + base : base - offset, pos);
                    index++;
                }
                break;
            }
            default :
                break;
        }
        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    /**
     * Ellipse in strokeColor centred on the shifted centre, size pixels tall, with its width set
     * by amount, and rotated by rotation degrees about that centre when nonzero. strokeWidth 0
     * fills it.
     */
    public static Bitmap drawOval(int offsetX, int offsetY, int size, int strokeWidth, int rotation, int amount) {
        int centerX = (width / 2) + offsetX;
        int centerY = (height / 2) + offsetY;
        Bitmap canvasBmp;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        // Integer division gives stretch 1 for amount 0..4, 2 for 5..9, 3 for 10..14 and so on,
        // and the half-width is stretch times size over 4. With size 400, amount 0 gives a 200x400
        // ellipse, amount 5 a circle of diameter 400, and amount 10 a 600x400 ellipse.
        int stretch = (amount + 5) / 5;

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);
        if (strokeWidth != 0) {
            paint.setStyle(Style.STROKE);
        }
        paint.setStrokeWidth((float) strokeWidth);
        Path path = new Path();
        int halfW = stretch * size / 4;
        int halfH = size / 2;
        RectF rectF = new RectF(centerX - halfW, centerY - halfH, halfW + centerX, halfH + centerY);
        path.addOval(rectF, Path.Direction.CCW);

        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) rotation, (float) centerX, (float) centerY);
            path.transform(matrix);
        }

        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    /**
     * Vertical strokeColor line through the canvas centre, heightNumber times 100 pixels long; 3
     * draws from 150 above the centre to 150 below it.
     */
    public static Bitmap drawVerticalLine(int strokeWidth, int heightNumber) {
        int centerX = (width / 2);
        int centerY = (height / 2);
        Bitmap canvasBmp;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        int heightNum = heightNumber * 100;
        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);

        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth((float) strokeWidth);
        canvas.drawLine((float) centerX, (float) (centerY - (heightNum / 2)), (float) centerX, (float) (centerY + (heightNum / 2)), paint);

        return canvasBmp;
    }

    /**
     * Rectangle in strokeColor about the shifted centre, 2 times size tall and widthRatio / 10
     * times 2 times size wide. widthRatio 10 gives a square of side 2 times size, and widthRatio 5
     * a rectangle half as wide. rotation in degrees turns it about the same centre, cornerRadius
     * rounds its corners, and strokeWidth 0 fills it.
     */
    public static Bitmap drawSquare(int offsetX, int offsetY, int strokeWidth, int size, int widthRatio, int rotation, int cornerRadius) {
        int w = ((width / 2) + offsetX);
        int h = ((height / 2) + offsetY);
        Bitmap canvasBmp;
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }
        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);
        if (strokeWidth != 0) {
            paint.setStyle(Style.STROKE);
        }
        paint.setStrokeWidth((float) strokeWidth);

        if (cornerRadius != 0) {
            paint.setPathEffect(new CornerPathEffect((float) cornerRadius));
        }

        Path path = new Path();
        path.reset();
        float centerX = w;
        float side = size;
        // halfSpan is half the width; halfSide equals size, so the height is always twice size.
        float halfSpan = widthRatio / 10.0f * side;
        float left = centerX - halfSpan;
        float centerY = h;
        float halfSide = side * 1.0f;
        float top = centerY - halfSide;
        path.moveTo(left, top);
        float right = halfSpan + centerX;
        path.lineTo(right, top);
        float bottom = halfSide + centerY;
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.close();

        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) rotation, centerX, centerY);
            path.transform(matrix);
        }

        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    /**
     * One cubic curve in strokeColor across the canvas: startXY 0 runs from the top edge to the
     * bottom edge, 1 from the left edge to the right edge, and other values draw nothing.
     * DiscretePathEffect cuts the curve into pieces about segments pixels long and displaces each
     * by up to deviation pixels, giving a jagged stroke.
     */
    public static Bitmap drawRandomCurve(int strokeWidth, int startXY, int segments, int deviation, boolean recompute) {
        Bitmap canvasBmp;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setPathEffect(new DiscretePathEffect((float) segments, (float) deviation));
        paint.setColor(strokeColor);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth((float) strokeWidth);

        // Fresh random points are chosen only when recompute is true. Otherwise the static points
        // from the last recompute are reused, which keeps the same curve while the stroke settings
        // change. Only one coordinate of each end point is read: startX and endX for case 0,
        // startY and endY for case 1.
        if (recompute) {
            Random random = new Random();
            startY = random.nextInt(height);
            startX = random.nextInt(width);
            endY = random.nextInt(height);
            endX = random.nextInt(width);
            ctrl1Y = random.nextInt(height);
            ctrl1X = random.nextInt(width);
            ctrl2Y = random.nextInt(height);
            ctrl2X = random.nextInt(width);
        }

        Path path = new Path();
        path.reset();
        switch (startXY) {
            case 0:
                path.moveTo((float) startX, 0f);
                path.cubicTo((float) ctrl1X, (float) ctrl1Y, (float) ctrl2X, (float) ctrl2Y, (float) endX, (float) height);
                break;

            case 1:
                path.moveTo(0f, (float) startY);
                path.cubicTo((float) ctrl1X, (float) ctrl1Y, (float) ctrl2X, (float) ctrl2Y, (float) width, (float) endY);
                break;
        }
        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    /**
     * Draws text in strokeColor about the shifted centre, rotated by degree and optionally
     * mirrored left to right. With outline set, a filled box in strokeColor is drawn first and the
     * letters are cleared out of it, leaving transparent text in a solid box. widthNumber picks
     * the alignment: 0 left, 2 right, anything else centre. Text containing the system line
     * separator is drawn as several lines.
     */
    public static Bitmap drawText(String text, int offsetX, int offsetY, int textSize, Typeface typeface, int strokeWidth, int degree, int widthNumber, boolean mirror, boolean outline) {
        String lineSeparator = System.getProperty("line.separator");
        int w = (width / 2) + offsetX;
        int h = (height / 2) + offsetY;

        Bitmap canvasBmp;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Paint outlinePaint = new Paint();
        outlinePaint.setColor(strokeColor);
        Canvas canvas = new Canvas(canvasBmp);
        Paint textPaint = new Paint();

        if (outline) {
            // CLEAR makes each glyph erase the pixels beneath it, which is how outline mode cuts
            // the letters out of the box.
            textPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
        } else {
            textPaint.setColor(strokeColor);
        }

        textPaint.setTextSize((float) textSize);
        Align align = widthNumber == 0 ? Align.LEFT : widthNumber == 2 ? Align.RIGHT : Align.CENTER;
        textPaint.setTextAlign(align);
        textPaint.setTypeface(typeface);

        if (strokeWidth != 0) {
            textPaint.setStyle(Style.STROKE);
        }
        textPaint.setStrokeWidth((float) strokeWidth);

        ArrayList<String> lines = new ArrayList<>();
        String value = text;
        int lineCount = 0;

        // The text is split at each separator. lineCount ends as the number of separators, so
        // lines holds lineCount + 1 entries. Without a separator, lines stays empty and only value
        // is used.
        if (text.contains(lineSeparator)) {
            while (value.contains(lineSeparator)) {
                lines.add(value.substring(0, value.indexOf(lineSeparator)));
                // The next line starts one character after the start of the separator.
                value = value.substring(value.indexOf(lineSeparator) + 1);
                lineCount++;
            }
            lines.add(value);
        }

        // ascent is negative on Android, so this sum is usually negative: the descent minus the
        // size of the ascent. For example, a value of -70 gives halfLine -35 and a baselineY 35
        // pixels below the centre, which centres a single line vertically.
        float lineHeight = (textPaint.descent() + textPaint.ascent());
        float centerY = h;
        float halfLine = lineHeight / 2.0f;
        int baselineY = (int) (centerY - halfLine);
        // save and the matching restore limit the mirror and the rotation to the drawing done in
        // this call.
        canvas.save();
        if (mirror) {
            // The mirror flips the text left to right about the baseline point. The rotation set
            // after it acts within the mirrored canvas, so a positive degree turns the visible
            // text the opposite way to the unmirrored case.
            canvas.scale(-1.0f, 1.0f, (float) w, (float) baselineY);
        }
        Rect textBounds = new Rect();
        float centerX = w;
        canvas.rotate((float) degree, centerX, centerY);

        if (lineCount != 0) {
            // Block height is twice the (usually negative) line height for each line. Example: 3
            // lines with lineHeight -70 give -420, so the first baseline below is h - 105, and
            // each later one moves 140 pixels down, to h + 35 and then h + 175.
            int totalTextHeight = (lineCount + 1) * (int) lineHeight * 2;
            int lineIndex;

            if (outline) {
                int maxLineWidth = 0;
                // The box width comes from the widest line as measured by getTextBounds, plus 10
                // pixels on each side.
                for (int index = 0; index <= lineCount; index++) {
                    textPaint.getTextBounds(lines.get(index), 0, lines.get(index).length(), textBounds);
                    if (textBounds.width() > maxLineWidth) {
                        maxLineWidth = textBounds.width();
                    }
                }
                int halfMax = maxLineWidth / 2;
                int left = w - halfMax - 10;
                int totalHalfHeight = totalTextHeight / 2;
                int right = halfMax + w + 10;
                canvas.drawRect(left, h - totalHalfHeight - 10, right, totalHalfHeight + h + 10, outlinePaint);

                // The x position moves to the box edge that matches the alignment: the left edge
                // for left, the right edge for right, the centre for centred text.
                if (widthNumber != 0) {
                    left = widthNumber == 2 ? right : w;
                }
                int lineY = (int) (totalTextHeight / 2 + h - lineHeight - halfLine);
                // After this loop lineIndex is lineCount + 1, so the shared loop below draws
                // nothing more for outline text. Without outline, lineIndex starts at 0 and that
                // loop draws every line at the centre x.
                for (lineIndex = 0; lineIndex <= lineCount; lineIndex++) {
                    float y = lineY;
                    canvas.drawText(lines.get(lineIndex), (float) left, y, textPaint);
                    lineY = (int) (y - lineHeight * 2.0f);
                }
            } else {
                lineIndex = 0;
            }
            int lineY = (int) (totalTextHeight / 2 + h - lineHeight - halfLine);
            while (lineIndex <= lineCount) {
                canvas.drawText(lines.get(lineIndex), centerX, lineY, textPaint);
                lineY = (int) (lineY - lineHeight * 2.0f);
                lineIndex++;
            }
        } else {
            textPaint.getTextBounds(value, 0, value.length(), textBounds);
            if (outline) {
                // Single-line box: the text width plus 10 pixels on each side, and the text height
                // divided by 1.5 above and below the centre plus 10. Bounds of 300x90 give a box
                // from w - 160 to w + 160 and from h - 70 to h + 70.
                int textHeight = (int) (((double) textBounds.height()) / 1.5d);
                Rect box = new Rect(w - (textBounds.width() / 2) - 10, h - textHeight - 10, (textBounds.width() / 2) + w + 10, h + textHeight + 10);
                canvas.drawRect(box, outlinePaint);
                int left;
                if (widthNumber == 0) {
                    left = (w - (textBounds.width() / 2)) - 10;
                } else if (widthNumber == 2) {
                    left = ((textBounds.width() / 2) + w) + 10;
                } else {
                    left = w;
                }
                // centerX becomes the box edge that matches the alignment, so the cleared text
                // lines up with the box.
                centerX = left;
            }
            canvas.drawText(value, centerX, (float) baselineY, textPaint);
        }
        canvas.restore();
        return canvasBmp;
    }

    /**
     * Returns a new bitmap holding the whole input rotated by rotationAngle degrees. createBitmap
     * sizes the result to the rotated bounds, so a 90-degree turn of 400x300 gives 300x400, and
     * filtering smooths the resampled pixels. The shared width and height are not used.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotationAngle) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotationAngle);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Copies bitmap onto a canvas-sized bitmap and tints all of it: type 0 with the single colour
     * color0, 1 with a radial gradient, 2 with a linear one, 3 with a sweep. mode 1 combines with
     * DARKEN and any other value with SCREEN, so the tint either darkens or lightens the picture.
     */
    public static Bitmap applyRadialGradient(Bitmap bitmap, int mode, int color0, int color1, int type, int position) {
        Bitmap canvasBmp;

        int halfWidth = width / 2;
        int halfHeight = height / 2;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }

        Paint paint = new Paint();
        Canvas canvas = new Canvas(canvasBmp);
        canvas.drawBitmap(bitmap, 0f, 0f, null);

        if (type == 0) {
            canvas.drawColor(color0, mode == 1 ? Mode.DARKEN : Mode.SCREEN);
        } else {
            if (type == 1) {
                // The radius is the shorter canvas side measured from the centre, so color1 is
                // reached at that distance and CLAMP holds it beyond; on 1920x1080 the radius is
                // 1080.
                if (width > height) {
                    paint.setShader(new RadialGradient((float) halfWidth, (float) halfHeight, (float) height, color0, color1, Shader.TileMode.CLAMP));
                } else {
                    paint.setShader(new RadialGradient((float) halfWidth, (float) halfHeight, (float) width, color0, color1, Shader.TileMode.CLAMP));
                }
            }
            if (type == 2) { // linear, turned by position eighths of a turn
                // Example: position 2 gives 90 degrees, dx 0 and dy halfHeight, so color0 sits at
                // the top centre and color1 at the bottom centre; position 0 runs left to right.
                // For multiples of 90 degrees the gradient ends touch the canvas edges.
                double angle = Math.toRadians(position * 45);
                float dx = (float) (Math.cos(angle) * halfWidth);
                float dy = (float) (Math.sin(angle) * halfHeight);
                paint.setShader(new LinearGradient(halfWidth - dx, halfHeight - dy, halfWidth + dx, halfHeight + dy, color0, color1, Shader.TileMode.CLAMP));
            }
            if (type == 3) { // sweep around the centre, turned by position eighths of a turn
                // Colours run color0 to color1 and back to color0 around the full circle, so the
                // start of the sweep shows no hard seam; the local matrix turns that start by
                // position times 45 degrees.
                Shader sweep = new SweepGradient((float) halfWidth, (float) halfHeight, new int[]{color0, color1, color0}, null);
                Matrix turn = new Matrix();
                turn.setRotate(position * 45, halfWidth, halfHeight);
                sweep.setLocalMatrix(turn);
                paint.setShader(sweep);
            }
            if (mode == 1) {
                paint.setXfermode(new PorterDuffXfermode(Mode.DARKEN));
            } else {
                paint.setXfermode(new PorterDuffXfermode(Mode.SCREEN));
            }

            // drawPaint covers the whole canvas with the shader, blended onto the copied picture
            // by the chosen mode.
            canvas.drawPaint(paint);
            paint.reset();
        }

        return canvasBmp;
    }

    /**
     * Keeps mask only where the colour-filtered pureBitmap does not become bColor, then hands the
     * result to composeWithBackground with opacity. The local maskBitmap shadows the static field,
     * so this method leaves the shared mask alone while composeWithBackground still reads the
     * field.
     */
    public static Bitmap createMaskedBitmap(Bitmap pureBitmap, Bitmap mask, boolean isInverted, int opacity) {
        Bitmap canvasBmp;
        Bitmap maskBitmap;
        Bitmap maskedBitmap;
        int backColor = Color.BLACK;
        int bColor = backColor;
        if (isInverted) {
            bColor = Color.WHITE;
        }
        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns the picture grey, and the second matrix is concatenated after it, so
        // both act in one filter pass.
        colorMatrix.setSaturation(0.0f);
        colorMatrix.postConcat(new ColorMatrix(new float[]{255.0f, 0.0f, 0.0f, 1.0f, -32640.0f, 0.0f, 255.0f, 0.0f, 1.0f, -32640.0f, 0.0f, 0.0f, 255.0f, 1.0f, -32640.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(pureBitmap, 0f, 0f, paint);
        paint.reset();
        // Pixel arrays hold width times height ints in row order with stride width; a 1080x1920
        // canvas needs about 2.07 million ints, roughly 8 MB per array.
        int[] canvasPixels = new int[(height * width)];
        canvasBmp.getPixels(canvasPixels, 0, width, 0, 0, width, height);
        maskBitmap.setPixels(canvasPixels, 0, width, 0, 0, width, height);
        // Pixels exactly equal to bColor (opaque black, or opaque white when isInverted) become 0,
        // fully transparent; every other pixel keeps its colour and its alpha.
        for (int i = 0; i < height * width; i++) {
            if (canvasPixels[i] == bColor) {
                canvasPixels[i] = Color.alpha(0);
            }
        }

        maskBitmap.setPixels(canvasPixels, 0, width, 0, 0, width, height);
        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(mask, 0f, 0f, null);
        // DST_IN keeps the destination, here mask, only where the drawn layer has alpha and scales
        // it by that alpha, so cleared pixels remove the mask there.
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(maskBitmap, 0f, 0f, paint);
        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Returns a blank canvas-sized bitmap, or null when allocation throws anything other than
     * OutOfMemoryError.
     */
    public static Bitmap createBlankBitmap(int opacity, int depth) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }
        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        return maskedBitmap;
    }

    /**
     * Builds a mask from runs in the grey picture. Scanning pixels in row order, a pixel that
     * starts a new grey value becomes white and a pixel repeating the last new value becomes
     * black. Pixels matching backgroundColor are then made transparent, and mask is kept only
     * where the result is opaque, before composeWithBackground applies opacity and the background.
     */
    @SuppressLint("Range")
    public static Bitmap extractColorMask(Bitmap bitmap, Bitmap mask, boolean isInverted, int opacity) {
        Bitmap canvasBmp;
        Bitmap maskBitmap;
        Bitmap maskedBitmap;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        // Without inversion, white run starts turn transparent and repeated pixels keep the mask
        // visible; isInverted swaps the two.
        int backgroundColor = isInverted ? Color.BLACK : Color.WHITE;
        Canvas canvas = new Canvas(canvasBmp);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        int[] canvasPixels = new int[(height * width)];
        canvasBmp.getPixels(canvasPixels, 0, width, 0, 0, width, height);
        maskBitmap.setPixels(canvasPixels, 0, width, 0, 0, width, height);
        // Start values lie outside 0..255, so the first pixel always counts as a change
        int oldRed = Color.RED;
        int oldGreen = Color.GREEN;
        int oldBlue = Color.BLUE;
        for (int i = 0; i < height * width; i++) {
            // The comparison is against the colour stored at the last change, not the previous
            // pixel. Greys 10, 10, 10, 20, 20 map to white, black, black, white, black. The scan
            // runs on across row ends, so the first pixel of a row is compared with the end of the
            // previous row.
            if (oldRed == Color.red(canvasPixels[i]) && oldGreen == Color.green(canvasPixels[i]) && oldBlue == Color.blue(canvasPixels[i])) {
                canvasPixels[i] = Color.BLACK;
            } else {
                oldRed = Color.red(canvasPixels[i]);
                oldGreen = Color.green(canvasPixels[i]);
                oldBlue = Color.blue(canvasPixels[i]);
                canvasPixels[i] = Color.WHITE;
            }
        }

        maskBitmap.setPixels(canvasPixels, 0, width, 0, 0, width, height);
        paint.reset();
        int[] maskPixels = new int[(height * width)];
        maskBitmap.getPixels(maskPixels, 0, width, 0, 0, width, height);
        canvasBmp.setPixels(maskPixels, 0, width, 0, 0, width, height);
        for (int i2 = 0; i2 < height * width; i2++) {
            if (maskPixels[i2] == backgroundColor) {
                maskPixels[i2] = Color.alpha(0);
            }
        }
        // The cleared pixels written here become the alpha source for the DST_IN step below.
        canvasBmp.setPixels(maskPixels, 0, width, 0, 0, width, canvasBmp.getHeight());
        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(mask, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);
        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Fades imageBitmap to opacity, shifts it 20 pixels in direction and screens it over
     * selectionBitmap. It does not call composeWithBackground and leaves resultBitmap unchanged.
     */
    public static Bitmap applyAlphaBlend(Bitmap imageBitmap, Bitmap selectionBitmap, int opacity, int direction) {
        Bitmap canvasBmp;
        Bitmap maskBitmap;
        Bitmap maskedBitmap;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        // 1 - left, 2 - up, 3 - right, 4 - down
        int offsetX = 20;
        int offsetY = 0;
        // Resolved offsets: 1 gives (-20, 0), 2 gives (0, -20), 3 keeps (20, 0), 4 gives (0, 20),
        // and any other direction (0, 0).
        if (direction == 1) {
            offsetX = -20;
        } else if (direction == 2) {
            offsetX = 0;
            offsetY = -20;
        } else if (direction != 3) {
            offsetX = 0;
            if (direction == 4) {
                offsetY = 20;
            }
        }

        new Canvas(canvasBmp).drawColor(Color.BLACK);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(maskBitmap);
        canvas.drawBitmap(imageBitmap, 0f, 0f, null);
        // DST_IN with an opaque black layer drawn at alpha opacity multiplies the alpha of the
        // image by opacity / 255, so 128 roughly halves it; colours are untouched.
        paint.setAlpha(opacity);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        canvas.drawBitmap(canvasBmp, 0f, 0f, paint);
        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(selectionBitmap, 0f, 0f, null);
        // SCREEN only lightens, so the shifted copy brightens the selection where they overlap,
        // and darker parts of the copy change it less.
        paint.setXfermode(new PorterDuffXfermode(Mode.SCREEN));
        maskedCanvas.drawBitmap(maskBitmap, (float) offsetX, (float) offsetY, paint);
        return maskedBitmap;
    }

    /**
     * Masks bitmap with a fully opaque layer, which leaves its pixels as they are, so the effect
     * is to redraw bitmap at canvas size and pass it through composeWithBackground with opacity.
     */
    public static Bitmap applySelfMask(Bitmap bitmap, int opacity) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas maskCanvas = new Canvas(canvasBmp);
        maskCanvas.drawColor(Color.BLACK);
        Paint paint = new Paint();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);
        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Keeps imageBitmap only along 3-pixel stripes laid out as in drawGrid. Even positions give
     * stripes from left to right spread by step; odd positions give stripes from top to bottom
     * spread by decrement. Everything between the stripes becomes transparent before
     * composeWithBackground.
     */
    public static Bitmap applyStripeMask(Bitmap imageBitmap, int opacity, int position, int step, int decrement) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(3.0f);
        paint.setColor(Color.BLACK);

        int startSpacing = 15;
        int endSpacing = 15;

        Path path = new Path();
        path.reset();
        int index;

        if (position % 2 == 0) {
            if (step > 0) {
                startSpacing = 15 * ((step / 100) + 1);
            } else if (step < 0) {
                endSpacing = 15 * (1 + ((-step) / 100));
            }
            for (index = 0; index < height; index++) {
                path.moveTo(0.0f, (float) (startSpacing * index));
                path.lineTo((float) width, (float) (endSpacing * index));
            }
        } else {
            if (decrement > 0) {
                startSpacing = 15 * ((decrement / 100) + 1);
            } else if (decrement < 0) {
                endSpacing = 15 * (1 + ((-decrement) / 100));
            }
            for (index = 0; index < width; index++) {
                path.moveTo((float) (startSpacing * index), 0.0f);
                path.lineTo((float) (endSpacing * index), (float) height);
            }
        }

        canvas.drawPath(path, paint);
        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(imageBitmap, 0.0f, 0.0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        // Black only makes the stripes opaque; DST_IN reads their alpha, not their colour.
        maskedCanvas.drawBitmap(canvasBmp, 0.0f, 0.0f, paint);
        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Keeps bitmap only under bars of random length that reach in from one edge, laid out as in
     * drawLinePattern, then passes the result through composeWithBackground. linePos is the bar
     * thickness and space the gap between bars; amountX and amountY lengthen or shorten the bars.
     */
    public static Bitmap drawBlurredLines(Bitmap bitmap, int linePos, int dir, int amountX, int amountY, int space, boolean isInverted, int blur, int opacity) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;
        int halfWidth = width / 2;
        int halfHeight = height / 2;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();

        // Inverted masks start fully white and cut the shape out with CLEAR, so the picture
        // survives everywhere except under the bars, and blur is applied there only when blurMode
        // is 1 (NORMAL). Otherwise the bars themselves are the opaque mask, and any nonzero blur
        // uses the selected mode, softening the mask edge.
        if (isInverted) {
            canvas.drawColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            if (blur != 0 && blurMode == 1) {
                paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[1]));
            }
        } else if (blur != 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[blurMode]));
        }
        paint.setColor(Color.BLACK);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth((float) linePos);

        Random random = new Random();

        Path path = new Path();
        path.reset();
        int index;

        switch (dir) {
            case 0 :
                for (index = 0; index < width; index++) {
                    path.moveTo((float) ((space + linePos) * index), (float) height);
                    // Each bar in case 0 rises from the bottom by a random amount below half the
                    // height, shortened by amountY. random.nextInt needs halfHeight above 0, that
                    // is a height of at least 2.
                    path.lineTo((float) ((space + linePos) * index), (float) (height - random.nextInt(halfHeight) + amountY));
                }
                break;

            case 1 :
                for (index = 0; index < height; index++) {
                    path.moveTo(0f, (float) ((space + linePos) * index));
                    path.lineTo((float) (random.nextInt(halfWidth) + amountX), (float) ((space + linePos) * index));
                }
                break;

            case 2 :
                for (index = 0; index < width; index++) {
                    path.moveTo((float) ((space + linePos) * index), 0f);
                    path.lineTo((float) ((space + linePos) * index), (float) (random.nextInt(halfHeight) + amountY));
                }
                break;

            case 3 :
                for (index = 0; index < height; index++) {
                    path.moveTo((float) width, (float) ((space + linePos) * index));
                    path.lineTo((float) ((width - random.nextInt(halfWidth)) + amountX), (float) ((space + linePos) * index));
                }
                break;
            default :
                break;
        }

        canvas.drawPath(path, paint);
        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        // DST_IN keeps the picture where the mask has alpha and scales it by that alpha, so
        // blurred edges fade the picture out gradually.
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);
        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Uses the rectangle of drawRectangle, inset size pixels from each edge and rotated about the
     * shifted centre, as a mask over bitmap, with the inversion and blur rules of
     * drawBlurredLines.
     */
    public static Bitmap drawBlurredSquare(Bitmap bitmap, int offsetX, int offsetY, int strokeWidth, int size, int rotation, boolean isInverted, int blur, int opacity, int cornerRadius) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        int w = ((width / 2) + offsetX);
        int h = ((height / 2) + offsetY);

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();

        if (isInverted) {
            canvas.drawColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            if (blur != 0 && blurMode == 1) {
                paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[1]));
            }
        } else if (blur != 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[blurMode]));
        }
        paint.setColor(Color.BLACK);

        if (strokeWidth != 0) {
            paint.setStyle(Style.STROKE);
        }
        paint.setStrokeWidth((float) strokeWidth);

        if (cornerRadius != 0) {
            paint.setPathEffect(new CornerPathEffect((float) cornerRadius));
        }

        Path path = new Path();
        path.reset();
        path.moveTo((float) size, (float) size);
        path.lineTo((float) (width - size), (float) size);
        path.lineTo((float) (width - size), (float) (height - size));
        path.lineTo((float) size, (float) (height - size));
        path.close();

        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) rotation, (float) w, (float) h);
            path.transform(matrix);
        }

        canvas.drawPath(path, paint);
        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);
        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Uses the four-curve outline of drawDrop, not the one of drawHeart, as a mask over bitmap,
     * with the inversion and blur rules of drawBlurredLines; offsets, size, rotation and
     * strokeWidth act as in drawDrop.
     */
    public static Bitmap drawBlurredHeart(Bitmap bitmap, int offsetX, int offsetY, int strokeWidth, int size, int rotation, boolean isInverted, int blur, int opacity) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        int w = ((width / 2) + offsetX);
        int h = ((height / 2) + offsetY);

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();

        if (isInverted) {
            canvas.drawColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            if (blur != 0 && blurMode == 1) {
                paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[1]));
            }
        } else if (blur != 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[blurMode]));
        }
        paint.setColor(Color.BLACK);
        if (strokeWidth != 0) {
            paint.setStyle(Style.STROKE);
        }
        paint.setStrokeWidth((float) strokeWidth);

        Path path = new Path();
        path.reset();
        float centerX = w;
        float centerY = h;
        float scale = size;
        float sideDx = 2.0f * scale;
        float bottomY = centerY + sideDx;
        path.moveTo(centerX, bottomY);
        float ctrlDx = 2.2f * scale;
        float ctrlY = 1.0f * scale + centerY;
        float sideY = centerY - 0.8f * scale;
        path.quadTo(centerX - ctrlDx, ctrlY, centerX - sideDx, sideY);
        float topCtrlDx = 1.6f * scale;
        float topCtrlY = centerY - 2.5f * scale;
        path.quadTo(centerX - topCtrlDx, topCtrlY, centerX, centerY - scale * 1.45f);
        path.quadTo(topCtrlDx + centerX, topCtrlY, sideDx + centerX, sideY);
        path.quadTo(ctrlDx + centerX, ctrlY, centerX, bottomY);
        path.close();

        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) rotation, centerX, centerY);
            path.transform(matrix);
        }

        canvas.drawPath(path, paint);
        paint.reset();

        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);
        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Uses the side fill of drawQuarterFill as a mask over bitmap. There is no inversion here, and
     * a nonzero blur always uses the mode chosen by blurMode. Positions other than 1, 3, 5 and 7
     * give an empty mask, so nothing of bitmap remains before compositing.
     */
    public static Bitmap drawBlurredCorner(Bitmap bitmap, int position, int interval, int heightNumber, int blur, int opacity) {
        // 1 - left part
        // 3 - top part
        // 5 - right part
        // 7 - bottom part
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        int halfW = width / 2;
        int halfH = height / 2;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        if (blur != 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[blurMode]));
        }

        Path path = new Path();
        path.reset();

        if (position == 1) {
            path.moveTo(0f, 0f);
            path.lineTo((float) (halfW + interval), 0f);
            path.lineTo((float) (halfW + interval), (float) height);
            path.lineTo(0f, (float) height);

        } else if (position == 3) {
            path.moveTo(0f, 0f);
            path.lineTo((float) width, 0f);
            path.lineTo((float) width, (float) (halfH + heightNumber));
            path.lineTo(0f, (float) (halfH + heightNumber));

        } else if (position == 5) {
            path.moveTo((float) (halfW + interval), 0f);
            path.lineTo((float) (halfW + interval), (float) height);
            path.lineTo((float) width, (float) height);
            path.lineTo((float) width, 0f);

        } else if (position == 7) {
            path.moveTo(0f, (float) (halfH + heightNumber));
            path.lineTo((float) width, (float) (halfH + heightNumber));
            path.lineTo((float) width, (float) height);
            path.lineTo(0f, (float) height);
        }

        path.close();
        canvas.drawPath(path, paint);
        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);
        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    // position - 0,1,2,3,13,24,123,134,1234
    public static Bitmap drawBlurredCross(Bitmap bitmap, int strokeWidth, int position, int rotation, boolean isInverted, int blur, int opacity) {

        // Masks bitmap with the line layout of drawCrossLines, with rotation in the role of
        // heightNumber, and with the inversion and blur rules of drawBlurredLines. The same
        // rotation rule applies, so only codes 0 and 2 are turned.
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        int halfW = width / 2;
        int halfH = height / 2;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();

        if (isInverted) {
            canvas.drawColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            if (blur != 0 && blurMode == 1) {
                paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[1]));
            }
        } else if (blur != 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[blurMode]));
        }
        paint.setColor(Color.BLACK);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth((float) strokeWidth);

        Path path = new Path();
        path.reset();

        if (position == 0 || position == 13 || position == 123 || position == 134 || position == 1234) {
            path.moveTo(0f, 0f);
            path.lineTo((float) width, (float) height);
        }

        if (position == 1 || position == 24 || position == 123 || position == 1234) {
            path.moveTo((float) halfW, 0f);
            path.lineTo((float) halfW, (float) height);
        }

        if (position == 2 || position == 13 || position == 123  || position == 134 || position == 1234) {
            path.moveTo((float) width, 0f);
            path.lineTo(0f, (float) height);
        }

        if (position == 3 || position == 24 || position == 134 || position == 1234) {
            path.moveTo(0f, (float) halfH);
            path.lineTo((float) width, (float) halfH);
        }

        if ((rotation != 0 && position == 0) || position == 2) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) rotation, (float) halfW, (float) halfH);
            path.transform(matrix);
        }

        canvas.drawPath(path, paint);
        paint.reset();

        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);

        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Masks bitmap with the repeated lines of drawRepeatedLines, drawn in black with the inversion
     * and blur rules of drawBlurredLines. Step and alternating placement are computed the same
     * way, so the copies fan out from the first line.
     */
    public static Bitmap drawBlurredRepeat(Bitmap bitmap, int spacerX, int spacerY, int strokeWidth, int position, int amount, int heightNumber, boolean isInverted, int blur, int opacity) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        int halfW = width / 2;
        int halfH = height / 2;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();

        if (isInverted) {
            canvas.drawColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            if (blur != 0 && blurMode == 1) {
                paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[1]));
            }
        } else if (blur != 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[blurMode]));
        }
        paint.setColor(Color.BLACK);
        paint.setStyle(Style.STROKE);
        float lineWidth = strokeWidth;
        paint.setStrokeWidth(lineWidth);

        Path path = new Path();
        path.reset();

        float z = (heightNumber / 10.0f + 1.0f) * lineWidth;
        float x;
        float y;

        if (position == 0) {
            path.moveTo(0f, 0f);
            path.lineTo((float) width, (float) height);
            x = -z;
            y = z;
        } else {
            x = 0f;
            y = 0f;
        }

        if (position == 1) {
            float lineX = halfW + spacerX;
            path.moveTo(lineX, 0f);
            path.lineTo(lineX, (float) height);
            x = z;
        }

        if (position == 2) {
            path.moveTo((float) width, 0f);
            path.lineTo(0f, (float) height);
            x = z;
            y = x;
        }

        if (position == 3) {
            float lineY = halfH + spacerY;
            path.moveTo(0f, lineY);
            path.lineTo((float) width, lineY);
        } else {
            z = y;
        }

        canvas.drawPath(path, paint);

        if (amount != 1) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(x, z);
            boolean increase = true;

            for (int i = 0; i < amount; i++) {
                if (increase) {
                    float factor = i;
                    matrix.setTranslate(factor * x, factor * z);
                    increase = false;
                } else {
                    float factor = -i;
                    matrix.setTranslate(factor * x, factor * z);
                    increase = true;
                }
                path.transform(matrix);
                canvas.drawPath(path, paint);
            }
        }

        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);

        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Masks bitmap with the zig-zag of drawWave. All geometry, including the factor that grows
     * toward the centre and shrinks after it, matches that method, while inversion and blur follow
     * drawBlurredLines.
     */
    public static Bitmap drawBlurredWave(Bitmap bitmap, int hPosition, int heightNumber, int waveHeight, int strokeWidth, int amount, float lineLength, int position, int blur, int opacity, int cornerRadius, boolean isInverted) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth((float) (strokeWidth / 3));

        if (isInverted) {
            canvas.drawColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));

            if (blur != 0 && blurMode == 1) {
                paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[1]));
            }
        } else if (blur != 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[blurMode]));
        }

        if (cornerRadius != 0) {
            paint.setPathEffect(new CornerPathEffect((float) cornerRadius));
        }

        Path path = new Path();
        path.reset();

        float count = lineLength / 100f;
        float divisions = (float) (amount + 2);
        int centerX = width / 2 + hPosition;
        int centerY = height / 2 + heightNumber;
        float stepX = width / divisions;
        float stepY = height / divisions;
        float amplitude = waveHeight;
        float increment = (1.0f - count) / (divisions / 2.0f);

        switch (position) {
            case 0 : {
                float base = centerY;
                path.moveTo(-stepX, base - amplitude * count);
                // index and pos are local to each case here but start at the same values as in
                // drawWave, so the vertices match.
                int index = 0;
                float pos = 0f;
                while (pos < width + stepX + 10.0f) {
                    pos = index * stepX;
                    count = pos < centerX ? count + increment : count - increment;
                    float offset = amplitude * count;
                    path.lineTo(pos, index % 2 == 0 ? offset + base : base - offset);
                    index++;
                }
                break;
            }

            case 1 : {
                float base = centerX;
                path.moveTo(base - amplitude * count, -stepY);
                int index = 0;
                float pos = 0f;
                while (pos < height + stepY + 10.0f) {
                    pos = index * stepY;
                    count = pos < centerY ? count + increment : count - increment;
                    float offset = amplitude * count;
                    path.lineTo(index % 2 == 0 ? offset + base : base - offset, pos);
                    index++;
                }
                break;
            }

            case 2 : {
                float base = centerY;
                path.moveTo(-stepX, amplitude * count + base);
                int index = 0;
                float pos = 0f;
                while (pos < width + stepX + 10.0f) {
                    pos = index * stepX;
                    count = pos < centerX ? count + increment : count - increment;
                    float offset = amplitude * count;
                    path.lineTo(pos, index % 2 != 0 ? offset + base : base - offset);
                    index++;
                }
                break;
            }

            case 3 : {
                float base = centerX;
                path.moveTo(amplitude * count + base, -stepY);
                int index = 0;
                float pos = 0f;
                while (pos < height + stepY + 10.0f) {
                    pos = index * stepY;
                    count = pos < centerY ? count + increment : count - increment;
                    float offset = amplitude * count;
                    path.lineTo(index % 2 != 0 ? offset + base : base - offset, pos);
                    index++;
                }
                break;
            }
            default :
                break;
        }

        canvas.drawPath(path, paint);
        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);
        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Masks bitmap with the ellipse of drawOval, using the same widths; the parameter order
     * differs from drawOval, with amount before rotation here.
     */
    public static Bitmap drawBlurredOval(Bitmap bitmap, int offsetX, int offsetY, int size, int strokeWidth, int amount, int rotation, boolean isInverted, int blur, int opacity) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;
        int w = (width / 2) + offsetX;
        int h = (height / 2) + offsetY;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();

        if (isInverted) {
            canvas.drawColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            if (blur != 0 && blurMode == 1) {
                paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[1]));
            }
        } else if (blur != 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[blurMode]));
        }

        int widthFactor = (amount + 5) / 5;

        paint.setColor(Color.BLACK);

        if (strokeWidth != 0) {
            paint.setStyle(Style.STROKE);
        }

        paint.setStrokeWidth((float) strokeWidth);

        Path path = new Path();

        int halfW = widthFactor * size / 4;
        int halfH = size / 2;
        RectF rectF = new RectF(w - halfW, h - halfH, halfW + w, halfH + h);

        path.addOval(rectF, Path.Direction.CCW);

        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) rotation, (float) w, (float) h);
            path.transform(matrix);
        }

        canvas.drawPath(path, paint);
        paint.reset();

        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);

        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Keeps bitmap only under lineCount parallel straight strokes scattered at random start
     * points, each with random width, alpha and shadow, then applies composeWithBackground.
     * thickness must be positive, because Random.nextInt rejects a bound of 0 or less.
     */
    public static Bitmap drawScribble(Bitmap bitmap, int defSize, int lineCount, int opacity, int thickness, int position, int shadow) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        // Shadows are added only when shadow is at least 3; smaller values divide down to 0 and
        // skip setShadowLayer.
        int shadowRadius = shadow / 3;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Random random = new Random();
        int dx;
        int dy;

        // position fixes the stroke vector in multiples of defSize: 1 points straight down, 4
        // straight right, 2, 3, 5 and 6 slant, and any other value gives (30, 70) times defSize.
        // For example, defSize 2 with position 4 gives strokes 200 pixels long to the right.
        switch (position) {
            case 1 :
                dy = defSize * 100;
                dx = 0;
                break;
            case 2 :
                dx = defSize * 60;
                dy = defSize * 70;
                break;
            case 3 :
                dx = defSize * 60;
                dy = defSize * 40;
                break;
            case 4 :
                dx = defSize * 100;
                dy = 0;
                break;
            case 5 :
                dx = defSize * -60;
                dy = defSize * 40;
                break;
            case 6 :
                dx = defSize * -30;
                dy = defSize * 70;
                break;
            default:
                dx = defSize * 30;
                dy = defSize * 70;
                break;
        }
        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setStyle(Style.STROKE);
        paint.setColor(Color.BLACK);
        for (int i = 0; i < lineCount; i++) {
            paint.setStrokeWidth((float) random.nextInt(thickness));
            // A random alpha from 0 to 254 makes each stroke a partly transparent mask, so
            // overlapping strokes build up alpha and reveal more of the picture.
            paint.setAlpha(random.nextInt(255));
            if (shadowRadius != 0) {
                // The shadow layer stays on the paint for later strokes; each call replaces its
                // radius with a new random one.
                paint.setShadowLayer((float) random.nextInt(shadowRadius), 0f, 0f, Color.BLACK);
            }

            int spaceX = random.nextInt(width);
            int spaceY = random.nextInt(height);

            canvas.drawLine((float) spaceX, (float) spaceY, (float) (spaceX + dx), (float) (spaceY + dy), paint);
        }

        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);

        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Masks bitmap with the rectangle of drawSquare: side gives the half height, widthRatio / 10
     * times side the half width, geometricSize the stroke width (0 fills), and degree the rotation
     * about the shifted centre. Inversion and blur follow drawBlurredLines.
     */
    public static Bitmap drawBlurredRotatedSquare(Bitmap bitmap, int offsetX, int offsetY, int geometricSize, int side, int widthRatio, int degree, boolean isInverted, int blur, int opacity, int cornerRadius) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        int w = ((width / 2) + offsetX);
        int h = ((height / 2) + offsetY);

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();

        if (isInverted) {
            canvas.drawColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            if (blur != 0 && blurMode == 1) {
                paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[1]));
            }
        } else if (blur != 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[blurMode]));
        }
        paint.setColor(Color.BLACK);

        if (geometricSize != 0) {
            paint.setStyle(Style.STROKE);
        }
        paint.setStrokeWidth((float) geometricSize);

        if (cornerRadius != 0) {
            paint.setPathEffect(new CornerPathEffect((float) cornerRadius));
        }

        Path path = new Path();
        path.reset();
        float centerX = w;
        float sideSize = side;
        float halfSpan = widthRatio / 10.0f * sideSize;
        float left = centerX - halfSpan;
        float centerY = h;
        float halfSide = sideSize * 1.0f;
        float top = centerY - halfSide;
        path.moveTo(left, top);
        float right = halfSpan + centerX;
        path.lineTo(right, top);
        float bottom = halfSide + centerY;
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.close();

        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) degree, centerX, centerY);
            path.transform(matrix);
        }

        canvas.drawPath(path, paint);

        paint.reset();

        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);

        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Same zig-zag mask as drawBlurredWave, except that each peak uses a random whole number below
     * waveHeight in place of waveHeight, so peaks vary from vertex to vertex. waveHeight must be
     * positive for Random.nextInt. The start point still uses the full waveHeight.
     */
    public static Bitmap drawNoisyWave(Bitmap bitmap, int hPosition, int heightNumber, int waveHeight, int strokeWidth, int amount, float lineLength, int position, int blur, int opacity, int cornerRadius, boolean isInverted) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap  = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap  = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);

        Paint paint = new Paint();

        paint.setColor(Color.BLACK);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth((float) (strokeWidth / 3));

        if (isInverted) {
            canvas.drawColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            if (blur != 0 && blurMode == 1) {
                paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[1]));
            }
        } else if (blur != 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[blurMode]));
        }

        if (cornerRadius != 0) {
            paint.setPathEffect(new CornerPathEffect((float) cornerRadius));
        }

        Random random = new Random();

        Path path = new Path();
        path.reset();

        float count = lineLength / 100f;
        float divisions = (float) (amount + 2);
        int centerX = width / 2 + hPosition;
        int centerY = height / 2 + heightNumber;
        float stepX = width / divisions;
        float stepY = height / divisions;
        float amplitude = waveHeight;
        float increment = (1.0f - count) / (divisions / 2.0f);

        switch (position) {
            case 0 : {
                float base = centerY;
                path.moveTo(-stepX, base - amplitude * count);
                int index = 0;
                float pos = 0f;
                while (pos < width + stepX + 10.0f) {
                    pos = index * stepX;
                    count = pos < centerX ? count + increment : count - increment;
                    // The growing and shrinking factor still scales the random value, so with
                    // lineLength below 100 the peaks stay small near the ends.
                    float offset = random.nextInt(waveHeight) * count;
                    path.lineTo(pos, index % 2 == 0 ? offset + base : base - offset);
                    index++;
                }
                break;
            }

            case 1 : {
                float base = centerX;
                path.moveTo(base - amplitude * count, -stepY);
                int index = 0;
                float pos = 0f;
                while (pos < height + stepY + 10.0f) {
                    pos = index * stepY;
                    count = pos < centerY ? count + increment : count - increment;
                    float offset = random.nextInt(waveHeight) * count;
                    path.lineTo(index % 2 == 0 ? offset + base : base - offset, pos);
                    index++;
                }
                break;
            }

            case 2 : {
                float base = centerY;
                path.moveTo(-stepX, amplitude * count + base);
                int index = 0;
                float pos = 0f;
                while (pos < width + stepX + 10.0f) {
                    pos = index * stepX;
                    count = pos < centerX ? count + increment : count - increment;
                    float offset = random.nextInt(waveHeight) * count;
                    path.lineTo(pos, index % 2 != 0 ? offset + base : base - offset);
                    index++;
                }
                break;
            }

            case 3 : {
                float base = centerX;
                path.moveTo(amplitude * count + base, -stepY);
                int index = 0;
                float pos = 0f;
                while (pos < height + stepY + 10.0f) {
                    pos = index * stepY;
                    count = pos < centerY ? count + increment : count - increment;
                    float offset = random.nextInt(waveHeight) * count;
                    path.lineTo(index % 2 != 0 ? offset + base : base - offset, pos);
                    index++;
                }
                break;
            }
            default :
                break;
        }

        canvas.drawPath(path, paint);
        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);

        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Keeps bitmap only under shade random strokes. Even-numbered strokes cross from above the top
     * edge to below the bottom edge, odd-numbered ones from left of the left edge to right of the
     * right edge. Each has a random width below strLength, a random alpha, and a random shadow
     * below contrast / 3 when that is nonzero.
     */
    public static Bitmap drawRandomLines(Bitmap bitmap, int shade, int opacity, int strLength, int contrast) {
        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        int range = contrast / 3;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Canvas canvas = new Canvas(canvasBmp);
        Random random = new Random();
        Paint paint = new Paint();
        float lineStartX;
        float lineStartY;
        float lineEndX;
        int lineEndY;

        paint.setStyle(Style.STROKE);
        paint.setColor(Color.BLACK);
        for (int i = 0; i < shade; i++) {
            //setting opacity and giving range to the lines
            paint.setStrokeWidth((float) random.nextInt(strLength));
            paint.setAlpha(random.nextInt(255));
            if (range != 0) {
                paint.setShadowLayer((float) random.nextInt(range), 0f, 0f, Color.BLACK);
            }

            if (i % 2 == 0) {
                lineStartX = (float) random.nextInt(width);
                // The ends lie strLength pixels past the edges, so the stroke ends stay outside
                // the canvas whatever width is chosen.
                lineStartY = (float) (-strLength);
                lineEndX = (float) random.nextInt(width);
                lineEndY = height + strLength;
            } else {
                lineStartX = (float) (-strLength);
                lineStartY = (float) random.nextInt(height);
                lineEndX = (float) (width + strLength);
                lineEndY = random.nextInt(height);
            }

            canvas.drawLine(lineStartX, lineStartY, lineEndX, (float) lineEndY, paint);
        }

        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);

        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Returns a copy of bitmap with its saturation set by the brightness factor: 0 gives grey, 1
     * keeps the colours, and larger values strengthen them. It also sets the shared width and
     * height to the size of the input, which the other methods then use.
     */
    public static Bitmap desaturate(Bitmap bitmap, int brightness) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        Bitmap result;

        try {
            result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            result = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }


        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(brightness);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        return result;
    }

    /**
     * Mask version of drawText: the same line splitting, alignment, mirroring, rotation and box
     * sizes, drawn in black on a mask that then keeps bitmap before composeWithBackground. outline
     * and isInverted together choose whether the box or the letters are kept, as set up below.
     */
    public static Bitmap drawBlurredText(Bitmap bitmap, String text, int offsetX, int offsetY, int textSize, Typeface typeface, int strokeWidth, int degree, int widthNumber, boolean isInverted, int blur, int opacity, boolean mirror, boolean outline) {
        String lineSeparator = System.getProperty("line.separator");
        int w = (width / 2) + offsetX;
        int h = (height / 2) + offsetY;

        Bitmap canvasBmp;
        Bitmap maskedBitmap;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            maskedBitmap  = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
            maskedBitmap  = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }
        Canvas canvas = new Canvas(canvasBmp);

        Paint paint = new Paint();
        Paint boxPaint = new Paint();

        // Outline without inversion: the box is opaque and the letters are cleared from it, so the
        // picture shows in the box around transparent letters. Outline with inversion: the mask
        // starts white, the box is cleared and the letters are drawn opaque inside the hole, so
        // the picture shows outside the box and in the letters.
        if (outline) {
            if (isInverted) {
                canvas.drawColor(Color.WHITE);
                boxPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
                if (blur != 0 && blurMode == 1) {
                    boxPaint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[1]));
                }
            } else {
                if (blur != 0) {
                    float radius = (float) blur;
                    BlurMaskFilter blurMaskFilter = new BlurMaskFilter(radius, blurModes[blurMode]);
                    // OUTER blur would leave the inside of the box transparent, so mode 2 is
                    // replaced by SOLID for the box; modes 0 and 1 are used as chosen.
                    boxPaint.setMaskFilter(blurMode == 2 ? new BlurMaskFilter(radius, blurModes[0]) : blurMaskFilter);
                }
                paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            }
        } else if (isInverted) {
            canvas.drawColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            if (blur != 0 && blurMode == 1) {
                paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[1]));
            }
        } else if (blur != 0) {
            paint.setMaskFilter(new BlurMaskFilter((float) blur, blurModes[blurMode]));
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize((float) textSize);

        Align align = widthNumber == 0 ? Align.LEFT : widthNumber == 2 ? Align.RIGHT : Align.CENTER;
        paint.setTextAlign(align);
        paint.setTypeface(typeface);
        if (strokeWidth != 0) {
            paint.setStyle(Style.STROKE);
        }
        paint.setStrokeWidth((float) strokeWidth);

        ArrayList<String> textArray = new ArrayList<>();
        String value = text;
        int lineCount = 0;

        if (value.contains(lineSeparator)) {
            while (value.contains(lineSeparator)) {
                int indexLineBreak = value.indexOf(lineSeparator);
                textArray.add(value.substring(0, indexLineBreak));
                value = value.substring(indexLineBreak + 1);
                lineCount++;
            }
            textArray.add(value);
        }

        float lineHeight = (paint.descent() + paint.ascent());
        float centerY = h;
        float halfLine = lineHeight / 2.0f;
        int baselineY = (int) (centerY - halfLine);
        canvas.save();

        if (mirror) {
            canvas.scale(-1.0f, 1.0f, (float) w, (float) baselineY);
        }

        Rect textBounds = new Rect();
        canvas.rotate((float) degree, (float) w, centerY);

        if (lineCount != 0) {
            int totalTextHeight = (lineCount + 1) * (int) lineHeight * 2;
            int lineIndex;
            if (outline) {
                int maxTextWidth = 0;
                for (int index = 0; index <= lineCount; index++) {
                    paint.getTextBounds(textArray.get(index), 0, textArray.get(index).length(), textBounds);
                    if (textBounds.width() > maxTextWidth) {
                        maxTextWidth = textBounds.width();
                    }
                }
                int halfW = (maxTextWidth / 2);
                int halfH = (totalTextHeight / 2);
                int right = halfW + w + 10;
                int bottom = halfH + h;
                canvas.drawRect(w - halfW - 10, h - halfH - 10, right, bottom + 10, boxPaint);

                // For left alignment, w becomes the left edge of the box and lineIndex stays 0, so
                // the shared loop below draws the lines. For other alignments this branch draws
                // them itself and leaves lineIndex past lineCount, so the shared loop is skipped.
                if (widthNumber == 0) {
                    w = w - halfW - 10;
                    lineIndex = 0;
                } else {
                    if (widthNumber == 2) {
                        w = right;
                    }
                    // bottom equals totalTextHeight / 2 + h, the same start as the shared loop, so
                    // both routes place the first baseline identically.
                    int lineY = (int) (bottom - lineHeight - halfLine);
                    for (lineIndex = 0; lineIndex <= lineCount; lineIndex++) {
                        float y = lineY;
                        canvas.drawText(textArray.get(lineIndex), (float) w, y, paint);
                        lineY = (int) (y - lineHeight * 2.0f);
                    }
                }
            } else {
                lineIndex = 0;
            }
            int lineY = (int) (totalTextHeight / 2 + h - lineHeight - halfLine);
            while (lineIndex <= lineCount) {
                canvas.drawText(textArray.get(lineIndex), (float) w, lineY, paint);
                lineY = (int) (lineY - lineHeight * 2.0f);
                lineIndex++;
            }
        } else {
            paint.getTextBounds(value, 0, value.length(), textBounds);
            if (outline) {
                Rect textBoundingBox = new Rect();
                textBoundingBox.left = w - (textBounds.width() / 2) - 10;
                textBoundingBox.top = h - ((int) (((double) textBounds.height()) / 1.5d)) - 10;
                textBoundingBox.right = (textBounds.width() / 2) + w + 10;
                textBoundingBox.bottom = h + ((int) (((double) textBounds.height()) / 1.5d)) + 10;
                canvas.drawRect(textBoundingBox, boxPaint);

                // w moves to the box edge that matches the alignment; centred text keeps the
                // centre.
                if (widthNumber == 0) {
                    w = (w - (textBounds.width() / 2)) - 10;
                } else if (widthNumber == 2) {
                    w = ((textBounds.width() / 2) + w) + 10;
                }
            }

            canvas.drawText(value, (float) w, (float) baselineY, paint);
        }
        canvas.restore();
        paint.reset();
        Canvas maskedCanvas = new Canvas(maskedBitmap);
        maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        maskedCanvas.drawBitmap(canvasBmp, 0f, 0f, paint);
        resultBitmap = composeWithBackground(maskedBitmap, opacity);
        return resultBitmap;
    }

    /**
     * Draws effect over original at the origin on a new canvas-sized bitmap. Both are unscaled, so
     * parts beyond width by height are cropped, and the transparent areas of effect show the
     * original.
     */
    public static Bitmap overlay(Bitmap original, Bitmap effect) {
        Bitmap background;

        try {
            background = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            background = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }
        Canvas canvas = new Canvas(background);
        canvas.drawBitmap(original, 0f, 0f, null);
        canvas.drawBitmap(effect, 0f, 0f, null);
        return background;
    }

    // Cuts the stored mask out of the source and draws it over the background with the given alpha.
    public static Bitmap composeWithBackground(Bitmap source, int opacity) {
        // Both working bitmaps are canvas-sized, and source, maskBitmap and backgroundBitmap are
        // all drawn into them at the origin, unscaled.
        Bitmap maskedBitmap;
        Bitmap flattenedBitmap;
        try {
            maskedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            flattenedBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            maskedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
            flattenedBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }

        Paint paint = new Paint();
        Canvas canvas = new Canvas(maskedBitmap);

        // DST_OUT removes source where maskBitmap has alpha, in proportion to it; an RGB_565 mask
        // has no alpha channel, so it removes all of source.
        if (maskBitmap != null) {
            canvas.drawBitmap(source, 0f, 0f, null);
            paint.setXfermode(new PorterDuffXfermode(Mode.DST_OUT));
            canvas.drawBitmap(maskBitmap, 0f, 0f, paint);
            // reset drops the xfermode, so the final draw below blends normally, with only the
            // opacity alpha set.
            paint.reset();
            source = maskedBitmap;
        }

        Canvas flattenedCanvas = new Canvas(flattenedBitmap);
        if (backgroundBitmap != null) {
            flattenedCanvas.drawBitmap(backgroundBitmap, 0f, 0f, null);
        }
        // opacity acts as a 0..255 alpha: 255 draws source fully over the background, 128 about
        // half, 0 leaves only the background.
        paint.setAlpha(opacity);
        flattenedCanvas.drawBitmap(source, 0f, 0f, paint);
        return flattenedBitmap;
    }

    /**
     * White 3-pixel lines in two families, one running from the left edge to the right and one
     * from the top to the bottom. position skews both by spacing one end of each line wider than
     * the other. Lines start at index 1, so none lies on the top or left edge.
     */
    public static Bitmap drawGridLines(int spacing, int position) {
        Bitmap canvasBmp;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }
        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0f);
        paint.setColor(Color.WHITE);

        int spacer = spacing;
        int columnSpacer;
        Path path = new Path();
        path.reset();
        int side;

        // Example with spacing 20: position 150 gives spacer 40 and columnSpacer 20, and position
        // -150 gives spacer 20 and columnSpacer 40. Values from -99 to 99 keep both at 20, and the
        // lines form a square grid.
        if (position > 0) {
            columnSpacer = spacing;
            spacer = (spacing * ((position / 100) + 1));
        } else if (position < 0) {
            columnSpacer = (spacing * (1 + ((-position) / 100)));
        } else {
            columnSpacer = spacing;
        }

        // Both loops run height or width times regardless of spacing, so most lines fall off the
        // canvas and are clipped; spacing 0 stacks every line on the top and left edges.
        for (side = 1; side < height; side++) {
            path.moveTo(0f, (float) (spacer * side));
            path.lineTo((float) width, (float) (columnSpacer * side));
        }

        for (side = 1; side < width; side++) {
            path.moveTo((float) (columnSpacer * side), 0f);
            path.lineTo((float) (spacer * side), (float) height);
        }

        canvas.drawPath(path, paint);
        return canvasBmp;
    }

    /**
     * Filled strokeColor circle at the shifted centre with radius size / 5 in integer division;
     * size 250 gives 50, and sizes below 5 give 0, which draws nothing.
     */
    public static Bitmap drawCircle(int offsetX, int offsetY, int size) {
        int w = ((width / 2) + offsetX);
        int h = ((height / 2) + offsetY);

        Bitmap canvasBmp;

        try {
            canvasBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            canvasBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } catch (Exception e2) {
            return null;
        }
        Canvas canvas = new Canvas(canvasBmp);
        Paint paint = new Paint();
        paint.setColor(strokeColor);
        canvas.drawCircle((float) w, (float) h, (float) (size / 5), paint);
        return canvasBmp;
    }

}
