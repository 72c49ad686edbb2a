/*
 * As a Runnable, writes the given environment-check script text to web_check_env_js_file.txt in
 * the SDK's MBRIDGE_OTHER directory. It holds a controller reference, but run uses only the
 * script. Failures are logged under the controller's tag.
 */
package com.mbridge.msdk.jscommon.controller;

import com.mbridge.msdk.foundation.same.directory.AppContextHolder;
import com.mbridge.msdk.foundation.same.directory.InterstitialManager;
import com.mbridge.msdk.foundation.tools.FileUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;

import java.io.File;

final class WebCheckEnvJsWriter implements Runnable {

    final WebEnvCheckController controller;

    final String jsContent;

    WebCheckEnvJsWriter(WebEnvCheckController controller, String jsContent) {
        this.controller = controller;
        this.jsContent = jsContent;
    }

    @Override
    public final void run() {
        try {
            // Replace any previously cached environment check script with the new content
            File file = new File(InterstitialManager.getPath(AppContextHolder.MBRIDGE_OTHER), "web_check_env_js_file.txt");
            if (file.exists()) {
                file.delete();
            }
            // The text is encoded with the platform default charset before being written.
            FileUtil.writeFile(this.jsContent.getBytes(), file);
        } catch (Exception e) {
            // A null script or an I/O error lands here; only the message is logged, and nothing is
            // rethrown.
            LogUtil.log(WebEnvCheckController.TAG, e.getMessage());
        }
    }
}
