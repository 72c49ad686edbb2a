// Stand-in for the Facebook SDK's crash shield: code that threw is logged and its owner is left alone after that.
package a3;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class b {
    private static final Set<Object> crashing = Collections.synchronizedSet(new HashSet<>());

    public static boolean a(Object owner) {
        return crashing.contains(owner);
    }

    public static void a(Throwable error, Object owner) {
        crashing.add(owner);
        Log.w("crash shield", owner + " stopped after " + error);
    }
}
