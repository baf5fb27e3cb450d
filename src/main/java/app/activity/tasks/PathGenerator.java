/*
 * Turns a list of touch points and an EffectSettings into per-frame android.graphics.Path lists,
 * one animation style per build method (growing, rotating, scaling, jittering, blinking, chunked
 * or erasing). Callers set points and style first; each build method then pads points, resets
 * paths and styles, optionally prepends blank delay frames, draws 30 frames of the effect, pads
 * out to targetCount, and appends both lists to pathGroups and styleGroups. Every drawn path is
 * smoothed the same way: a point is kept only when it moves at least threshold on one axis, and
 * each kept point adds a quadratic curve ending at the midpoint with the previous kept point.
 */
package app.activity.tasks;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import app.util.PolarMath;

import java.util.ArrayList;
import java.util.Random;

public class PathGenerator {
    /**
     * Both group lists get one entry per build call, always appended together, so index i of
     * pathGroups pairs with index i of styleGroups.
     */
    public ArrayList<ArrayList<Path>> pathGroups;
    public ArrayList<ArrayList<EffectSettings>> styleGroups;
    /**
     * Parallel per-frame lists for the build in progress: styles.get(k) is the style used to draw
     * paths.get(k).
     */
    public ArrayList<Path> paths;
    public ArrayList<EffectSettings> styles;
    /**
     * Total frame count wanted per group; the value 30 means a single 30-frame cycle with no delay
     * frames and no fill.
     */
    public int targetCount;

    /**
     * Must be set before each build call; the build methods pad this list in place.
     */
    public ArrayList<CoordinatePoint> points;
    public EffectSettings style;
    /**
     * Set by preparePoints and read by the build methods that call it.
     */
    public int originalCount = 0;
    public int remaining;
    public int chunkSize;

    /**
     * Minimum change on either axis before a point adds a curve segment; small hand jitter is
     * dropped.
     */
    public float threshold = 4.0f;

    public PathGenerator(ArrayList<ArrayList<Path>> pathGroups,
                         ArrayList<ArrayList<EffectSettings>> styleGroups, int frameRate) {
        this.pathGroups = pathGroups;
        this.styleGroups = styleGroups;
        targetCount = frameRate;
    }

    // pads the points with the last one up to a multiple of 30 and resets the output lists
    public final void preparePoints() {
        // Example: 47 points give 47 % 30 = 17, so padding is 13, remaining becomes 60 and
        // chunkSize 2, one chunk per frame over 30 frames.
        originalCount = points.size();
        // With a single point the only segment is zero length, so a threshold of 0 is needed for
        // that segment to be added at all.
        threshold = originalCount == 1 ? 0.0f : 4.0f;
        int padding = (originalCount % 30 == 0)
                ? 0
                : 30 - (originalCount % 30);
        if (padding > 0) {
            // Padding repeats the last point, which stays within the threshold of the last kept
            // point and so adds no segment when the threshold is 4.
            CoordinatePoint last = points.get(points.size()-1);
            for (int i = 0; i < padding; i++)
                points.add(last);
        }
        remaining = originalCount + padding;
        chunkSize = remaining / 30;
        paths = new ArrayList<>();
        styles = new ArrayList<>();
    }

    public final void addEmptyPaths() {
        if (targetCount == 30) return;
        // This works out to delay * 30 blank frames, for example delay 2 gives 60 empty paths
        // before the animation starts.
        int needed = (style.delay + 1) * 30 - 30;
        for (int i = 0; i < needed; i++) {
            paths.add(new Path());
            styles.add(style);
        }
    }

    // fills the remaining frames, repeating the last 30 paths when looping
    public final void fillPaths() {
        if (targetCount == 30) return;
        int oldSize = paths.size();
        // Whole 30-frame blocks only: targetCount 90 with 60 frames already present gives 1 block,
        // and a remainder or a negative difference adds nothing.
        int needed = (targetCount - oldSize) / 30;
        if (style.looping) {
            ArrayList<Path> last = new ArrayList<Path>();
            // Copies references to the last 30 paths, so this needs at least 30 paths already in
            // the list, and the repeated frames share Path objects with the originals.
            for (int i = oldSize - 30; i < oldSize; i++)
                last.add(paths.get(i));
            for (int i = 0; i < needed; i++)
                for (int j = 0; j< 30;j++) {
                    paths.add(last.get(j));
                    styles.add(style);
                }
        } else {
            // One empty Path instance is shared by every fill frame.
            Path empty = new Path();
            for (int i = 0; i < needed; i++)
                for (int j = 0; j< 30;j++) {
                    paths.add(empty);
                    styles.add(style);
                }
        }
    }

