/*
 * Signing-basket server operations: submit a basket of sign items, list the signing methods,
 * request a challenge for a device type, send the encrypted response, and fetch one sign item,
 * with each failure reported as ServerDataException.
 */
package util.signingbasket;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResponse;
import com.eldevex.framework.error.exception.ServerDataException;

import util.signingbasket.result.SigningBasketChallengeResult;
import util.signingbasket.result.SigningMethodsResult;

public interface SigningBasketService
{
	SigningMethodsResult getSigningMethods() throws ServerDataException;

	/**
	 * The remote implementation sends phoneNumber for bound device types and baseNumber with
	 * seqNumber for all others.
	 */
	SigningBasketChallengeResult requestSigningChallenge(DeviceType deviceType, String baseNumber, String seqNumber, String phoneNumber) throws ServerDataException;

	SigningResponse sendSigningResponse(String encryptedResponse) throws ServerDataException;

	BaseAbnServerResult submitSigningBasket(SigningKeyValue[] signingDetails) throws ServerDataException;

	BaseAbnServerResult getSigningItem(SigningKeyValue signingKeyValue) throws ServerDataException;
}
