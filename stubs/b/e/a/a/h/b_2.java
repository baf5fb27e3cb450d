// Stand-in for AppUpdater's UpdateFrom enum (obfuscated b.e.a.a.h.b_2).
package b.e.a.a.h;

public enum b_2 {
    GOOGLE_PLAY
}
