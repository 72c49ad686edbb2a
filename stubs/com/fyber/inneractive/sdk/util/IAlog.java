// Stand-in for Fyber's log: its level (a).
package com.fyber.inneractive.sdk.util;

public class IAlog {
    public static int a = 5;
}
