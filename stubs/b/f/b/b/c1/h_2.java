// Stand-in for ExoPlayer's ExoMediaCrypto (obfuscated b.f.b.b.c1.h_2): only a type argument.
package b.f.b.b.c1;

public interface h_2 {
}
