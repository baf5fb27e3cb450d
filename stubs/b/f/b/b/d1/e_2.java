// Stand-in for ExoPlayer's DefaultExtractorsFactory (obfuscated b.f.b.b.d1.e_2): nothing is extracted here.
package b.f.b.b.d1;

public class e_2 {
}
