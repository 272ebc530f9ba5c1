/*
 * Formats a raw string by inserting a mask's fixed characters around it, where X or x in the mask
 * marks a slot for one input character.
 */
package util.extensions;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class MaskFormatter {
    /**
     * Inserts the mask's literal characters into the input when the input length
     * matches the number of 'X'/'x' placeholders in the mask.
     */
    public String mask(String str, String mask) {
        List<Character> maskableChars = Arrays.asList('X', 'x');

        if (TextUtils.isEmpty(mask)) {
            return str;
        }

        int maskableCount = 0;
        for(Character maskChar : maskableChars) {
            maskableCount += countChar(mask, maskChar);
        }

        // Only input whose length equals the placeholder count is formatted; empty, shorter or
        // longer input is returned unchanged.
        if (!TextUtils.isEmpty(str) && str.length() == maskableCount) {
            StringBuilder workcopy = new StringBuilder(str);

            for (int index = 0; index < mask.length(); index++) {
                if (!maskableChars.contains(mask.charAt(index))) {

                    // Inserting at the mask index works because every earlier mask position is
                    // already filled; for example, mask XX-XX with input 1234 becomes 12-34.
                    workcopy.insert(index, mask.charAt(index));
                }
            }
            return workcopy.toString();
        }
        return str;
    }

    private int countChar(String str, char passedChar) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == passedChar) count++;
        }
        return count;
    }
}
