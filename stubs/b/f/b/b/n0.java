// Stand-in for ExoPlayer's ExoPlaybackException (obfuscated b.f.b.b.n0): only named by the listener.
package b.f.b.b;

public class n0 extends Exception {
}
