package app.activity.tasks;

import java.io.Serializable;

public class EffectSettings implements Serializable {
    public int duration;
    public int height;
    public boolean looping;
    public int offsetX;
    public int offsetY;
    public float speed;
    public int width;
}
