// Stand-in for the Facebook SDK's debug settings (debug switch, logging behaviours): keeps what it is given.
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public class FacebookSdk {
    public static boolean debugEnabled;
    public static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

    public static void e(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void a(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
