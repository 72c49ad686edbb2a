// Stand-in for the Facebook SDK's fetched-app-settings manager: it fetches nothing; it hands back the settings
// held for an app id (a test's own call puts them there).
package com.facebook.internal;

import java.util.HashMap;
import java.util.Map;

public class t_2 {
    public static final Map<String, s_2> settings = new HashMap<>();

    public static s_2 b(String applicationId) {
        return settings.get(applicationId);
    }
}
