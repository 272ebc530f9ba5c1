/*
 * An ErrorCategory that also hands out a Session.
 */
package util.nativehandle;

import util.error3.ErrorCategory;

public interface  SessionProvider  extends ErrorCategory {
    Session getSession();
}
