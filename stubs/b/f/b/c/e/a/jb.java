// Stand-in for a Google Mobile Ads internal class (obfuscated b.f.b.c.e.a.jb, the adapter creator): a type only.
package b.f.b.c.e.a;

public class jb {
}
