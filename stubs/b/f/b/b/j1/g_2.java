// Stand-in for ExoPlayer's Assertions (obfuscated b.f.b.b.j1.g_2).
package b.f.b.b.j1;

public class g_2 {
    // checkState
    public static void g(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
