// Stand-in for VintageChroma's ColorMode (not served).
package com.pavelsikun.vintagechroma.colormode;

public enum ColorMode {
    /**
     * The library has more modes, such as ARGB and HSV.
     */
    RGB
}
