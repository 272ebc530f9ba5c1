/*
 * Subclasses ServerDataException for validation confirmation failures, passing the type straight
 * through unchanged.
 */
package util.confirmerrors

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException

class ValidationConfirmationError(type: IceException.IceExceptionType) : ServerDataException(type) {
}
