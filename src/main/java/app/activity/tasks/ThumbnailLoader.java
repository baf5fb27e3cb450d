/*
 * Builds six video thumbnails on a worker thread. It grabs frames at evenly spaced times from the
 * activity's MediaMetadataRetriever, runs each through Glide at 80 by 80, and collects the results
 * in the shared bitmaps list. Once all six loads finish, it installs a horizontal, reversed
 * RecyclerView adapter over that list on the UI thread and releases the retriever.
 */
package app.activity.tasks;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pribelio.animation.videomaker.R;
import com.pribelio.animation.videomaker.VideoCropActivity;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class ThumbnailLoader implements Runnable {
    public final VideoCropActivity activity;
    public final long duration;
    public final List bitmaps;

    public ThumbnailLoader(VideoCropActivity act, long duration, List bitmaps) {
        this.activity = act;
        this.duration = duration;
        this.bitmaps = bitmaps;
    }

    @Override
    public void run() {
        // getFrameAtTime takes microseconds, so duration is scaled by 1000 and split into six
        // steps; a duration of 12000 gives steps of 2,000,000 µs and frames at 0, 2, 4, 6, 8 and
        // 10 seconds.
        long timeUs = (duration * 1000) / 6;
        long time = 0L;
        for (int i = 1; i <= 6; i++) {
            activity.logDebug("currentTime : " + time);
            RequestBuilder<Bitmap> thumbnailLoader = Glide.with(activity).asBitmap().load(activity.retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
            thumbnailLoader = thumbnailLoader.apply(new RequestOptions().override(80, 80));
            RequestListener<Bitmap> listener = new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning true consumes the result, so Glide does not also deliver it to the
                    // request's target; the bitmap reaches the list only through this add.
                    bitmaps.add(resource);
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }
            };
            try {
                // get() blocks until this load finishes, which keeps the thumbnails in time order
                // and means the loader must not run on the main thread; a failed load is printed
                // and skipped.
                thumbnailLoader.listener(listener).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            time += timeUs;
        }
        activity.runOnUiThread(new Runnable() {
            @SneakyThrows
            @Override
            public void run() {
                activity.recyclerView = activity.findViewById(R.id.imagelistt);
                BitmapListAdapter adapter = new BitmapListAdapter(bitmaps, activity);
                activity.recyclerView.setHasFixedSize(true);
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true));
                activity.recyclerView.setAdapter(adapter);
                // The retriever is released only after all frames have been taken.
                activity.retriever.release();
            }
        });
    }
}
