// Stand-in for mobile-ffmpeg's Statistics: the fields the code reads, filled from
// ffmpeg's progress line ("frame=  123 ... time=00:00:04.10 ...").
package com.arthenica.mobileffmpeg;

public class Statistics {
    public int videoFrameNumber;
    // in ms
    public int time;
}
