package util.validation;

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator;
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.DefaultHttpValidator;

/**
 * The validator the enrolment calls run on the holders they fill themselves: the same checks as
 * the default one of AbstractNetworkService.execute.
 */
public final class Validation {

    public static final HttpValidator VALIDATOR = new DefaultHttpValidator();

    private Validation() {
    }
}
