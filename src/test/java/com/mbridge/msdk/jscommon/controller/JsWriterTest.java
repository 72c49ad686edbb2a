/*
 * Checks that both script writers replace their cached script files in the directory
 * InterstitialManager.getPath returns for MBRIDGE_OTHER. That directory is rooted in a temporary
 * folder, and each writer runs synchronously through run().
 */
package com.mbridge.msdk.jscommon.controller;

import static org.junit.Assert.assertEquals;

import com.mbridge.msdk.foundation.same.directory.AppContextHolder;
import com.mbridge.msdk.foundation.same.directory.InterstitialManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JsWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writersReplaceTheirScriptFiles() throws Exception {
        InterstitialManager.setRoot(folder.getRoot());
        File dir = new File(InterstitialManager.getPath(AppContextHolder.MBRIDGE_OTHER));
        File mraid = new File(dir, "mraid_js.txt");
        // The old content is longer than either new script, so the equality checks below also
        // prove that the file is truncated and not just partly overwritten.
        Files.write(mraid.toPath(), "old script, longer than the new one".getBytes());

        new MraidJsWriter(new MraidJsController(), "mraid()").run();
        new WebCheckEnvJsWriter(new WebEnvCheckController(), "check()").run();

        assertEquals("mraid()", new String(Files.readAllBytes(mraid.toPath())));
        assertEquals("check()", new String(Files.readAllBytes(new File(dir, "web_check_env_js_file.txt").toPath())));
    }
}
