// Stand-in for Google Mobile Ads' AdRequest and AdRequest.Builder (obfuscated b.f.b.c.a.e_2, e_2.a_2).
package b.f.b.c.a;

public class e_2 {
    public static class a_2 {
        // build()
        public e_2 a() {
            return new e_2();
        }
    }
}
