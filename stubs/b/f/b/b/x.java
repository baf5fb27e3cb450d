// Stand-in for ExoPlayer's DefaultLoadControl (obfuscated b.f.b.b.x): nothing to buffer in the stand-in player.
package b.f.b.b;

public class x {
}
