// Stand-in for Matisse's MimeType (com.zhihu.matisse.MimeType, obfuscated b.o.a.a_2): the kinds of media the
// picker lists, known by their file extensions.
package b.o.a;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public enum a_2 {
    JPEG("jpg", "jpeg"), PNG("png"), GIF("gif"), BMP("bmp"), WEBP("webp"),
    MPEG("mpeg", "mpg"), MP4("mp4", "m4v"), QUICKTIME("mov"), THREEGPP("3gp"), MKV("mkv"), WEBM("webm"), AVI("avi");

    public final List<String> extensions;

    a_2(String... extensions) {
        this.extensions = Arrays.asList(extensions);
    }

    // ofVideo
    public static Set<a_2> i() {
        return EnumSet.range(MPEG, AVI);
    }
}
