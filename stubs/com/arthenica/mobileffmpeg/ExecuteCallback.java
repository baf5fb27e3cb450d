// Stand-in for mobile-ffmpeg's ExecuteCallback: called on the main thread when a command ends,
// returnCode 0 = done, 255 = cancelled, anything else = failed.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
