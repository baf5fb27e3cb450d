/*
 * Pads the first and last RecyclerView items so each can scroll to the horizontal centre. For
 * those two items it computes half the space left around one list element, stores it in the
 * activity's scrollOffset and applies it as outer padding.
 */
package app.activity.tasks;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.animation.videomaker.R;
import com.pribelio.animation.videomaker.VideoDrawingActivity;

public class CenteredEdgeItemDecoration extends RecyclerView.ItemDecoration {
  public final VideoDrawingActivity drawingActivity;

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent,
      @NonNull RecyclerView.State state) {
    int position = parent.getChildViewHolder(view).getAdapterPosition();

    if (position == 0 || position == state.getItemCount() - 1) {
      int itemWidth = (int) drawingActivity.getResources().getDimension(R.dimen.list_element_width);
      // Example: a 1080 px list with 200 px items gives 540 - 100 = 440, so the first item gets
      // 441 px on the left and the last 442 px on the right.
      drawingActivity.scrollOffset = parent.getWidth() / 2 - itemWidth / 2;

      // A single-item list is position 0 and also the last one, so it gets only the left padding.
      if (position == 0) {
        outRect.left = drawingActivity.scrollOffset + 1;
      } else {
        outRect.right = drawingActivity.scrollOffset + 2;
      }
    }
  }

  public CenteredEdgeItemDecoration(VideoDrawingActivity drawingActivity) {
    this.drawingActivity = drawingActivity;
  }
}
