// Stand-in for ExoPlayer's Player.EventListener default methods (obfuscated b.f.b.b.p0): all empty.
package b.f.b.b;

public class p0 {
    public static void a(q0.a_2 listener, boolean isPlaying) {
    }

    public static void d(q0.a_2 listener, int reason) {
    }

    public static void j(q0.a_2 listener, x0 timeline, int reason) {
    }
}
