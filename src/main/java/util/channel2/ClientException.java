/*
 * Exception type built on i; its message-and-cause constructor passes the cause first to super.
 */
package util.channel2;

import com.welrotec.idp.mobile.core.i;

public class ClientException extends i {

    public ClientException() {
        super();
    }

    public ClientException(String str, Throwable th) {
        super(th, str);
    }

    public ClientException(String str) {
        super(str);
    }
}
