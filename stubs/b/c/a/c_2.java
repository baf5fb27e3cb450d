// Stand-in for mobile-ffmpeg's FFmpeg class (obfuscated b.c.a.c_2): only its execution id counter is used.
package b.c.a;

import java.util.concurrent.atomic.AtomicLong;

public class c_2 {
    public static final AtomicLong a = new AtomicLong();
}
