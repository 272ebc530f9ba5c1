/*
 * Null-tolerant string predicates: non-emptiness through TextUtils, and a length test accepting
 * only three or four characters.
 */
package util.device5;

import android.text.TextUtils;

public final class StringChecks {
    public static boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    public static boolean hasThreeOrFourChars(String str) {
        if (str == null) {
            return false;
        }
        int len = str.length();
        return len >= 3 && len <= 4;
    }
}
