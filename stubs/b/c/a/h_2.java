// Stand-in for mobile-ffmpeg's StatisticsCallback (obfuscated b.c.a.h_2), set in com.arthenica.mobileffmpeg.Config.b_4.
package b.c.a;

public interface h_2 {
    void a(g_2 statistics);
}
