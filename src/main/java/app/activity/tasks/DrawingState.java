/*
 * Holds one drawing's stored state: a Base64 text form of a serialized PointPath plus visibility,
 * lock, colour, count, scale and offset values. decodePath turns the text back into a PointPath
 * through Java deserialization limited to a few classes, and returns null on any failure.
 */
package app.activity.tasks;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

public class DrawingState {
    public String encodedPath;
    public boolean isVisible;
    public boolean isLocked;
    public int color;

    public PointPath decodePath() {
        try {
            ObjectInputStream inputStream = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encodedPath.getBytes(), 0))) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    // Only PointPath, CoordinatePoint and ArrayList may be resolved; any other
                    // class in the stream stops reading with InvalidClassException, which the
                    // outer catch turns into null.
                    if (!name.equals(PointPath.class.getName())
                            && !name.equals(CoordinatePoint.class.getName())
                            && !name.equals(ArrayList.class.getName())) {
                        throw new InvalidClassException(name, "Unexpected class in drawing path");
                    }
                    return super.resolveClass(desc);
                }
            };
            PointPath pointPath = (PointPath) inputStream.readObject();
            return pointPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int count;
    public float scale;
    public int offsetX;
    public int offsetY;
    public int xAdjustment, yAdjustment;
}
