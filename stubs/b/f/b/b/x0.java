// Stand-in for ExoPlayer's Timeline (obfuscated b.f.b.b.x0): only named by the listener.
package b.f.b.b;

public class x0 {
}
