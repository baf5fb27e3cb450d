// Stand-in for Firebase Realtime Database's DatabaseError (obfuscated b.f.d.j.b_2).
package b.f.d.j;

public class b_2 {
}
