// Stand-in for VintageChroma's ChromaView (not served): only its defaults.
package com.pavelsikun.vintagechroma.view;

import android.graphics.Color;

public class ChromaView {
    // the colour a picker starts from when none is given
    public static int DEFAULT_COLOR = Color.GRAY;
}
