// Stand-in for mobile-ffmpeg's StatisticsCallback, set in Config.statisticsCallback.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
