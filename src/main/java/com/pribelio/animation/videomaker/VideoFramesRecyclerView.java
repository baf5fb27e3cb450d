/*
 * RecyclerView for frames whose horizontal flings run at 70 percent of the requested speed.
 */
package com.pribelio.animation.videomaker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class VideoFramesRecyclerView extends RecyclerView {

    public VideoFramesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Damp horizontal flings
        velocityX *= 0.7;
        // The compound assignment truncates back to an int, e.g. 1000 becomes 700 and 5 becomes 3.
        return super.fling(velocityX, velocityY);
    }
}
