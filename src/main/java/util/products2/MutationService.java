/*
 * Reads account mutations over the private HTTPS channel with API version V3: searchMutations
 * requests one page of mutations for an account, positioned by a paging key and narrowed by
 * optional filters, and getMutation refreshes chosen entries of an account. Both put the account
 * key into the mutations/{account_key} path, build the request and let the inherited execute parse
 * the JSON into the result class.
 */
package util.products2;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationListMinimalResult;
import com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation.MutationListResult;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.repository2.AccountMutationSource;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.sessionapi.StringPair;

public class MutationService extends AbstractNetworkService implements AccountMutationSource {

    public MutationService(HttpConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public MutationListResult searchMutations(SearchParams params, String lastMutationKey, String mostRecentMutationKey) throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "mutations/{account_key}");

        ServiceArguments srvArgs = ServiceArguments.newGet();
        srvArgs.addMethodParam("account_key", params.account);
        // Page size is fixed at 20 and basic actions are always requested; callers cannot change
        // either value.
        srvArgs.addQueryParam("pageSize", String.valueOf(20));
        srvArgs.addQueryParam("includeActions", "BASIC");

        // Only one paging key is ever sent and lastMutationKey wins: passing last=A and
        // mostRecent=B sends only lastMutationKey=A, and with both null no paging key is added.
        if (lastMutationKey != null) {
            srvArgs.addQueryParam("lastMutationKey", lastMutationKey);
        } else if (mostRecentMutationKey != null){
            srvArgs.addQueryParam("mostRecentMutationKey", mostRecentMutationKey);
        }

        // Filter fields are read only when hasFilters is true; otherwise a set searchText or
        // amount is ignored and never sent.
        if (params.hasFilters()) {
            if (params.searchText != null) srvArgs.addQueryParam("searchText", params.searchText);
            // toPlainString keeps the amount free of exponent notation, so a value such as 1E+3 is
            // sent as 1000.
            if (params.amountFrom != null) srvArgs.addQueryParam("amountFrom", params.amountFrom.toPlainString());
            if (params.amountTo != null) srvArgs.addQueryParam("amountTo", params.amountTo.toPlainString());
            if (params.creditTransaction != null) {
                // A credit or debit choice is sent as the same apiValue for both indicator
                // parameters.
                srvArgs.addQueryParam("cdIndicatorAmountFrom", params.creditTransaction.apiValue);
                srvArgs.addQueryParam("cdIndicatorAmountTo", params.creditTransaction.apiValue);
            }

            // Each bound of the book date range is optional and added on its own, so a range open
            // at one end is sent with a single parameter.
            String dateRangeFrom = params.getDateFrom();
            String dateRangeTo = params.getDateTo();
            if (dateRangeFrom != null) srvArgs.addQueryParam("bookDateFrom", dateRangeFrom);
            if (dateRangeTo != null) srvArgs.addQueryParam("bookDateTo", dateRangeTo);
        }

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V3);

        return execute(request, new JsonStreamReader<>(MutationListResult.class)).value;
    }

    @Override
    public MutationListMinimalResult getMutation(StringPair key) throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "mutations/{account_key}");
        ServiceArguments srvArgs = ServiceArguments.newGet();

        // The pair's first value is the account key and its second the source inquiry numbers,
        // requested with view REFRESH.
        srvArgs.addMethodParam("account_key", key.getFirst());
        srvArgs.addQueryParam("view", "REFRESH");
        srvArgs.addQueryParam("sourceInquiryNumbers", key.getSecond());

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V3);

        return execute(request, new JsonStreamReader<>(MutationListMinimalResult.class)).value;
    }
}
