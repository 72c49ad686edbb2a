// Stand-in for ironSource's "gold source" SDK entry: keeps its debug settings and the key and name it is
// initialised with; it reaches no network.
package com.ironsource.gold;

import com.ironsource.conf.DebugSettings;

public class GoldSourceVersionF {
    private static final GoldSourceVersionF instance = new GoldSourceVersionF();

    public DebugSettings debugSettings;
    public String appKey;
    public String name;

    public static GoldSourceVersionF getInstance() {
        return instance;
    }

    public GoldSourceVersionF setDebugSettings(DebugSettings settings) {
        debugSettings = settings;
        return this;
    }

    public void initialize(String appKey, String name) {
        this.appKey = appKey;
        this.name = name;
    }
}
