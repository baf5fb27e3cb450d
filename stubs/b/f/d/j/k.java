// Stand-in for Firebase Realtime Database's ValueEventListener (obfuscated b.f.d.j.k).
package b.f.d.j;

public interface k {
    // onCancelled
    void a(b_2 error);

    // onDataChange
    void b(a_2 snapshot);
}
