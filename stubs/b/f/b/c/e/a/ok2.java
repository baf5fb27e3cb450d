// Stand-in for a Google Mobile Ads internal class (obfuscated b.f.b.c.e.a.ok2): the holder of the broker ok2.j.b_4.
package b.f.b.c.e.a;

public class ok2 {
    public static final ok2 j = new ok2();

    public final ak2 b_4 = new ak2();
}
