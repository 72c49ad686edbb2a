/*
 * Treats null, empty and whitespace-only strings (after trim) as blank.
 */
package codec2;

public class StringUtils {
    
    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }
    
}
