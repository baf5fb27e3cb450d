// Stand-in for mobile-ffmpeg's Statistics (obfuscated b.c.a.g_2): the fields the code reads, filled from
// ffmpeg's progress line ("frame=  123 ... time=00:00:04.10 ...").
package b.c.a;

public class g_2 {
    // videoFrameNumber
    public int b_4;
    // time, in ms
    public int f;
}
