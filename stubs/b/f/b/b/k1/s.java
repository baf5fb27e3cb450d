// Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy (obfuscated b.f.b.b.k1.s).
package b.f.b.b.k1;

public class s {
}
