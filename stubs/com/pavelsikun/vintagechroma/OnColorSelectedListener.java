// Stand-in for VintageChroma's OnColorSelectedListener (not served): told the colour picked.
package com.pavelsikun.vintagechroma;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
