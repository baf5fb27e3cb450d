// Stand-in for the colour dialog library's colour mode (ChromaDialog, not served).
package b.j.a.h;

public enum b_2 {
    RGB
}
