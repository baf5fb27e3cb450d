// Stand-in for ExoPlayer's PlaybackParameters (obfuscated b.f.b.b.a0): only named by the listener.
package b.f.b.b;

public class a0 {
}
