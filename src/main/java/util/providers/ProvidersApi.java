/*
 * Declares synchronous calls to the external offering-provider and multibanking services. Each
 * returns a parsed result object and declares ServerDataException for failures.
 */
package util.providers;

import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.AccountsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.BalancesResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingProvidersResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.TransactionsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.UserRegistrationRequestResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.UserRegistrationResult;
import com.google.gson.JsonObject;
import com.eldevex.framework.error.exception.ServerDataException;
import util.offering.OfferingRequest;

public interface ProvidersApi {

    AccountsResult getMultibankingStatus() throws ServerDataException;

    OfferingProvidersResult getProviders() throws ServerDataException;

    OfferingsResult getProviderOffering(final String providerId) throws ServerDataException;

    /**
     * The offering request is sent as the body of a new registration.
     */
    UserRegistrationRequestResult createRegistration(final OfferingRequest offeringRequest)
            throws ServerDataException;

    /**
     * The authorisation callback is taken as a raw JsonObject and passed on without being mapped
     * to a typed model.
     */
    UserRegistrationResult getUserRegistration(final JsonObject authorisationCallback) throws ServerDataException;

    /**
     * This and getProviderInfo take a url chosen by the caller instead of using a fixed service
     * path.
     */
    BalancesResult getProviderDetails(final String url) throws ServerDataException;

    TransactionsResult getProviderInfo(final String url) throws ServerDataException;


}
