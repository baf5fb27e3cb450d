// Stand-in for a Google Mobile Ads internal class, the adapter creator: a type only.
package com.google.android.gms.ads.internal;

public class AdapterCreator {
}
