// Stand-in for a Google Mobile Ads internal class (obfuscated b.f.b.c.e.a.ak2, the client API broker): a type only.
package b.f.b.c.e.a;

public class ak2 {
}
