/*
 * Subclasses ServerDataException for network confirmation failures, passing the type straight
 * through.
 */
package util.confirmerrors

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException

class NetworkConfirmationError(type: IceException.IceExceptionType) : ServerDataException(type) {
}
