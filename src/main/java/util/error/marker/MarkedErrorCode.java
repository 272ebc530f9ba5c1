/*
 * Marker interface that places marked error codes under ErrorCategory without adding any methods.
 */
package util.error.marker;

import util.error3.ErrorCategory;

public interface MarkedErrorCode extends ErrorCategory {
}