    public void buildChunkedPaths() {
        preparePoints();
        addEmptyPaths();
        int count = 0;
        // size is the last point index drawn; because the inner loop always starts at 0, each
        // frame draws a growing prefix of the stroke.
        int size = count + chunkSize - 1;
        Float lastX = 0.0f, lastY = 0.0f, x , y;
        while (remaining > 0) {
            Path p = new Path();
            for (int i = 0; i <= size; i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                if (i == 0) {
                    p.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                // Curve smoothing: the previous kept point is the control point and the midpoint
                // is the end point, so corners between kept points are rounded.
                if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                    p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            paths.add(p);
            styles.add(style);
            // remaining starts at 30 * chunkSize, so the loop runs 30 times; with no points
            // chunkSize is 0 and it does not run.
            remaining -= chunkSize;
            count = count + chunkSize;
            size = count + chunkSize - 1;
        }
        if (targetCount != 30) {
            // fill the paths if targetcount is not 30
            int oldSize = paths.size();
            int needed = (targetCount - oldSize) / 30;
            if (style.looping) {
                // Unlike fillPaths, looping here repeats only the final, fully drawn path, so the
                // finished stroke stays on screen.
                Path original = paths.get(oldSize - 1);
                for (int i = 0; i < needed; i++)
                    for (int j = 0; j< 30;j++) {
                        paths.add(original);
                        styles.add(style);
                    }
            }
            else {
                Path empty = new Path();
                for (int i = 0; i < needed; i++)
                    for (int j = 0; j< 30;j++) {
                        paths.add(empty);
                        styles.add(style);
                    }
            }
        }
        pathGroups.add(paths);
        styleGroups.add(styles);
    }

    public void buildRotatedPaths() {
        preparePoints();
        addEmptyPaths();
        int count = 0;
        Float lastX = 0.0f, lastY = 0.0f, x , y;
        while (count < 30) {
            Path p = new Path();
            // Every frame draws all points, padding included, before it is transformed.
            for (int i = 0; i < points.size(); i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                if (i == 0) {
                    p.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                    p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            Matrix matrix = new Matrix();
            RectF bounds = new RectF();
            p.computeBounds(bounds, true);
            // Frame count × 12 degrees about the path's bounding box centre: 30 frames cover 0 to
            // 348 degrees, so the next cycle restarts at a full turn.
            matrix.postRotate(count * 12, bounds.centerX(), bounds.centerY());
            p.transform(matrix);
            paths.add(p);
            styles.add(style);
            count++;
        }
        fillPaths();
        pathGroups.add(paths);
        styleGroups.add(styles);
    }

    public void buildScaledPaths() {
        preparePoints();
        addEmptyPaths();
        int count = 0;
        Float lastX = 0.0f, lastY = 0.0f, x , y;
        while (count < 30) {
            Path p = new Path();
            for (int i = 0; i < points.size(); i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                if (i == 0) {
                    p.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                    p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            // factor rises 0 to 14 for frames 0 to 14, then falls from 15 at frame 15 to 1 at
            // frame 29.
            float factor = count < 15 ? count : 30 - count;
            // scale is about 1 + factor / 15: frame 0 is 1.0, frame 15 is about 2.0 and frame 29
            // is about 1.07, scaled about the bounds centre.
            float scale = (float) (factor * 0.0666666666 + 1.0);
            Matrix matrix = new Matrix();
            RectF bounds = new RectF();
            p.computeBounds(bounds, true);
            matrix.setScale(scale, scale, bounds.centerX(), bounds.centerY());
            p.transform(matrix);
            paths.add(p);
            styles.add(style);
            count++;
        }
        fillPaths();
        pathGroups.add(paths);
        styleGroups.add(styles);
    }

    public void buildJitteredPaths() {
        preparePoints();
        addEmptyPaths();
        int count = 0;
        Float lastX = 0.0f, lastY = 0.0f, x , y;
        while (count < 30) {
            Path p = new Path();
            Random random = new Random();
            // nextInt(30) - 15 gives offsets in -15 to 14; one offset per frame shifts the whole
            // stroke, so it shakes as a unit.
            int offsetX = random.nextInt(30) - 15;
            int offsetY = random.nextInt(30) - 15;
            for (int i = 0; i < points.size(); i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                x += offsetX;
                y += offsetY;
                if (i == 0) {
                    p.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                // Only indices up to originalCount may add segments, so most padding points are
                // left out.
                if ( i <= originalCount)
                if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                    p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            paths.add(p);
            styles.add(style);
            count++;
        }
        fillPaths();
        pathGroups.add(paths);
        styleGroups.add(styles);
  }

    public void buildJitteredEvenPaths() {
        preparePoints();
        addEmptyPaths();
        int count = 0;
        Float lastX = 0.0f, lastY = 0.0f, x , y;
        while (count < 30) {
            Path p = new Path();
            for (int i = 0; i < points.size(); i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                // Each point gets its own offset, but only even indices are moved, so the stroke
                // zigzags while odd points stay in place.
                Random random = new Random();
                int offsetX = random.nextInt(30) - 15;
                int offsetY = random.nextInt(30) - 15;
                if (i % 2 == 0) {
                    x += offsetX;
                    y += offsetY;
                }
                if (i == 0) {
                    p.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                if ( i <= originalCount)
                    if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                        p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                        lastX = x;
                        lastY = y;
                    }
            }
            paths.add(p);
            styles.add(style);
            count++;
        }
        fillPaths();
        pathGroups.add(paths);
        styleGroups.add(styles);
    }

    public void buildHalfCurvedPaths() {
        preparePoints();
        addEmptyPaths();
        int count = 0;
        Float lastX = 0.0f, lastY = 0.0f, x , y;
        // Fifteen fully drawn frames followed by fifteen empty ones make the stroke blink once per
        // 30-frame cycle.
        while (count < 15) {
            Path p = new Path();
            for (int i = 0; i < points.size(); i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                if (i == 0) {
                    p.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                    p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            paths.add(p);
            styles.add(style);
            count++;
        }
        while (count < 30) {
            Path p = new Path();
            paths.add(p);
            styles.add(style);
            count++;
        }
        fillPaths();
        pathGroups.add(paths);
        styleGroups.add(styles);
    }

    public void buildCurvedPaths() {
        preparePoints();
        addEmptyPaths();
        int count = 0;
        Float lastX = 0.0f, lastY = 0.0f, x , y;
        // Thirty identical but separate Path objects, so the stroke is simply held still for the
        // whole cycle.
        while (count < 30) {
            Path p = new Path();
            for (int i = 0; i < points.size(); i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                if (i == 0) {
                    p.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                    p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            paths.add(p);
            styles.add(style);
            count++;
        }
        fillPaths();
        pathGroups.add(paths);
        styleGroups.add(styles);
    }

    public void buildOffsetChunkPaths() {
        preparePoints();
        addEmptyPaths();
        int count = 0;
        int size = count + chunkSize - 1;
        Float x = 0.0f, y = 0.0f, lastX = 0.0f, lastY = 0.0f;
        while (remaining > 0) {
            Path p = new Path();
            // Only the current chunk is drawn, so each frame shows a separate piece of the stroke
            // rather than a growing prefix.
            for (int i = count; i <= size; i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                // lastX and lastY are reset only at the very first point, so the first curve of
                // each later chunk uses the previous chunk's last kept point as its control point.
                if (i == 0) {
                    lastX = x;
                    lastY = y;
                }
                if (i == count)
                    p.moveTo(x, y);
                if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                    p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            paths.add(p);
            styles.add(style);
            remaining -= chunkSize;
            count = count + chunkSize;
            size = count + chunkSize - 1;
        }
        fillPaths();
        pathGroups.add(paths);
        styleGroups.add(styles);
    }

    // paths grow chunk by chunk over 15 frames, then shrink back chunk by chunk
    public void buildPaths15Chunks() {
        int numOfChunks = 15;
        // These locals shadow the fields of the same names, so this method leaves the
        // originalCount, remaining and chunkSize fields unchanged.
        int originalCount = points.size();
        threshold = originalCount == 1 ? 0.0f : 4.0f;
        // Padding here rounds up to a multiple of 15, since the growing phase and the shrinking
        // phase take 15 frames each.
        int padding = (originalCount % numOfChunks == 0)
                ? 0
                : numOfChunks - (originalCount % numOfChunks);
        if (padding > 0) {
            CoordinatePoint last = points.get(points.size()-1);
            for (int i = 0; i < padding; i++)
                points.add(last);
        }
        int totalPoints = originalCount + padding;
        int chunkSize = totalPoints / numOfChunks;

        paths = new ArrayList<>();
        styles = new ArrayList<>();
        addEmptyPaths();

        int count = 0;
        int size = count + chunkSize - 1;
        Float x, y, lastX = 0.0f, lastY = 0.0f;
        int remaining = totalPoints;
        while (remaining > 0) {
            Path p = new Path();
            for (int i = 0; i <= size; i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                if (i == 0) {
                    p.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                    p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            paths.add(p);
            styles.add(style);
            remaining -= chunkSize;
            count = count + chunkSize;
            size = count + chunkSize - 1;
        }

        // After the growth loop count equals totalPoints, so stepping back one chunk makes the
        // first shrinking frame draw the whole stroke again.
        count = count - chunkSize;
        remaining = totalPoints;
        while (remaining > 0) {
            // Example: 45 points and chunkSize 3 give last indices 44, 41 and so on down to 2, the
            // reverse of the growth frames.
            size = count + chunkSize - 1;
            Path p = new Path();
            for (int i = 0; i <= size; i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                if (i == 0) {
                    p.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                    p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            paths.add(p);
            styles.add(style);
            remaining -= chunkSize;
            count = count - chunkSize;
        }
        fillPaths();
        pathGroups.add(paths);
        styleGroups.add(styles);
    }

    // paths grow chunk by chunk over 15 frames, then lose their start chunk by chunk
    public void buildSegmentedPaths() {
        int numOfChunks = 15;
        int originalCount = points.size();
        threshold = originalCount == 1 ? 0.0f : 4.0f;
        int padding = (originalCount % numOfChunks == 0)
                ? 0
                : numOfChunks - (originalCount % numOfChunks);
        if (padding > 0) {
            CoordinatePoint last = points.get(points.size()-1);
            for (int i = 0; i < padding; i++)
                points.add(last);
        }
        int totalPoints = originalCount + padding;
        int chunkSize = totalPoints / numOfChunks;

        paths = new ArrayList<>();
        styles = new ArrayList<>();
        addEmptyPaths();

        int count = 0;
        int size = count + chunkSize - 1;
        Float x, y, lastX = 0.0f, lastY = 0.0f;
        int remaining = totalPoints;
        while (remaining > 0) {
            Path p = new Path();
            for (int i = 0; i <= size; i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                if (i == 0) {
                    p.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                    p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            paths.add(p);
            styles.add(style);
            remaining -= chunkSize;
            count = count + chunkSize;
            size = count + chunkSize - 1;
        }

        // The second phase keeps the end of the stroke fixed and moves the start forward one chunk
        // per frame, so the line erases from its beginning.
        count = 0;
        remaining = totalPoints;
        while (remaining > 0) {
            Path p = new Path();
            for (int i = count; i < totalPoints; i++) {
                x = points.get(i).x;
                y = points.get(i).y;
                // Restarting at count resets lastX and lastY so no curve reaches back to points
                // that have already been erased.
                if (i == count) {
                    p.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                if (PolarMath.distance(lastX, x) >= threshold || PolarMath.distance(lastY, y) >= threshold) {
                    p.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            paths.add(p);
            styles.add(style);
            remaining -= chunkSize;
            count = count + chunkSize;
        }
        // Both phases together add 30 frames, which fillPaths needs when it repeats the last
        // cycle.
        fillPaths();
        pathGroups.add(paths);
        styleGroups.add(styles);
    }
}
