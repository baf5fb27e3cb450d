// Stand-in for mobile-ffmpeg's Config: the statistics callback and the cancel call; the commands themselves
// run in AsyncFFmpegExecuteTask with Debian's ffmpeg.
package com.arthenica.mobileffmpeg;

public class Config {
    public static StatisticsCallback statisticsCallback;

    // 0 = cancel every running command; each then ends with return code 255
    public static void nativeFFmpegCancel(long executionId) {
        AsyncFFmpegExecuteTask.cancel(executionId);
    }
}
