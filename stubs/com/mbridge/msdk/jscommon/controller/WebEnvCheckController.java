// Stand-in for Mintegral's web environment check controller, which hands its script to WebCheckEnvJsWriter
// (the code names the type and its log tag).
package com.mbridge.msdk.jscommon.controller;

public class WebEnvCheckController {
    public static final String TAG = "WebEnvCheckController";
}
