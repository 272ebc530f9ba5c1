package util.paymentservice2;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentGroup;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

/**
 * Store for payments per contract.
 */
public interface ContractPaymentStore
{
	/**
	 * Get the stored payment for a contract.
	 */
	public PaymentGroup getPayment(Contract contract);

	/**
	 * Store a payment for a contract for later use.
	 */
	public void storePayment(Contract contract, PaymentGroup payment);

	/**
	 * Clear all contracts.
	 */
	public void clear();
}
