// Stand-in for Firebase Realtime Database's DatabaseReference: a read (addValueEventListener)
// answers with the listener's onCancelled, posted to the main looper, as with no connection.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    /**
     * No path check here, unlike Firebase, which rejects '.', '#', '$', '[' and ']'.
     */
    public DatabaseReference child(String child) {
        return new DatabaseReference();
    }

    public void addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(new DatabaseError()));
    }
}
