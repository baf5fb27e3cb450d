// Stand-in for ExoPlayer's Util.
package com.google.android.exoplayer2.util;

import android.content.Context;

public class Util {
    public static String getUserAgent(Context context, String applicationName) {
        // Returns the name alone, unlike ExoPlayer, which appends version and platform details.
        return applicationName;
    }
}
