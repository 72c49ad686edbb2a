package com.appsflyer;

/** Build constants. */
public class d_2 {
    public static String[] e = new String[0];
}
