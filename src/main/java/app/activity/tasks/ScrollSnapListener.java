/*
 * Keeps the activity's shown frame in step with scrolling of the frame strip. When scrolling
 * settles it shows the frame under the snap helper's snap view; while dragging it marks the
 * activity busy; every state change hides the layers panel. Each scroll event also shows a frame,
 * chosen by the atFirstFrame and userScrolling flags or else by the middle visible position, and
 * briefly shows the seek bar.
 */
package app.activity.tasks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.animation.videomaker.VideoDrawingActivity;

public class ScrollSnapListener extends RecyclerView.OnScrollListener {
  public final VideoDrawingActivity activity;

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      LinearLayoutManager layoutManager = activity.frameLayoutManager;
      int position = layoutManager.getPosition(activity.snapHelper.findSnapView(layoutManager));
      activity.busy = false;
      activity.showFrame(position);
      activity.showSeekBarTemporarily();
    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
      activity.busy = true;
    }

    activity.hideLayersPanel();
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // Both flags are one-shot: each is cleared as soon as it is used, so it affects only the next
    // scroll event.
    if (activity.atFirstFrame) {
      activity.atFirstFrame = false;
      activity.showFrame(0);
      activity.showSeekBarTemporarily();
    } else if (activity.userScrolling) {
      activity.showFrame(activity.pendingFrame);
      activity.showSeekBarTemporarily();
      activity.userScrolling = false;
    } else {
      int lastPosition = activity.frameLayoutManager.findLastVisibleItemPosition();
      int firstPosition = activity.frameLayoutManager.findFirstVisibleItemPosition();
      // Example: visible positions 3 to 8 give (3 + 8) / 2 = 5, the item nearest the middle.
      int position = (lastPosition + firstPosition) / 2;
      activity.showFrame(position);
      activity.showSeekBarTemporarily();
    }
  }

  public ScrollSnapListener(VideoDrawingActivity activity) {
    this.activity = activity;
  }
}
