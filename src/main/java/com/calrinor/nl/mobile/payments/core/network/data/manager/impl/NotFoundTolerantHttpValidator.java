/*
 * Validator that lets a 404 response through. It skips the server-error check for 404 and accepts
 * 404 alongside success codes, while the inherited validateAll still checks the parsed result
 * afterwards.
 */
package com.calrinor.nl.mobile.payments.core.network.data.manager.impl;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.framework.error.exception.IceException.IceExceptionType;
import com.eldevex.framework.error.exception.ServerDataException;

import java.net.HttpURLConnection;

import util.response2.ValueHolder;
import util.status.StatusCodes;

public class NotFoundTolerantHttpValidator<T extends BaseAbnServerResult>
        extends DefaultHttpValidator<T> {

    /**
     * Skips the server error check for responses with status code 404 (not found).
     */
    @Override
    public void validateServerError(ValueHolder<T> dataHolder) throws ServerDataException {
        if (dataHolder.position != HttpURLConnection.HTTP_NOT_FOUND) {
            super.validateServerError(dataHolder);
        }
    }

    /**
     * Treats status code 404 (not found) as a success.
     */
    @Override
    public void validateStatusCode(ValueHolder<T> dataHolder) throws ServerDataException {
        if (!StatusCodes.isSuccessOrNotFound(dataHolder.position)) {
            // Unlike the parent's check, this exception carries only the SERVER type and no status
            // code.
            throw new ServerDataException(IceExceptionType.SERVER);
        }
    }

}
