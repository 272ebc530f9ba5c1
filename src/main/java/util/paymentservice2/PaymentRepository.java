package util.paymentservice2;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentGroup;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import util.callback.PaymentResultCallback;
import util.handler.StandardResultHandler;

/**
 * Handles API interaction for payments.
 */
public interface PaymentRepository
{
	/**
	 * Fetches information about the payment, using a specific sequence.
	 *
	 * @param    sequence    The sequence for identifying the payment.
	 *
	 * @return the payment summary.
	 *
	 * @throws     ServerDataException    Thrown if the payment could not be fetched.
	 */
	PaymentSummary fetchInstruction(Payment.PaymentSequence sequence) throws ServerDataException;

	/**
	 * Asynchronous fetch for information about a specific payment.
	 *
	 * @param    sequence    The sequence for identifying the payment.
	 * @param    callback    Callback that receives the result.
	 */
	void fetchInstructionAsync(Payment.PaymentSequence sequence, StandardResultHandler<PaymentSummary> callback);

	/**
	 * Asynchronous fetch for information about a specific payment's status.
	 *
	 * @param    sequence    The sequence for identifying the payment.
	 * @param    callback    Callback that receives the result.
	 */
	void fetchStatusAsync(Payment.PaymentSequence sequence, StandardResultHandler<PaymentSummary> callback);

	/**
	 * Attaches an image to a Payment.
	 *
	 * @param payment the payment.
	 * @param image the image.
	 * @param resultHandler ResultHandler that receives the result.
	 */
	void attachImage(Payment payment, Bitmap image, StandardResultHandler<Void> resultHandler);

	/**
	 * Cancels the contract.
	 *
	 * @param contract contract to cancel.
	 */
	void cancelContract(Contract contract);

	/**
	 * Releases the contract.
	 *
	 * @param contract contract to release.
	 */
	void releaseContract(Contract contract);

	/**
	 * Get the payment for the specified contract.
	 *
	 * @param    contract    Contract for which to retrieve payment data.
	 */
	PaymentGroup getPayment(Contract contract) throws ServerDataException;

	/**
	 * Register a listener for payment events.
	 *
	 * @param    contract       The contract to register the listener for
	 * @param    callback    The listener to receive payment events for the contract.
	 */
	void registerListener(Contract contract, PaymentResultCallback callback);

	/**
	 * Unregister a listener for payment events.
	 *
	 * @param    contract       The contract to unregister the listener for
	 * @param    callback    The listener to no longer receive payment events for the contract.
	 */
	void unregisterListener(Contract contract, PaymentResultCallback callback);
}
