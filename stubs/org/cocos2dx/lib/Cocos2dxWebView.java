// Stand-in for the Cocos2d-x engine's web view: keeps the touch flag the game's script sets.
package org.cocos2dx.lib;

public class Cocos2dxWebView {
    public static boolean canTouchWebview = true;
}
