// Stand-in for Mintegral's MRAID script controller, which hands its script to MraidJsWriter (the code names
// only the type).
package com.mbridge.msdk.jscommon.controller;

public class MraidJsController {
}
