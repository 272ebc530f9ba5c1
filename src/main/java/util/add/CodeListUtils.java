/*
 * Splits a comma-separated string into a mutable list, passes null through as null, and does not
 * trim the parts.
 */
package util.add;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CodeListUtils {
    public static List<String> splitToList(String inputList) {
        return inputList != null
                ? new ArrayList<>(splitCsv(inputList))
                : null;
    }

    private static List<String> splitCsv(String inputList) {
        return Arrays.asList(inputList.split(","));
    }
}
