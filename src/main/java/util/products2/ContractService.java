/*
 * Fetches contract data over the private HTTPS channel: getAccounts lists contracts filtered by
 * query values taken from an AccountInfo, and getAccount reads accrued interest for one account
 * key. Both wrap ServiceArguments and an endpoint in an AbnHttpRequest marked as API version V2,
 * then let the inherited execute map the JSON response onto the result class and return its value.
 */
package util.products2;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.AccountInfo;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.repository2.AccountDataSource;
import util.debitcard.AccruedInterestResult;
import util.debitcard.ContractListResult;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

public class ContractService extends AbstractNetworkService implements AccountDataSource {

    /**
     * Built once and reused by every getAccounts call because its path has no placeholder;
     * getAccount builds its own endpoint since its path carries a key.
     */
    private final ServiceEndpoint contractsEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "contracts");

    public ContractService(HttpConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public ContractListResult getAccounts(AccountInfo accountInfo) throws ServerDataException {
        ServiceArguments srvArgs = ServiceArguments.newGet();

        // The AccountInfo fields carry the query values: the name holds the contract ids and is
        // sent only when non-null, while number, currency, owner and status are always added as
        // productGroups, includeActionNames, productBuildingBlocks and includeActions.
        String contractIds = accountInfo.getName();
        if (contractIds != null) srvArgs.addQueryParam("contractIds", contractIds);
        srvArgs.addQueryParam("productGroups", accountInfo.getNumber());
        srvArgs.addQueryParam("includeActionNames", accountInfo.getCurrency());
        srvArgs.addQueryParam("productBuildingBlocks", accountInfo.getOwner());
        srvArgs.addQueryParam("includeActions", accountInfo.getStatus());

        AbnHttpRequest request = new AbnHttpRequest(contractsEndpoint, srvArgs);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

        return execute(request, new JsonStreamReader<>(ContractListResult.class)).value;
    }

    @Override
    public AccruedInterestResult getAccount(String key) throws ServerDataException {
        // The {account_key} placeholder is filled from the key by the matching addMethodParam
        // below.
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "accruedinterests/{account_key}");
        ServiceArguments orderListServiceArgument = ServiceArguments.newGet();
        orderListServiceArgument.addMethodParam("account_key", key);

        AbnHttpRequest request = new AbnHttpRequest(endpoint, orderListServiceArgument);
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

        return execute(request, new JsonStreamReader<>(AccruedInterestResult.class)).value;
    }
}
