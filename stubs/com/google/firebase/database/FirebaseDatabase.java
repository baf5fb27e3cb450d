// Stand-in for Firebase Realtime Database's FirebaseDatabase: there is no server,
// so every read answers through the listener's error method, as with no connection.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
