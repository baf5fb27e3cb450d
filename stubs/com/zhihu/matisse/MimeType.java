// Stand-in for Matisse's MimeType: the kinds of media the picker lists, known by their
// file extensions.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public enum MimeType {
    JPEG("jpg", "jpeg"), PNG("png"), GIF("gif"), BMP("bmp"), WEBP("webp"),
    MPEG("mpeg", "mpg"), MP4("mp4", "m4v"), QUICKTIME("mov"), THREEGPP("3gp"), MKV("mkv"), WEBM("webm"), AVI("avi");

    public final List<String> extensions;

    MimeType(String... extensions) {
        this.extensions = Arrays.asList(extensions);
    }

    /**
     * Matisse also has THREEGPP2 and TS.
     */
    public static Set<MimeType> ofVideo() {
        return EnumSet.range(MPEG, AVI);
    }
}
