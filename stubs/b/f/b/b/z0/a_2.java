// Stand-in for ExoPlayer's AnalyticsCollector (obfuscated b.f.b.b.z0.a_2): nothing is collected.
package b.f.b.b.z0;

import b.f.b.b.l1.e_2;

public class a_2 {
    public a_2(e_2 clock) {
    }
}
