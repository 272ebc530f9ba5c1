package util.status;

/**
 * Checks on the HTTP status code of a server reply.
 */
public final class StatusCodes {

    private static final int OK = 200;
    private static final int NOT_FOUND = 404;

    private StatusCodes() {
    }

    /** Any 2xx code. */
    public static boolean isSuccess(final int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }

    public static boolean isSuccessOrNotFound(final int statusCode) {
        return isSuccess(statusCode) || statusCode == NOT_FOUND;
    }

    public static boolean isValid(final int statusCode) {
        return isSuccess(statusCode);
    }

    /** Only 200 OK. */
    public static boolean isStrictlyValid(final int statusCode) {
        return statusCode == OK;
    }
}
