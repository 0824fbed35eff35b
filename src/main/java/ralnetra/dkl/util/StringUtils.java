/*
 * Null-safe emptiness check; whitespace counts as content.
 */
package ralnetra.dkl.util;

public class StringUtils {

    /** null 或 "" */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
