package app.activity.tasks;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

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
        long timeUs = (duration * 1000) / 6;
        long time = 0L;
        for (int i = 1; i <= 6; i++) {
            activity.logDebug("currentTime : " + time);
            b.d.a.g_2 thumbnailLoader = b.d.a.b_2.e(activity).f();
            thumbnailLoader.G = activity.retriever.getFrameAtTime(time, 2);
            thumbnailLoader.J = true;
            thumbnailLoader = thumbnailLoader.b(b.d.a.p.f_2.v(b.d.a.l.u.k.a));
            thumbnailLoader = thumbnailLoader.b(new b.d.a.p.f_2().k(80, 80));
            b.d.a.p.e_2 listener = new b.d.a.p.e_2() {
                @Override
                public boolean f(Object obj, Object obj2, b.d.a.p.i.h_2 target, b.d.a.l.a_2 dataSource, boolean isFirstResource) {
                    bitmaps.add((Bitmap) obj);
                    return true;
                }

                @Override
                public boolean d(@Nullable b.d.a.l.u.r exception, Object obj, b.d.a.p.i.h_2 target, boolean isFirstResource) {
                    return false;
                }
            };
            thumbnailLoader.H = null;
            ArrayList listeners = new ArrayList<>();
            thumbnailLoader.H = listeners;
            listeners.add(listener);
            b.d.a.p.d_2 target = new b.d.a.p.d_2(Integer.MIN_VALUE, Integer.MIN_VALUE);
            thumbnailLoader.x(
                    target,
                    target,
                    thumbnailLoader,
                    b.d.a.r.e_2.b
            );
            time += timeUs;
        }
        activity.runOnUiThread(new Runnable() {
            @SneakyThrows
            @Override
            public void run() {
                activity.recyclerView = activity.findViewById(R.id.imagelistt);
                BitmapListAdapter adapter = new BitmapListAdapter(bitmaps, activity);
                activity.recyclerView.setHasFixedSize(true);
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, true));
                activity.recyclerView.setAdapter(adapter);
                activity.retriever.release();
            }
        });
    }
}
