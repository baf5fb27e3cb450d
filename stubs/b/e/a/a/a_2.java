// Stand-in for AppUpdater's library listener inside AppUpdaterUtils.start() (obfuscated b.e.a.a.a_2):
// no update is ever found, so it has nothing to hand on.
package b.e.a.a;

public class a_2 {
    public a_2(b_2 updater) {
    }
}
