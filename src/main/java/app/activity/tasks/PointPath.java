/*
 * Serializable list of touch points that can be rebuilt into a smoothed Path; toPath moves to the
 * first point, then adds a quadratic curve to the midpoint of each far-enough step.
 */
package app.activity.tasks;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

public class PointPath implements Serializable {
  public ArrayList<CoordinatePoint> points = new ArrayList<>();

  public void addPoint(float x, float y) {
    points.add(new CoordinatePoint(x, y));
  }

  public Path toPath() {
    float touchX = 0f, touchY = 0f;
    Path path = new Path();

    for (int j = 0; j < points.size(); ++j) {
      float x = points.get(j).x;
      float y = points.get(j).y;
      if (j == 0) {
        path.moveTo(x, y);
        touchX = x;
        touchY = y;
      }
      int tolerance = 4;
      // Paths of one or two points keep every point; longer ones skip steps under 4 px on both
      // axes.
      if (points.size() <= 2) {
        tolerance = 0;
      }
      float dx = Math.abs(x - touchX);
      float dy = Math.abs(y - touchY);
      if (dx >= tolerance || dy >= tolerance) {
        // Example: kept point (0,0) and next point (10,4) give control (0,0) and end (5,2).
        path.quadTo(touchX, touchY, (x + touchX) / 2f, (y + touchY) / 2f);
        touchX = x;
        touchY = y;
      }
    }
    return path;
  }

  public void reset() {
    points.clear();
    this.points = new ArrayList();
  }

  public PointPath(PointPath other) {
    super();

    this.points = new ArrayList<CoordinatePoint>(other.points);
  }

  public PointPath() {
    super();
  }

}
