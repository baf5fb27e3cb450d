// Stand-in for Matisse's default GlideEngine (com.zhihu.matisse.engine.impl.GlideEngine, obfuscated b.o.a.c.b.a_2):
// the app's own Glide engine does the same work.
package b.o.a.c.b;

import app.image.effect.GlideImageLoader;

public class a_2 extends GlideImageLoader {
}
