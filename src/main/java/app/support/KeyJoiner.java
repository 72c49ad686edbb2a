/*
 * Builds colon-separated strings from two or three parts, presizing the StringBuilder; a null b or
 * c is appended as "null", while a null a throws. Example: joinPair("x", "y") returns "x:y".
 */
package app.support;

public final class KeyJoiner {
    public static String joinPair(String a, String b) {
        return new StringBuilder(a.length() + 1 + String.valueOf(b).length()).append(a).append(":").append(b).toString();
    }

    public static String joinTriple(String a, String b, String c) {
        return new StringBuilder(a.length() + 2 + String.valueOf(b).length() + String.valueOf(c).length()).append(a).append(":").append(b).append(":").append(c).toString();
    }
}
