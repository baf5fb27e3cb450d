// Stand-in for mobile-ffmpeg's ExecuteCallback (obfuscated b.c.a.b_2): called on the main thread when a command ends,
// returnCode 0 = done, 255 = cancelled, anything else = failed.
package b.c.a;

public interface b_2 {
    void a(long executionId, int returnCode);
}
