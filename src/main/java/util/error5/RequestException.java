/*
 * An IOException that carries a server error type fixed at construction, plus an error code and
 * message set later through setters; until they are set, the code is zero and the message null.
 */
package util.error5;

import com.eldevex.framework.error.exception.ServerDataException;

import java.io.IOException;

public class RequestException extends IOException {

    private final ServerDataException errorType;
    private int errorCode;
    private String errorMessage;

    public RequestException(ServerDataException errorType) {
        this.errorType = errorType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
