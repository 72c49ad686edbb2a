/*
 * Static helpers that read device and app facts: OS release, default language, and this package's
 * version code, version name, debuggable flag, name and the comment stored in its installed
 * package archive. Version data comes from getPackageInfo, which returns null when the package
 * manager cannot find this package.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import strings.StringDecoder;

public class DeviceInfo {
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Uses the long version code on API 28 and later. Any failure returns 0, including a null
     * package info or a long code beyond int range that makes parseInt throw.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
            }
            return Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
        } catch (Exception e) {
            return versionCode;
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Reads the ZIP archive comment of the installed package file. Below API 19, or when the file
     * cannot be opened, the decoded fallback string is returned instead.
     */
    public static String getApkComment(Context context) {
        File packageCodePath = new File(context.getPackageCodePath());
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                try (ZipFile zipFile = new ZipFile(packageCodePath)) {
                    return zipFile.getComment();
                }
            }
            return StringDecoder.decode(new byte[]{}, "");
        } catch (IOException e) {
            e.printStackTrace();
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The NameNotFoundException path returns the still-null packageInfo.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return packageInfo;
        }
    }
}
