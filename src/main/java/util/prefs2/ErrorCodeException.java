/*
 * Exception that carries a caller-supplied error code, stored by its constructor, plus a fixed
 * type code of 1001.
 */
package util.prefs2;

public class ErrorCodeException extends com.welrotec.idp.mobile.core.i {
    private int errorCode = 3213;
    private int typeCode = 1001;

    public ErrorCodeException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
