/*
 * Sends the signing-basket calls over HTTPS. Each method builds one request and passes it to the
 * inherited execute method, together with a JSON stream reader for the expected result type.
 * Submitting a basket and sending a signing response turn request model objects into JSON with
 * Gson and POST them. Fetching signing methods, a challenge or a single sign item use GET. Every
 * request carries a JSON UTF-8 content type, and each method returns only the parsed value,
 * without catching ServerDataException.
 */
package util.documents;

import android.net.Uri;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResponse;
import com.google.gson.Gson;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import java.util.ArrayList;

import util.json5.JsonStreamReader;
import util.network.AbstractNetworkService;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.signingbasket.SigningBasketService;
import util.signingbasket.model.SigningBasketRequest;
import util.signingbasket.model.SigningBasketResponseRequest;
import util.signingbasket.result.SigningBasketChallengeResult;
import util.signingbasket.result.SigningMethodsResult;

public class SigningBasketRemote extends AbstractNetworkService implements SigningBasketService
{
	/**
	 * Hands the connection manager to the base network service; this class keeps no fields of its
	 * own.
	 */
	public SigningBasketRemote(final HttpConnectionManager httpConnectionManager)
	{
		super(httpConnectionManager);
	}

	@Override
	public BaseAbnServerResult submitSigningBasket(SigningKeyValue[] signingDetails) throws ServerDataException
	{
		String jsonString;

		// Builds the nested body signingBasket.signitemIds with capacity equal to the input
		// length; a null array throws here before any request is built.
		SigningBasketRequest signingBasket = new SigningBasketRequest();
		signingBasket.signingBasket = new SigningBasketRequest.SigningItemList();
		signingBasket.signingBasket.signitemIds = new ArrayList<>(signingDetails.length);

		// Each pair's key becomes a sourceId and its value an itemId, in input order, with
		// duplicates sent as given; for pairs (A,1) and (B,2) the list holds two items in that
		// order.
		for (SigningKeyValue signingKeyValue : signingDetails)
		{
			SigningBasketRequest.SigningBasketItem basketItem = new SigningBasketRequest.SigningBasketItem();
			basketItem.signItemId = new SigningBasketRequest.SigningItemId();
			basketItem.signItemId.sourceId = signingKeyValue.key;
			basketItem.signItemId.itemId = signingKeyValue.value;

			signingBasket.signingBasket.signitemIds.add(basketItem);
		}

		Gson gson = new Gson();
		// Gson writes public fields under their own names, so the JSON keys follow the model
		// exactly, including the lowercase signitemIds; null fields are left out by Gson's default
		// settings.
		jsonString = gson.toJson(signingBasket);
		ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "session/signingbasket");
		// The serialized JSON becomes the POST body.
		ServiceArguments args = ServiceArguments.newPost(jsonString);
		AbnHttpRequest request = new AbnHttpRequest(endpoint, args);
		request.setContentType("application/json;charset=UTF-8");

		// execute returns a wrapper, and only its parsed value is handed back.
		return execute(request, new JsonStreamReader<>(BaseAbnServerResult.class)).value;
	}

	@Override
	public SigningMethodsResult getSigningMethods() throws ServerDataException
	{
		// Plain GET with no query parameters; the methods apply to the basket already in the
		// session.
		ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "session/signingbasket/signingmethods");
		ServiceArguments args = ServiceArguments.newGet();
		AbnHttpRequest request = new AbnHttpRequest(endpoint, args);
		request.setContentType("application/json;charset=UTF-8");

		return execute(request, new JsonStreamReader<>(SigningMethodsResult.class)).value;
	}

	@Override
	public SigningBasketChallengeResult requestSigningChallenge(DeviceType deviceType, String baseNumber, String seqNumber, String phoneNumber) throws ServerDataException
	{
		ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "session/signingbasket/challenge");
		ServiceArguments queryArgs = ServiceArguments.newGet();

		// Bound device types identify the user by phone number as toolId, and every other type
		// sends the account and card numbers instead, so only one branch's parameters are added.
		if (DeviceType.isBoundDeviceType(deviceType))
		{
			queryArgs.addQueryParam("toolId", phoneNumber);
		}
		else
		{
			queryArgs.addQueryParam("accountNumber", baseNumber);
			queryArgs.addQueryParam("cardNumber", seqNumber);
		}

		// Both branches also send the device type and connection type in the form the API expects.
		queryArgs.addQueryParam("deviceType", deviceType.toApiBasketValue());
		queryArgs.addQueryParam("connectionType", deviceType.getConnectionType());

		AbnHttpRequest request = new AbnHttpRequest(endpoint, queryArgs);
		request.setContentType("application/json;charset=UTF-8");
		// Only this call asks for service version V2; the other calls here leave the request's
		// default version.
		request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

		return execute(request, new JsonStreamReader<>(SigningBasketChallengeResult.class)).value;
	}

	@Override
	public SigningResponse sendSigningResponse(String encryptedResponse) throws ServerDataException
	{
		String jsonString;

		SigningBasketResponseRequest signingBasketResponse = new SigningBasketResponseRequest();
		signingBasketResponse.signingBasketResponse = new SigningBasketResponseRequest.SigningBasketResponseBody();
		signingBasketResponse.signingBasketResponse.response = encryptedResponse;
		// The reader return code is always sent as the fixed string "0", whatever the device type.
		signingBasketResponse.signingBasketResponse.returncodeConnectedReader = "0";

		Gson gson = new Gson();
		jsonString = gson.toJson(signingBasketResponse);
		ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "session/signingbasket/response");
		ServiceArguments args = ServiceArguments.newPost(jsonString);
		AbnHttpRequest request = new AbnHttpRequest(endpoint, args);
		request.setContentType("application/json;charset=UTF-8");

		return execute(request, new JsonStreamReader<>(SigningResponse.class)).value;
	}

	@Override
	public BaseAbnServerResult getSigningItem(SigningKeyValue signingKeyValue) throws ServerDataException
	{
		// Key and value are each percent-encoded before becoming path segments, so a slash or
		// space inside them cannot split the path; for example, key "a b" becomes "a%20b".
		ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, String.format("signitems/%s/%s", Uri.encode(signingKeyValue.key), Uri.encode(signingKeyValue.value)));
		ServiceArguments args = ServiceArguments.newGet();
		AbnHttpRequest request = new AbnHttpRequest(endpoint, args);
		request.setContentType("application/json;charset=UTF-8");

		return execute(request, new JsonStreamReader<>(BaseAbnServerResult.class)).value;
	}
}
