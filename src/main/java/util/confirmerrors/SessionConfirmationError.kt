/*
 * Subclasses ServerDataException for session confirmation failures, passing the type straight
 * through.
 */
package util.confirmerrors

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException

class SessionConfirmationError(type: IceException.IceExceptionType) : ServerDataException(type) {
}
