// Stand-in for Fyber's config manager: its single instance K keeps the mediation SDK version (v).
package com.fyber.inneractive.sdk.config;

public class IAConfigManager {
    public static final IAConfigManager K = new IAConfigManager();

    public String v;
}
