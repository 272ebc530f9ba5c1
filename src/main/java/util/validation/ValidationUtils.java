package util.validation;

/**
 * Set of utility methods helpful in validation of various objects
 *
 */
@Deprecated
public class ValidationUtils {

    /**
     * Only null and "" count as empty, so a whitespace-only value passes.
     */
    public static boolean isNotEmpty(String value) {
        return value != null && !"".equalsIgnoreCase(value);
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

}
