// Stand-in for the colour dialog library's listener (ChromaDialog, not served): told the colour picked.
package b.j.a;

public interface e_2 {
    void k(int color);
}
