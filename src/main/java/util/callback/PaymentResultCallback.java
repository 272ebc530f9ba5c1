/*
 * Receives the outcome of a payment request: the resulting PaymentGroup on success, or the
 * ServerDataException on failure.
 */
package util.callback;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentGroup;
import com.eldevex.framework.error.exception.ServerDataException;

public interface PaymentResultCallback
{
	/**
	 * A successful payment group.
	 */
	void onSuccess(final PaymentGroup payments);

	/**
	 * A failed payment.
	 */
	void onFailure(final ServerDataException exception);
}
