/*
 * Holds four public decoded string constants, and reports whether the context's package name
 * equals either of two other decoded values.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;

import strings.StringDecoder;

public final class PackageChecker {

    public static final String firstKey = StringDecoder.decode(new byte[]{}, "");
    public static final String secondKey = StringDecoder.decode(new byte[]{}, "");
    public static final String thirdKey = StringDecoder.decode(new byte[]{}, "");
    public static final String fourthKey = StringDecoder.decode(new byte[]{}, "");

    /**
     * True on the first match. TextUtils.equals handles a null on either side without throwing.
     */
    public static boolean isKnownPackage(Context context) {
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), context.getPackageName()) ||
                TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), context.getPackageName());
    }

}
