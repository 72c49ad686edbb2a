// Stand-in for PictureSelector's PictureSelectionConfig: the one config, with E0 = loop playback.
package com.luck.picture.lib.config;

public class PictureSelectionConfig {
    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    public boolean E0;

    public static PictureSelectionConfig e() {
        return INSTANCE;
    }
}
