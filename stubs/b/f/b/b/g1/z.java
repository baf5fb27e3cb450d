// Stand-in for ExoPlayer's TrackGroupArray (obfuscated b.f.b.b.g1.z): only named by the listener.
package b.f.b.b.g1;

public class z {
}
