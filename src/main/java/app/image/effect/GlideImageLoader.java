package app.image.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements b.o.a.c.a_2 {


    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).apply(new RequestOptions().override(resizeX, resizeY)
                .priority(Priority.HIGH).fitCenter()).into(imageView);
    }


    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context).asGif().load(uri).apply(new RequestOptions().override(resizeX, resizeY)
                .priority(Priority.HIGH).fitCenter()).into(imageView);
    }


    @Override
    public void c(Context context, int resizeX, Drawable drawable, ImageView imageView, Uri uri) {
        Glide.with(context).asBitmap().load(uri).apply(new RequestOptions().override(resizeX, resizeX).placeholder(drawable).centerCrop()).into(imageView);
    }


    @Override
    public void d(Context context, int resizeX, Drawable drawable, ImageView imageView, Uri uri) {
        Glide.with(context).asBitmap().load(uri).apply(new RequestOptions().override(resizeX, resizeX).placeholder(drawable).centerCrop()).into(imageView);
    }

}
