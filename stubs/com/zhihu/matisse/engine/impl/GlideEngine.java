// Stand-in for Matisse's default GlideEngine: the app's own Glide engine does the same work.
package com.zhihu.matisse.engine.impl;

import app.image.effect.GlideImageLoader;

public class GlideEngine extends GlideImageLoader {
}
