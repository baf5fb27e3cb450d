/*
 * Base ItemTouchHelper callback for swipe-to-delete rows. It allows left swipes only, disallows
 * drag moves, and counts a swipe only past 70% of the row width. While a row is moved, it paints a
 * colored strip over the exposed area with a delete icon, centered vertically and inset from the
 * right by the same margin as from the top. Mode 0 gives a red strip with a white icon, and any
 * other mode a white strip with a red icon. Subclasses supply onSwiped.
 */
package app.activity.tasks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.animation.videomaker.R;

public abstract class SwipeActionCallback extends ItemTouchHelper.Callback {

    public Context context;
    public Drawable deleteIcon;
    public ColorDrawable background;
    public int backgroundColor;
    public int iconWidth;
    public int iconHeight;
    public Paint clearPaint;

    public SwipeActionCallback(final Context context, final int mode) {
        this.background = new ColorDrawable();
        this.clearPaint = new Paint();

        this.context = context;
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // If the resource cannot be loaded, getDrawable returns null and the next line throws.
        this.deleteIcon = ContextCompat.getDrawable(this.context, R.drawable.ic_delete);

        iconWidth = deleteIcon.getIntrinsicWidth();
        iconHeight = deleteIcon.getIntrinsicHeight();
        if (mode == 0) {
            backgroundColor = Color.parseColor("#e53935");
            // SRC_ATOP recolors only the icon's opaque pixels, keeping its shape.
            deleteIcon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        } else {
            backgroundColor = Color.parseColor("#ffffff");
            deleteIcon.setColorFilter(Color.parseColor("#e53935"), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onChildDraw(@NonNull final Canvas c,
                            @NonNull final RecyclerView recyclerView,
                            @NonNull final RecyclerView.ViewHolder viewHolder,
                            final float dX,
                            final float dY,
                            final int actionState,
                            final boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();
        int itemWidth = itemView.getWidth();
        // Zero offset with no finger down means the row is back at rest. The CLEAR paint is then
        // used in place of the strip and icon.
        boolean isCanceled = (dX == 0 && !isCurrentlyActive);

        if (isCanceled) {
            c.drawRect(itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom(), this.clearPaint);
        } else {
            background.setColor(backgroundColor);
            // A left swipe gives a negative dX. For example, right edge 1080 and dX -300 make the
            // strip span x 780 to 1080.
            background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            background.draw(c);


            // Example: row height 150 and icon height 48 give a margin of 51. The icon sits 51 px
            // below the row top, and its left edge is 99 px left of the row's right edge.
            int deleteIconTop = itemView.getTop() + (itemHeight - iconHeight) / 2;
            int deleteIconMargin = (itemHeight - iconHeight) / 2;
            int deleteIconLeft = itemView.getRight() - deleteIconMargin - iconWidth;
            int deleteIconRight = itemView.getRight() - deleteIconMargin;
            int deleteIconBottom = deleteIconTop + iconHeight;
            deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
            deleteIcon.draw(c);
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public int getMovementFlags(@NonNull final RecyclerView recyclerView,
                                @NonNull final RecyclerView.ViewHolder viewHolder) {
        // No drag directions, and only the left swipe direction.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull final RecyclerView recyclerView,
                          @NonNull final RecyclerView.ViewHolder viewHolder,
                          @NonNull final RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public float getSwipeThreshold(@NonNull final RecyclerView.ViewHolder viewHolder) {
        // A row counts as swiped only past 70% of its width.
        return 0.7f;
    }
}
