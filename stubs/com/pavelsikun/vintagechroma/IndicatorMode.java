// Stand-in for VintageChroma's IndicatorMode (not served): how the value is shown.
package com.pavelsikun.vintagechroma;

public enum IndicatorMode {
    /**
     * The library also has HEX.
     */
    DECIMAL
}
