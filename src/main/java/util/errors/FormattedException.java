/*
 * Exception that hands a format string and its arguments straight to its superclass constructor.
 */
package util.errors;

import com.welrotec.idp.mobile.core.i;

public class FormattedException extends i {
    public FormattedException(String format, Object... args) {
        super(format, args);
    }
}
