package com.appsflyer;

/** Build flags: constants fixed when the app is built. */
public class c_2 {

    public static boolean a() {
        return true;
    }

    public static String b() {
        return "";
    }

    public static boolean c() {
        return true;
    }

    public static boolean d() {
        return true;
    }

    public static boolean e() {
        return true;
    }

    public static boolean g() {
        return false;
    }

    public static boolean i() {
        return true;
    }

    public static boolean j() {
        return true;
    }

    public static boolean k() {
        return true;
    }
}
