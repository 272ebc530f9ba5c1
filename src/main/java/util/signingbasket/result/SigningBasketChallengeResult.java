/*
 * Server result for a challenge request, carrying the required challenge object from which callers
 * read the challenge string and the sign-item list.
 */
package util.signingbasket.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningChallenge;

import util.bak.annotations.NotNull;

public class SigningBasketChallengeResult extends BaseAbnServerResult
{
	@NotNull
	public SigningChallenge signingBasketChallenge;
}
