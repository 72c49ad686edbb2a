/*
 * A single public array, empty by default, that other code may read or replace.
 */
package com.appsflyer;

/** Build constants. */
public class BuildConstants {
    public static String[] entries = new String[0];
}
