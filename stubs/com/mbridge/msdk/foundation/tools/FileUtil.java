// Stand-in for Mintegral's file helper: writes bytes to a file.
package com.mbridge.msdk.foundation.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    public static boolean writeFile(byte[] data, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtil.log("FileUtil", e.getMessage());
            return false;
        }
    }
}
