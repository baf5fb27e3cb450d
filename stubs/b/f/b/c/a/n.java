// Stand-in for Google Mobile Ads' LoadAdError (obfuscated b.f.b.c.a.n): the error every ad load reports.
package b.f.b.c.a;

public class n {
    @Override
    public String toString() {
        return "3: no ad served (ads stand-in)";
    }
}
