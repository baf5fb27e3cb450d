// Stand-in for mobile-ffmpeg's Config (com.arthenica.mobileffmpeg.Config): the statistics callback b_4 and the cancel call;
// the commands themselves run in b.c.a.a_2 with Debian's ffmpeg.
package com.arthenica.mobileffmpeg;

import b.c.a.a_2;
import b.c.a.h_2;

public class Config {
    public static h_2 b_4;

    // 0 = cancel every running command; each then ends with return code 255
    public static void nativeFFmpegCancel(long executionId) {
        a_2.cancel(executionId);
    }
}
