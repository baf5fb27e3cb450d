/*
 * Serializable point holding two public, mutable float coordinates, x and y.
 */
package app.activity.tasks;

import java.io.Serializable;

public class CoordinatePoint implements Serializable {
    public float x, y;
    public CoordinatePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
