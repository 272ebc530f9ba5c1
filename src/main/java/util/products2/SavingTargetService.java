/*
 * Manages saving targets over the private HTTPS channel: create with POST, delete with DELETE,
 * update with PUT and read one with GET, against savingtargets or savingtargets/{savingtarget_id}.
 * Create and update bodies are built by SavingTargetRequest from a Contract and a
 * MutationAmountInfo. Every call sets a UTF-8 JSON content type, passes the request to the
 * inherited execute and returns the value parsed from the JSON response.
 */
package util.products2;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.repository2.ContractDataSource;
import util.debitcard.SavingTargetDetailResult;
import util.debitcard.SavingTargetResult;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;
import util.request.SavingTargetRequest;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

public class SavingTargetService extends AbstractNetworkService implements ContractDataSource {

    public SavingTargetService(HttpConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public SavingTargetResult getContractResult(Contract contractItem, MutationAmountInfo mutationAmountInfo)
            throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "savingtargets");

        // A fresh SavingTargetRequest builds the create body from the contract and amount info;
        // the call targets the collection path, so no id placeholder is filled.
        String body = new SavingTargetRequest().createSavingTargetBodyRequest(contractItem, mutationAmountInfo);

        ServiceArguments srvArgs = ServiceArguments.newPost(body);
        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setContentType("application/json;charset=UTF-8");

        return execute(request, new JsonStreamReader<>(SavingTargetResult.class)).value;
    }

    @Override
    public BaseAbnServerResult getContractStatus(String savingTargetNumber)
            throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "savingtargets/{savingtarget_id}");

        // The DELETE carries no body; the target is named only by the savingtarget_id placeholder,
        // filled from the saving target number, and the reply is read as the base server result
        // with no target-specific fields.
        ServiceArguments srvArgs = ServiceArguments.newDelete();
        srvArgs.addMethodParam("savingtarget_id", savingTargetNumber);

        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setContentType("application/json;charset=UTF-8");

        return execute(request, new JsonStreamReader<>(BaseAbnServerResult.class)).value;
    }

    @Override
    public BaseAbnServerResult submitContract(Contract contractItem, MutationAmountInfo mutationAmountInfo)
            throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "savingtargets/{savingtarget_id}");

        // The update body comes from SavingTargetRequest's update builder, while the path id is
        // taken from mutationAmountInfo.reference rather than from the contract, so reference has
        // to hold the target's id.
        String body = new SavingTargetRequest().updateSavingTargetBodyRequest(contractItem, mutationAmountInfo);
        ServiceArguments srvArgs = ServiceArguments.newPut(body);
        srvArgs.addMethodParam("savingtarget_id", mutationAmountInfo.reference);


        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        request.setContentType("application/json;charset=UTF-8");

        return execute(request, new JsonStreamReader<>(BaseAbnServerResult.class)).value;
    }

    @Override
    public SavingTargetDetailResult getContract(String savingTargetId)
            throws ServerDataException {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "savingtargets/{savingtarget_id}");

        ServiceArguments srvArgs = ServiceArguments.newGet();
        AbnHttpRequest request = new AbnHttpRequest(endpoint, srvArgs);
        // A plain GET whose only parameter is the target id for the path placeholder; the reply
        // maps onto SavingTargetDetailResult.
        srvArgs.addMethodParam("savingtarget_id", savingTargetId);

        request.setContentType("application/json;charset=UTF-8");

        return execute(request, new JsonStreamReader<>(SavingTargetDetailResult.class)).value;
    }
}
