/*
 * A serializable holder of effect options (line style, delay, looping, animation, color, stroke
 * width, color mode) with no behavior.
 */
package app.activity.tasks;

import java.io.Serializable;

public class EffectSettings implements Serializable {
    public int lineStyle;
    public int delay;
    public boolean looping;
    public int animation;
    public int color;
    public float strokeWidth;
    public int colorMode;
}
