// Stand-in for Mintegral's SDK directory kinds (the enum its directory manager takes); the code names only
// the directory for other files.
package com.mbridge.msdk.foundation.same.directory;

public enum AppContextHolder {
    MBRIDGE_OTHER
}
