/*
 * RecyclerView adapter showing one row per image path. Each row has the image loaded through the
 * activity's imageLoader, a 1-based frame number, and a VideoFrameThumbView overlay that draws
 * that frame's layers scaled down. The constructor fixes one thumbnail side by the drawing
 * surface's orientation, and the first posted sizing derives the other from svWidth and svHeight.
 * The resulting scale is cached in scaleX and scaleY; while it is zero, each bind schedules a
 * rebind one second later. Tapping a row seeks the activity to its frame, and tapping the image or
 * long-pressing also opens frame options.
 */
package app.activity.tasks;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.animation.videomaker.R;
import com.pribelio.animation.videomaker.VideoDrawingActivity;
import com.pribelio.animation.videomaker.VideoFrameThumbView;

import java.io.File;
import java.util.ArrayList;

public class FrameThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every adapter instance shares one list, and each constructor call replaces it.
     */
    public static ArrayList<String> imagePaths;
    public final Context context;

    public int thumbWidth = 0;
    public int thumbHeight = 0;

    public float scaleX = 0;
    public float scaleY = 0;

    public VideoDrawingActivity activity;

    public FrameThumbAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        // The context must be a VideoDrawingActivity, or this cast throws ClassCastException.
        this.activity = (VideoDrawingActivity) context;
        this.imagePaths = imagePaths;
        // A wider surface fixes the width at 76 dp and leaves the height 0 until bind. Otherwise
        // the height is fixed at 60 dp and the width is derived.
        if (activity.svWidth > activity.svHeight) {
            thumbWidth = AdConfig.dpToPx(76);
        } else {
            thumbHeight = AdConfig.dpToPx(60);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_frame, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FrameViewHolder frameHolder = (FrameViewHolder) holder;

        frameHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Toast.makeText(context,
                        "okclick2",
                        Toast.LENGTH_SHORT).show();
            }
        });
        // Until a bind has measured the scale, the row is rebound after one second with
        // layersPerFrame as payload, which runs the sizing below again.
        if (scaleX == 0 || scaleY == 0) {

            frameHolder.frameThumb.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position, activity.layersPerFrame);
                }
            }, 1000);
        }
        frameHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    activity.seekToFrame(position);
                    activity.showFrameOptions(position);
                } catch (Exception e) {
                    Log.e("ssss", "1 " + e.getMessage());
                }
            }
        });
        frameHolder.frameThumb.post(new Runnable() {
            @Override
            public void run() {

                try {

                    // Frames with no entry in layersPerFrame get no overlay sizing or layers.
                    if (position < activity.layersPerFrame.size()) {
                        // Example: 76 dp at density 3 is 228 px. On a 1080x720 surface the height
                        // becomes 228*720/1080 = 152, using integer division. Once set, both
                        // fields are reused, so later binds get the same size.
                        if (thumbWidth > thumbHeight) {
                            thumbHeight = (thumbWidth * activity.svHeight / activity.svWidth);
                        } else {
                            thumbWidth = (thumbHeight * activity.svWidth / activity.svHeight);
                        }

                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frameHolder.frameThumb.getLayoutParams();
                        lp.height = thumbHeight;
                        lp.width = thumbWidth;
                        frameHolder.frameThumb.setLayoutParams(lp);
                        // With the example above, scaleX = 228/1080 ≈ 0.211, and scaleY = 152/720
                        // ≈ 0.211.
                        scaleX = (float) ((double) thumbWidth / activity.svWidth);
                        scaleY = (float) ((double) thumbHeight / activity.svHeight);
                        frameHolder.frameThumb.scaleX = scaleX;
                        frameHolder.frameThumb.scaleY = scaleY;
                        frameHolder.frameThumb.setList(activity.layersPerFrame.get(position));
                        frameHolder.frameThumb.invalidate();


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        frameHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        try {
            // If building the load request throws, the exception is only printed and the row still
            // shows its number.
            activity.imageLoader.load(new File(imagePaths.get(position))).noFade().fit().centerInside().into(frameHolder.thumbnail, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Positions are 0-based, but labels start at 1.
        frameHolder.numberLabel.setText("" + (position + 1));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                activity.seekToFrame(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                try {
                    activity.seekToFrame(position);
                    activity.showFrameOptions(position);
                } catch (Exception e) {
                    Log.e("ssss", "" + e.getMessage());
                }
                // Returning false leaves the long press unconsumed, so the click listener may also
                // run on release and seek to the same frame again.
                return false;
            }
        });
    }

    public static class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public FrameLayout container;
        public TextView numberLabel;
        public VideoFrameThumbView frameThumb;

        public FrameViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img);
            container = itemView.findViewById(R.id.aaaaa);
            numberLabel = itemView.findViewById(R.id.frame_number);
            frameThumb = itemView.findViewById(R.id.frameThumbView);
        }
    }


}
