// Stand-in for Firebase Realtime Database's FirebaseDatabase (obfuscated b.f.d.j.f_2): there is no server,
// so every read answers through the listener's error method, as with no connection.
package b.f.d.j;

public class f_2 {
    public static final f_2 instance = new f_2();

    // getInstance
    public static f_2 a() {
        return instance;
    }

    // getReference
    public e b() {
        return new e();
    }
}
