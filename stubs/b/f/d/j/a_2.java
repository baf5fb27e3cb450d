// Stand-in for Firebase Realtime Database's DataSnapshot (obfuscated b.f.d.j.a_2) with the fields the code reads:
// a (IndexedNode) -> b_4 (Node) -> getValue(). The stand-in never delivers one.
package b.f.d.j;

public class a_2 {
    public IndexedNode a;

    public static class IndexedNode {
        public Node b_4;
    }

    public static class Node {
        public Object getValue() {
            return null;
        }
    }
}
