package com.calrinor.nl.mobile.payments.core.network.data.manager.impl;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.framework.error.exception.IceException.IceExceptionType;
import com.eldevex.framework.error.exception.ServerDataException;

/**
 * Validator for calls whose response needs a body: a null body is not valid.
 *
 * @param <T> The response object to be returned from the api call.
 */
public class NonNullHttpValidator<T extends BaseAbnServerResult>
        extends DefaultHttpValidator<T> {

    @Override
    public void validateData(T data) throws ServerDataException {
        validateResult(data);
    }

    @Override
    public void validateResult(T result) throws ServerDataException {
        // The parent check runs first and lets null through. A null body then reaches the check
        // below and is rejected.
        super.validateResult(result);
        if (result == null) {
            throw new ServerDataException(IceExceptionType.CLIENT, "Null body for data is not valid for this call");
        }
    }
}
