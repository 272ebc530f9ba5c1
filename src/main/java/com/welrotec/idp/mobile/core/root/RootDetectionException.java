package com.welrotec.idp.mobile.core.root;

import com.welrotec.idp.mobile.core.FormattedRuntimeException;

/**
 * Represents an exception class for the SDK Root detection.
 */
public class RootDetectionException extends FormattedRuntimeException {
}
