// Stand-in for ExoPlayer's SeekParameters (obfuscated b.f.b.b.v0): the stand-in player always seeks exactly.
package b.f.b.b;

public class v0 {
    public static final v0 c = new v0();
}
