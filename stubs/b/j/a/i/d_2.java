// Stand-in for the colour dialog library's view defaults (ChromaDialog, not served).
package b.j.a.i;

import android.graphics.Color;

public class d_2 {
    // the colour a picker starts from when none is given
    public static int e = Color.GRAY;
}
