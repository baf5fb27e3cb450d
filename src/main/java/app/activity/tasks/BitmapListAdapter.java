/*
 * Shows a list of in-memory bitmaps in a RecyclerView, one image per row: rows are inflated from
 * list_item, each holder caches its ImageView, and binding hands the bitmap at that position to
 * Glide. The list is kept by reference, so a caller changes it and then notifies the adapter.
 */
package app.activity.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribelio.animation.videomaker.R;

import java.util.List;

public class BitmapListAdapter extends RecyclerView.Adapter {
    public List<Bitmap> bitmaps;
    public Context context;

    public BitmapListAdapter(List<Bitmap> bitmaps, Context context) {
        this.bitmaps = bitmaps;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always holds.
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        Bitmap bitmap = bitmaps.get(position);
        Glide.with(context).load(bitmap).into(imageViewHolder.imageView);

    }

    @Override
    public int getItemCount() {
        Log.e("aaaa", "gg " + bitmaps.size());
        return bitmaps.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }

    }
}
