// Stand-in for Firebase Realtime Database's DataSnapshot with the fields the code reads:
// node (IndexedNode) -> node (Node) -> getValue(). The stand-in never delivers one.
package com.google.firebase.database;

public class DataSnapshot {
    public IndexedNode node;

    public static class IndexedNode {
        public Node node;
    }

    public static class Node {
        public Object getValue() {
            return null;
        }
    }
}
