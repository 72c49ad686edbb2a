// Stand-in for Mintegral's SDK directory manager: the path of each of its directories, under a root folder
// (the system's temporary folder unless a test's own call sets another), made when first asked for.
package com.mbridge.msdk.foundation.same.directory;

import java.io.File;

public class InterstitialManager {
    private static File root = new File(System.getProperty("java.io.tmpdir"), "mbridge");

    public static void setRoot(File folder) {
        root = folder;
    }

    public static String getPath(AppContextHolder directory) {
        File dir = new File(root, directory.name().toLowerCase());
        dir.mkdirs();
        return dir.getPath();
    }
}
