package com.calrinor.nl.mobile.payments.core.network.data.manager.impl;

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator;
import com.eldevex.framework.error.exception.IceException.IceExceptionType;
import com.eldevex.framework.error.exception.ServerDataException;

import java.net.HttpURLConnection;

import util.log.Logger;
import util.response2.ValueHolder;
import util.status.StatusCodes;

/**
 * Treats a null body as acceptable; subclasses that require a body must override validateResult.
 */
public class DefaultHttpValidator<T extends BaseAbnServerResult>
        implements HttpValidator<T> {

    @Override
    public void validateData(T data) throws ServerDataException {
        validateResult(data);
    }

    /**
     * The order matters: an error entry in the body is reported before the status code check. A
     * failing response that carries an error entry therefore raises that server error, not a
     * generic status failure.
     */
    @Override
    public void validateAll(ValueHolder<T> dataHolder) throws ServerDataException {

        // when there is an error code in the result
        validateServerError(dataHolder);

        // when the status code is not a success
        validateStatusCode(dataHolder);

        // null is accepted, otherwise the result has to be valid
        validateResult(dataHolder.value);
    }

    @Override
    public void validateServerError(ValueHolder<T> dataHolder) throws ServerDataException {

        AbnServerError serverError = null;
        if (dataHolder.value != null) {
            // Only the first ERROR-type entry is looked at; any further entries are ignored.
            serverError = dataHolder.value.getFirstError(AbnServerErrorType.ERROR);
        }

        //if status code == 401 (Unauthorized)
        if (dataHolder.position == HttpURLConnection.HTTP_UNAUTHORIZED) {
            //if serverError is null or code is 400, throw a server exception with code 2
            if (serverError == null || serverError.code == HttpURLConnection.HTTP_BAD_REQUEST) {
                // A 401 with no error entry, or whose first error has code 400, is reported as
                // server exception code 2 instead of the server's own error.
                throw new ServerDataException(IceExceptionType.SERVER, 2);
            }
            throwIfError(serverError);
        } else {

            //default, when there is a server error, throw server error
            throwIfError(serverError);
        }

    }

    private void throwIfError(AbnServerError serverError) throws ServerDataException {
        if (serverError != null) {
            throw new ServerDataException(serverError);
        }
    }

    @Override
    public void validateStatusCode(ValueHolder<T> dataHolder) throws ServerDataException {

        // position holds the HTTP status code filled in by the connection manager.
        if (!StatusCodes.isSuccess(dataHolder.position)) {
            throw new ServerDataException(IceExceptionType.SERVER, dataHolder.position);
        }
    }

    public void validateResult(T result) throws ServerDataException {

        if (result != null) {

            if (!result.isValid()) {
                Logger.error(toString(), "Failed to validate result after parsing");
                throw new ServerDataException(IceExceptionType.CLIENT, "Failed to validate parsed data");
            }
        }
    }

}
