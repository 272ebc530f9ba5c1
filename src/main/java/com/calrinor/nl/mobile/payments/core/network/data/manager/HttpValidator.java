/*
 * Contract for checking a parsed response: validateData checks a bare value, while the other three
 * take a ValueHolder. Each method signals failure by throwing ServerDataException.
 */
package com.calrinor.nl.mobile.payments.core.network.data.manager;

import com.eldevex.framework.error.exception.ServerDataException;

import util.response2.ValueHolder;

public interface HttpValidator<T> {

    void validateData(T data) throws ServerDataException;

    void validateAll(ValueHolder<T> dataHolder) throws ServerDataException;

    void validateServerError(ValueHolder<T> dataHolder) throws ServerDataException;

    void validateStatusCode(ValueHolder<T> dataHolder) throws ServerDataException;
}
