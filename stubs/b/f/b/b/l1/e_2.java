// Stand-in for ExoPlayer's Clock (obfuscated b.f.b.b.l1.e_2): a = the default clock (the stand-in player uses SystemClock).
package b.f.b.b.l1;

public class e_2 {
    public static final e_2 a = new e_2();
}
