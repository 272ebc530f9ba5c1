/*
 * Subclasses ServerDataException for server confirmation failures, passing the type straight
 * through.
 */
package util.confirmerrors

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException

class ServerConfirmationError(type: IceException.IceExceptionType) : ServerDataException(type) {
}
