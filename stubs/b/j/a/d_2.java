// Stand-in for the colour dialog library's indicator mode (ChromaDialog, not served): how the value is shown.
package b.j.a;

public enum d_2 {
    DECIMAL
}
