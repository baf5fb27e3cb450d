// Stand-in for ExoPlayer's DrmSessionManager (obfuscated b.f.b.b.c1.f_2): a = the dummy manager (no DRM).
package b.f.b.b.c1;

public class f_2<T extends h_2> {
    public static final f_2<h_2> a = new f_2<>();
}
