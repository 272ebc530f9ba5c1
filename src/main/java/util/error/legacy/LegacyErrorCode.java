/*
 * Marker interface that places legacy error codes under ErrorCategory without adding any methods.
 */
package util.error.legacy;

import util.error3.ErrorCategory;

public interface LegacyErrorCode extends ErrorCategory {
}
