/*
 * Talks to the backend for credit card data and implements CreditCardRepository for the presenter.
 * GET calls build query parameters on ServiceArguments, and POST calls send a Gson-serialized
 * payload body as JSON. Each request goes through the inherited execute method with a
 * JsonStreamReader for the result class, and the returned value is cast to that class. Only
 * contract listing requires a device session first.
 */
package util.creditcards.remote;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardApprovalResult;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardCancellationResult;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardsListResult;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo;
import com.google.gson.GsonBuilder;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import util.creditcards.payload.CreditCardApprovalBody;
import util.creditcards.payload.CreditCardCancellationBody;
import util.creditcards.repository.CreditCardRepository;
import util.debitcard.ContractListResult;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;
import util.network.DeviceSessionService;
import util.parcel.CollectionUtils;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

public class CreditCardRemoteDataSource extends AbstractNetworkService implements CreditCardRepository {

    /**
     * Joined into the productGroups query parameter of fetchContracts.
     */
    private static final Contract.ProductGroup[] PRODUCT_GROUPS = {Contract.ProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL,
            Contract.ProductGroup.PAYMENT_SERVICES};

    /**
     * Endpoints shared by every call to them; the enrollment endpoints are built per request
     * instead.
     */
    private final ServiceEndpoint contractsEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "contracts");
    private final ServiceEndpoint creditCardAccountsEndpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "creditcardaccounts");
    private final DeviceSessionService sessionManager;

    public CreditCardRemoteDataSource(final HttpConnectionManager connectionManager,
                                      final DeviceSessionService sessionManager) {
        super(connectionManager);

        this.sessionManager = sessionManager;
    }

    @Override
    public ContractListResult fetchContracts() throws ServerDataException {

        final ServiceArguments arguments = ServiceArguments.newGet();
        final String productGroups = CollectionUtils.join(Arrays.asList(PRODUCT_GROUPS));

        final DeviceInfo deviceInfo = sessionManager.getSession();
        // Without a session, no request is sent and a CLIENT-type exception is thrown instead.
        if (deviceInfo == null) {
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, "No session available");
        }

        arguments.addQueryParam("bcNumber", deviceInfo.getPushToken());
        arguments.addQueryParam("productBuildingBlocks", "129");
        arguments.addQueryParam("productGroups", productGroups);
        // Asks for contracts in these statuses, and blocked ones, to be left out of the list.
        arguments.addQueryParam("excludeStatus", "STATUS_INCOMPLETE,STATUS_QUOTATION,STATUS_EXPIRED");
        arguments.addQueryParam("excludeBlocked", "true");

        final AbnHttpRequest request = new AbnHttpRequest(contractsEndpoint, arguments);
        // Only this call sets API version V2; the others keep the request default.
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

        return (ContractListResult) execute(request, new JsonStreamReader(ContractListResult.class)).value;
    }

    @Override
    public CreditCardsListResult getCreditCardsList(Set<Contract> contracts) throws ServerDataException {

        ServiceArguments arguments = ServiceArguments.newGet();
        // All contract numbers travel in one comma-separated parameter.
        String contractList = joinContractNumbers(contracts);
        arguments.addQueryParam("contractNumbers", contractList);

        return (CreditCardsListResult) execute(new AbnHttpRequest(creditCardAccountsEndpoint, arguments), new JsonStreamReader(CreditCardsListResult.class)).value;
    }

    private String joinContractNumbers(Set<Contract> contracts) {
        // Commas go only between entries, so numbers 111 and 222 give "111,222". The order follows
        // the set's iteration order, and an empty set gives an empty parameter.
        StringBuilder builder = new StringBuilder(64);
        for (Contract contract : contracts) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(String.valueOf(contract.contractNumber));
        }
        return builder.toString();
    }

    @Override
    public CreditCardApprovalResult requestApproval(List<String> contractNumbers) throws ServerDataException {

        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "creditcardenrollment/approval");
        ServiceArguments arguments = ServiceArguments.newPost(toApprovalJson(contractNumbers));

        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        // Marks the POST body as JSON.
        request.setContentType("application/json");

        return (CreditCardApprovalResult) execute(request, new JsonStreamReader(CreditCardApprovalResult.class)).value;
    }

    private String toApprovalJson(List<String> contractNumbers) {
        CreditCardApprovalBody body = new CreditCardApprovalBody();
        body.creditCardApprovalRequest = new CreditCardApprovalBody.ApprovalRequest();
        body.creditCardApprovalRequest.contractNumbers = contractNumbers;

        // Gson serializes the public fields by name, so one number gives
        // {"creditCardApprovalRequest":{"contractNumbers":["123"]}}. With Gson's defaults, a null
        // list is left out of the output.
        return new GsonBuilder().create().toJson(body);
    }

    @Override
    public CreditCardCancellationResult requestCancellation(List<String> contractNumbers) throws ServerDataException {

        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "creditcardenrollment/cancellation");
        ServiceArguments arguments = ServiceArguments.newPost(toCancellationJson(contractNumbers));

        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setContentType("application/json");

        return (CreditCardCancellationResult) execute(request, new JsonStreamReader(CreditCardCancellationResult.class)).value;
    }

    private String toCancellationJson(List<String> contractNumbers) {
        CreditCardCancellationBody body = new CreditCardCancellationBody();
        body.creditCardCancellationRequest = new CreditCardCancellationBody.CancellationRequest();
        body.creditCardCancellationRequest.contractNumbers = contractNumbers;

        // Same shape as the approval body, under the creditCardCancellationRequest key.
        return new GsonBuilder().create().toJson(body);
    }

}
