// Stand-in for Google Mobile Ads' LoadAdError: the error every ad load reports.
package com.google.android.gms.ads;

public class LoadAdError {
    @Override
    public String toString() {
        return "3: no ad served (ads stand-in)";
    }
}
