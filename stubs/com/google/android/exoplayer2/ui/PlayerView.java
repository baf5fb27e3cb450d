// Stand-in for ExoPlayer's PlayerView: a plain FrameLayout; with no decoder there is no picture and
// no controller.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideController() {
    }

    public void setPlayer(SimpleExoPlayer player) {
    }
}
