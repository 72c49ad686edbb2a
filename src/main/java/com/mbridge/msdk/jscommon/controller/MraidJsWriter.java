/*
 * As a Runnable, writes the given MRAID script text to mraid_js.txt in the SDK's MBRIDGE_OTHER
 * directory. It keeps the controller it was built with, but run reads only the script.
 */
package com.mbridge.msdk.jscommon.controller;

import com.mbridge.msdk.foundation.same.directory.AppContextHolder;
import com.mbridge.msdk.foundation.same.directory.InterstitialManager;
import com.mbridge.msdk.foundation.tools.FileUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;

import java.io.File;

final class MraidJsWriter implements Runnable {

   final MraidJsController controller;

   final String jsContent;

   MraidJsWriter(MraidJsController controller, String jsContent) {
      this.controller = controller;
      this.jsContent = jsContent;
   }

   @Override
   public final void run() {
      try {
         // Replace any previously cached MRAID script with the new content
         File file = new File(InterstitialManager.getPath(AppContextHolder.MBRIDGE_OTHER), "mraid_js.txt");
         if (file.exists()) {
            file.delete();
         }
         // getBytes() encodes the text with the platform default charset, so the cached file uses
         // that encoding.
         FileUtil.writeFile(this.jsContent.getBytes(), file);
      } catch (Exception e) {
         // Any failure, such as a null script, is only logged by its message, and the task ends
         // without rethrowing.
         LogUtil.log("MraidJSController", e.getMessage());
      }
   }
}
