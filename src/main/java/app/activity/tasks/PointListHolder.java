/*
 * Serializable holder for a list of CoordinatePoint values; the list starts out null.
 */
package app.activity.tasks;

import java.io.Serializable;
import java.util.ArrayList;

public class PointListHolder implements Serializable {
    public ArrayList<CoordinatePoint> points;
}
