// Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine.ImageEngine, obfuscated b.o.a.c.a_2): how the
// picker draws a media file into an ImageView.
package b.o.a.c;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface a_2 {
    // loadImage
    void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    // loadGifImage
    void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    // loadThumbnail
    void c(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    // loadGifThumbnail
    void d(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
