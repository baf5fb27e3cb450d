// Stand-in for AppUpdater's library listener inside AppUpdaterUtils.start() (obfuscated b.e.a.a.a_2).
package b.e.a.a;

public class a_2 {
    public final b_2 updater;

    public a_2(b_2 updater) {
        this.updater = updater;
    }
}
