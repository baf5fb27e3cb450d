// Stand-in for ExoPlayer's TrackSelectionArray (obfuscated b.f.b.b.i1.h_2): only named by the listener.
package b.f.b.b.i1;

public class h_2 {
}
