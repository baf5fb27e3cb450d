/*
 * RecyclerView adapter listing a VideoDrawingActivity's DrawingState layers. Each row holds a
 * VideoLayerThumbView kept at the base width-to-height ratio by a ConstraintSet. Early binds wait
 * for layout, derive ratioX and ratioY from the thumbnail's size over the base size, and rebind
 * that row; later binds reuse those cached ratios. Pressing a row sets isDirty and posts a
 * DrawingModeRunnable for it after 200 ms. Releasing or cancelling clears the flag, shows the
 * layer list and hides the drawing view's selection.
 */
package app.activity.tasks;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.animation.videomaker.R;
import com.pribelio.animation.videomaker.VideoDrawingActivity;
import com.pribelio.animation.videomaker.VideoDrawingView;
import com.pribelio.animation.videomaker.VideoLayerThumbView;

import java.util.ArrayList;

public class LayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final VideoDrawingActivity activity;
    public float baseHeight;
    public float baseWidth;
    public ArrayList<DrawingState> layers;
    public float ratioX =0;
    public float ratioY =0;

    public LayerAdapter(final Context context, ArrayList<DrawingState> pathList, final float width, final float height) {
      this.activity = (VideoDrawingActivity) context;

        this.layers = pathList;
        baseWidth =width;
        baseHeight =height;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_video_layer, parent, false);
        return new LayerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final LayerViewHolder layerHolder = (LayerViewHolder) holder;


        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layerHolder.layout);
        // The ratio string is built from floats. For example, 1080 and 1920 give "1080.0:1920.0".
        constraintSet.setDimensionRatio(R.id.mainFrame, baseWidth+":"+baseHeight);
        constraintSet.applyTo(layerHolder.layout);

        activity.prepareStorage();

        // Both ratios start at 0. Posting defers the measurement until the thumbnail has been laid
        // out and has a real width and height.
        if (ratioX == 0 || ratioY == 0) {
            layerHolder.thumbView.post(new Runnable() {
                @Override
                public final void run() {
                    final VideoLayerThumbView thumb = layerHolder.thumbView;
                    final float h = thumb.getHeight();
                    // w holds baseHeight, so scaleY is the thumbnail height over the base height,
                    // matching ratioY below.
                    final float w =baseHeight;

                    final float scaleY = (float) h / w;
                    final float scaleX = (float)thumb.getWidth() / (float)baseWidth;

                    thumb.scaleX = scaleX;
                    thumb.scaleY = scaleY;
                    layerHolder.thumbView.invalidate();

                    ratioY = layerHolder.thumbView.getHeight() / baseHeight;
                    // Example: a 200x355 thumbnail over a 1080x1920 base gives ratioX ≈ 0.185 and
                    // ratioY ≈ 0.185.
                    ratioX = layerHolder.thumbView.getWidth()   / baseWidth;

                    // Rebinding with a payload runs the lines below again, now with nonzero ratios
                    // applied to the thumbnail.
                    notifyItemChanged(position, layers);

                }
            });
        }
        layerHolder.thumbView.scaleX = ratioX;
        layerHolder.thumbView.scaleY = ratioY;
        layerHolder.thumbView.setLayer(this.layers.get(layerHolder.getAdapterPosition()));
        layerHolder.thumbView.invalidate();


        layerHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        VideoDrawingActivity pressedActivity = LayerAdapter.this.activity;
                        // position is captured at bind time, so the runnable targets the layer
                        // this row showed when it was bound.
                        int i = position;
                        pressedActivity.isDirty = true;
                        // The runnable is posted whether or not the finger lifts first; isDirty
                        // stays true until ACTION_UP or ACTION_CANCEL clears it.
                        new Handler().postDelayed(new DrawingModeRunnable(pressedActivity, i), 200);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        VideoDrawingActivity releasedActivity = LayerAdapter.this.activity;
                        releasedActivity.isDirty = false;
                        releasedActivity.layersRecyclerView.setVisibility(View.VISIBLE);
                        VideoDrawingView drawingView = releasedActivity.drawingView;
                        drawingView.showSelection = false;
                        drawingView.invalidate();
                        return true;
                    default:
                        // Every action is consumed, so the row's own click and long-click handling
                        // never runs.
                        return true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }

    public static class LayerViewHolder extends RecyclerView.ViewHolder {
        public VideoLayerThumbView thumbView;
        public ConstraintLayout layout;

        public LayerViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.thumbView);
            layout = view.findViewById(R.id.constraintLayout);




        }
    }
}
