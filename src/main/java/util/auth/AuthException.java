package util.auth;

/**
 * Checked failure of the secure session and its codecs, with the numeric code they throw it with.
 */
public class AuthException extends Exception {

    private final int code;

    public AuthException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
