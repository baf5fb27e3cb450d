// Stand-in for Firebase Realtime Database's DatabaseReference (its obfuscated name is not visible in the code):
// a read (a(k)) answers with k.a(b_2) (onCancelled), posted to the main looper, as with no connection.
package b.f.d.j;

import android.os.Handler;
import android.os.Looper;

public class e {
    // child
    public e b(String child) {
        return new e();
    }

    // addValueEventListener
    public void a(k listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }
}
