// Stand-in for a shrunk library helper with no served original: a not-null check and a log call.
package d.t;

import android.util.Log;

public final class v {
    /** Throws with the message when the value is null. */
    public static void r1(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /** Logs the message with the throwable. */
    public static void H2(String message, Throwable throwable) {
        Log.w("v", message, throwable);
    }
}
