/*
 * Converts strings to booleans, accepting only "true" or "false" in any letter case. The strict
 * form throws on anything else, including null; the lenient form returns the caller's default
 * instead.
 */
package util.device5;

public final class BooleanParser {
    public static boolean parseBooleanStrict(String string) throws IllegalArgumentException {
        if ("true".equalsIgnoreCase(string)) {
            return true;
        } else if ("false".equalsIgnoreCase(string)) {
            return false;
        } else {
            throw new IllegalArgumentException("Invalid boolean: \"" + string + "\"");
        }
    }

    public static boolean parseBooleanOrDefault(String string, boolean defaultValue) {
        try {
            return parseBooleanStrict(string);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }
}
