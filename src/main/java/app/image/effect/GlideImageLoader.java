/*
 * Plugs Glide into Matisse's ImageEngine, so the picker loads all its media through Glide. Full
 * images and GIFs are resized to the requested width and height, fitted inside the view and loaded
 * at high priority. Thumbnails are square, center-cropped and show the given drawable until
 * loading finishes.
 */
package app.image.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {


    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).apply(new RequestOptions().override(resizeX, resizeY)
                .priority(Priority.HIGH).fitCenter()).into(imageView);
    }


    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif decodes the source as an animated GIF, so the full view plays the animation
        // instead of showing one frame.
        Glide.with(context).asGif().load(uri).apply(new RequestOptions().override(resizeX, resizeY)
                .priority(Priority.HIGH).fitCenter()).into(imageView);
    }


    @Override
    public void loadThumbnail(Context context, int resizeX, Drawable drawable, ImageView imageView, Uri uri) {
        // resizeX sets both sides, so a value of 200 requests a 200x200 bitmap, which centerCrop
        // fills without distortion.
        Glide.with(context).asBitmap().load(uri).apply(new RequestOptions().override(resizeX, resizeX).placeholder(drawable).centerCrop()).into(imageView);
    }


    @Override
    public void loadGifThumbnail(Context context, int resizeX, Drawable drawable, ImageView imageView, Uri uri) {
        // Decoding asBitmap yields a still first frame, so GIF thumbnails behave exactly like
        // loadThumbnail.
        Glide.with(context).asBitmap().load(uri).apply(new RequestOptions().override(resizeX, resizeX).placeholder(drawable).centerCrop()).into(imageView);
    }

}
