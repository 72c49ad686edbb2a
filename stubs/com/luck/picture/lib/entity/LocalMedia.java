// Stand-in for PictureSelector's LocalMedia (a picked media file): its path.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String c() {
        return path;
    }
}
