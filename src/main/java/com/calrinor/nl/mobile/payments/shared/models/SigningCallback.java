package com.calrinor.nl.mobile.payments.shared.models;

import android.os.Bundle;

import com.eldevex.framework.error.exception.ServerDataException;

/**
 * Receives the result of the signing process.
 * @see Signable
 */
public interface SigningCallback
{
    /**
     * Handles the result of the signing process.
     * @param result the signing result.
     * @throws ServerDataException
     */
    public void handleResult(Bundle result) throws ServerDataException;
}
