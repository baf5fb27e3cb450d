// Stand-in for ExoPlayer's BasePlayer (obfuscated b.f.b.b.s); a_2 = its ListenerHolder.
package b.f.b.b;

public abstract class s {
    public static final class a_2 {
        public final q0.a_2 a;

        public a_2(q0.a_2 listener) {
            this.a = listener;
        }
    }
}
