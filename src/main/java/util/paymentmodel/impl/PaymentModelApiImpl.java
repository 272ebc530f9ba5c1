/*
 * Implements the payment model calls as synchronous requests over the private HTTPS protocol
 * through AbstractNetworkService.execute. Each call parses the JSON reply with a JsonStreamReader
 * for its expected result type and returns the parsed value. Create and the payment model update
 * send the whole entry with nulls kept, while the contact update sends only the contact name. The
 * contact update and delete also pass serverErrorValidator, so a server warning becomes an
 * exception for them, whereas list, create and payment model update use the two-argument execute.
 */
package util.paymentmodel.impl;

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType;
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator;
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NonNullHttpValidator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.response2.ValueHolder;
import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;
import util.paymentmodel.PaymentModelApi;
import util.paymentmodel.request.ContactRequest;
import util.paymentmodel.request.ContactRequest.ContactDetails;
import util.paymentmodel.result.PaymentModelListResult;
import util.paymentmodel.result.PaymentModelListResult.PaymentModelEntry;
import util.paymentmodel.result.PaymentModelResult;

public class PaymentModelApiImpl extends AbstractNetworkService implements PaymentModelApi
{
    // Besides the default checks, fails on the first server warning of the result
    private static final HttpValidator serverErrorValidator = new NonNullHttpValidator<BaseAbnServerResult>() {
        @Override
        public void validateServerError(ValueHolder serverError) throws ServerDataException
        {
            // The inherited non-null checks run first and may throw before any warning is
            // examined.
            super.validateServerError(serverError);

            // Warnings are looked at whenever a result body is present.
            if (serverError.value != null)
            {
                // The cast relies on every result type used with this validator extending
                // BaseAbnServerResult. Only the first WARNING is thrown; any later ones are
                // dropped.
                AbnServerError firstWarning = ((BaseAbnServerResult) serverError.value).getFirstError(AbnServerErrorType.WARNING);
                if (firstWarning != null)
                {
                    throw new ServerDataException(firstWarning);
                }
            }
        }
    };

    public PaymentModelApiImpl(HttpConnectionManager p_connectionManager)
    {
        super(p_connectionManager);
    }

    @Override
    public PaymentModelListResult loadPaymentModels(int p_pageSize) throws ServerDataException
    {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "paymentmodels");
        ServiceArguments arguments = ServiceArguments.newGet();
        // A page size of 20 gives the query pageSize=20, includeActions=BASIC and
        // includeTotalNumberOfElements=TRUE. The total count is needed because
        // PaymentModelListResult.isOutputValid checks it.
        arguments.addQueryParam("pageSize", String.valueOf(p_pageSize));
        arguments.addQueryParam("includeActions", "BASIC");
        arguments.addQueryParam("includeTotalNumberOfElements", "TRUE");

        return (PaymentModelListResult) execute(new AbnHttpRequest(endpoint, arguments), new JsonStreamReader(
            PaymentModelListResult.class)).value;
    }

    @Override
    public PaymentModelResult createPaymentModel(PaymentModelEntry p_contact) throws ServerDataException
    {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "paymentmodels");
        ServiceArguments arguments = ServiceArguments.newPost(toJsonBody(p_contact));

        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        // The body is JSON, so the content type is set explicitly; the same applies to both PUT
        // calls.
        request.setContentType("application/json;charset=UTF-8");

        return (PaymentModelResult) execute(request, new JsonStreamReader(PaymentModelResult.class)).value;
    }

    private String toJsonBody(PaymentModelEntry p_contact)
    {
        // serializeNulls writes unset fields as JSON null instead of leaving them out. This Gson
        // is not built with excludeFieldsWithoutExposeAnnotation, so every non-transient field is
        // written, whether it carries @Expose or not.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(p_contact);
    }

    @Override
    public PaymentModelResult updatePaymentModel(PaymentModelEntry p_contact) throws ServerDataException
    {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "paymentmodels/{entry_id_key}");
        ServiceArguments arguments = ServiceArguments.newPut(toJsonBody(p_contact));
        // The key matches the {entry_id_key} placeholder in the endpoint, so a payment model id of
        // 42 targets paymentmodels/42.
        arguments.addMethodParam("entry_id_key", String.valueOf(p_contact.paymentModel.id));

        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");

        return (PaymentModelResult) execute(request, new JsonStreamReader(PaymentModelResult.class)).value;
    }

    @Override
    public PaymentModelResult updateContact(PaymentModelEntry p_contact) throws ServerDataException
    {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "contacts/{entry_id_key}");
        ServiceArguments arguments = ServiceArguments.newPut(toContactJsonBody(p_contact));
        // This path uses the nested contact's id, not the payment model id, so
        // paymentModel.contact must be non-null.
        arguments.addMethodParam("entry_id_key", String.valueOf(p_contact.paymentModel.contact.id));

        AbnHttpRequest request = new AbnHttpRequest(endpoint, arguments);
        request.setContentType("application/json;charset=UTF-8");

        return (PaymentModelResult) execute(request, new JsonStreamReader(PaymentModelResult.class),
            serverErrorValidator).value;
    }

    private String toContactJsonBody(PaymentModelEntry p_contact)
    {
        // A name of "Jan" gives {"contact":{"name":"Jan"}}. Without serializeNulls, a null name
        // gives {"contact":{}}.
        ContactRequest request = new ContactRequest();
        request.contact = new ContactDetails();
        request.contact.name = p_contact.paymentModel.contact.name;

        Gson gson = new GsonBuilder().create();
        return gson.toJson(request);
    }

    @Override
    public BaseAbnServerResult deletePaymentModel(PaymentModelEntry p_contact) throws ServerDataException
    {
        ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "paymentmodels/{entry_id_key}");
        // A DELETE carries no body; the entry is identified only by its id in the path.
        ServiceArguments arguments = ServiceArguments.newDelete();
        arguments.addMethodParam("entry_id_key", String.valueOf(p_contact.paymentModel.id));

        // The reply is read only as the base result, so the caller gets its status and errors and
        // no payload.
        return (BaseAbnServerResult) execute(new AbnHttpRequest(endpoint, arguments),
            new JsonStreamReader(BaseAbnServerResult.class), serverErrorValidator).value;
    }
}
