// Stand-in for the Cocos2d-x engine's web view helper: keeps the focus and clicks it is given, per view index.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cocos2dxWebViewHelper {
    public static final Map<Integer, Boolean> focusable = new HashMap<>();
    public static final List<float[]> clicks = new ArrayList<>();

    public static void setFocusable(int index, boolean focus) {
        focusable.put(index, focus);
    }

    public static void clickWebView(int index, float x, float y) {
        clicks.add(new float[]{index, x, y});
    }
}
