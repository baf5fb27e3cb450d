package app.image.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class GlideImageLoader implements b.o.a.c.a_2 {


    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        b.d.a.g_2 request = b.d.a.b_2.d(context).k();
        request.G = uri;
        request.J = true;
        request.b(((b.d.a.p.f_2) new b.d.a.p.f_2().k(resizeX, resizeY)
                .m(b.d.a.e_2.HIGH)).h()).y(imageView);
    }


    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        b.d.a.h_2 requestManager = b.d.a.b_2.d(context);
        b.d.a.g_2 gifRequest = requestManager.d(b.d.a.l.w.g.c_2.class).b(b.d.a.h_2.n);
        gifRequest.G = uri;
        gifRequest.J = true;
        gifRequest.b(((b.d.a.p.f_2) new b.d.a.p.f_2().k(resizeX, resizeY)
                .m(b.d.a.e_2.HIGH)).h()).y(imageView);
    }


    @Override
    public void c(Context context, int resizeX, Drawable drawable, ImageView imageView, Uri uri) {
        b.d.a.g_2 request = b.d.a.b_2.d(context).f();
        request.G = uri;
        request.J = true;
        request.b(((b.d.a.p.f_2) new b.d.a.p.f_2().k(resizeX, resizeX).l(drawable)).c()).y(imageView);
    }


    @Override
    public void d(Context context, int resizeX, Drawable drawable, ImageView imageView, Uri uri) {
        b.d.a.g_2 request = b.d.a.b_2.d(context).f();
        request.G = uri;
        request.J = true;
        request.b(((b.d.a.p.f_2) new b.d.a.p.f_2().k(resizeX, resizeX).l(drawable)).c()).y(imageView);
    }

}
