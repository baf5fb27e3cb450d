// Stand-in for ExoPlayer's DefaultTrackSelector: a single source has nothing to select.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public class DefaultTrackSelector {
    public DefaultTrackSelector(Context context) {
    }
}
