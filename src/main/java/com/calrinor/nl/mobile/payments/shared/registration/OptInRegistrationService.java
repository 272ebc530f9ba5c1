/*
 * Declares the opt-in registration calls: sending the accepted terms, confirming a product request
 * and reading the status of a product type. Each call reports server data failures by throwing
 * ServerDataException.
 */
package com.calrinor.nl.mobile.payments.shared.registration;

import com.eldevex.framework.error.exception.ServerDataException;
import util.optin.OptInProductRequest;
import util.optin.OptInTerms;
import util.optinresult.OptInRegistrationResult;
import util.optinresult.OptInStatusResult;

public interface OptInRegistrationService
{
    OptInRegistrationResult submitOptInRequest(OptInTerms optInTerms) throws ServerDataException;

    OptInRegistrationResult submitOptInConfirmation(OptInProductRequest optInProductRequest) throws ServerDataException;

    OptInStatusResult getOptInProductInfo(OptInProductType optInProductType) throws ServerDataException;
}
