package util.paymentservice2;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.AccountSwitchingValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentAccountHolderValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SepaPaymentInstructionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.VerificationChallengeResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment.PaymentSequence;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.eldevex.framework.error.exception.ServerDataException;

import util.handler.StandardResultHandler;

/**
 * Interface for the Payment Service.
 */
public interface PaymentServiceApi
{
	/**
	 * Check whether the PaymentService is able to handle requests.
	 *
	 * @return true if the service can handle requests.
	 */
	boolean isAvailable();

	/**
	 * Performs a execute action in an asynchronous way
	 * @param payment the payment instruction
	 * @param paymentSequence to perform de action
	 * @param action to perform
	 * @param handler handle the execute action response
	 */
	public void executeActionAsync(PaymentDraft payment, PaymentSequence paymentSequence, PaymentInstructionAction action, StandardResultHandler<SigningItems> handler);

	/**
	 * Performs a execute action in an asynchronous way
	 * @param payment the payment instruction
	 * @param paymentSequence to perform de action
	 * @param action to perform
	 * @param handler handle the execute action response
	 */
	public void executeActionWithResult(PaymentDraft payment, PaymentSequence paymentSequence, PaymentInstructionAction action, StandardResultHandler<ContractSelection> handler);


	/**
	 * Executes an action on a payment instruction.
	 * @param payment the payment instruction
	 * @param paymentSequence to perform de action
	 * @param action to perform
	 *
	 * @return the result of the action.
	 */
	public ContractSelection executeAction(PaymentDraft payment, PaymentSequence paymentSequence, PaymentInstructionAction action) throws ServerDataException;

	/**
	 * Fetches the device info for the given device type.
	 * @param deviceType Main device type of the application.
	 * @param handler handle the http body response.
	 */
	public void loadDeviceInfo(DeviceType deviceType, StandardResultHandler<VerificationChallengeResult> handler);

	/**
	 * Loads the contract for the selected account.
	 *
	 * @param accountSequence Sequence to perform the action.
	 * @param handler handle the http body response.
	 */
	public void loadContract(String accountSequence, StandardResultHandler<SigningKeyValue> handler);

	/**
	 * Validates a payment instruction.
	 * @param paymentDraft is the payment instruction to validate.
	 * @param keyValue is the contract key value.
	 *
	 * @return the validation result.
	 */
	public SepaPaymentInstructionResult validatePayment(PaymentDraft paymentDraft, SigningKeyValue keyValue) throws ServerDataException;

	/**
	 * Validates a payment instruction.
	 * @param paymentDraft is the payment instruction to validate.
	 *
	 * @param handler handle the http body response.
	 */
	public void validatePaymentAsync(PaymentDraft paymentDraft, StandardResultHandler<PaymentValidationResult> handler);

	/**
	 * Loads the payment for the specified account.
	 *
	 * @param contract the contract to use.
	 * @param account identifier for the account to load.
	 * @param handler handle the http body response.
	 */
	public void loadAccountPaymentAsync(Contract contract, MutationItem account, StandardResultHandler<PaymentSummary> handler);

	/**
	 * Loads the payment for the specified account.
	 *
	 * @param account identifier for the account to load.
	 */
	PaymentSummary loadAccountPayment(Contract mContract, MutationItem account) throws ServerDataException;

	/**
	 * Sets the payment flag.
	 *
	 * @param sequence The sequence to use.
	 * @param listValue ListValue to set
	 * @param handler   StandardResultHandler
	 */
	public void setPaymentFlag(String sequence, String listValue,boolean immediate,StandardResultHandler<Void> handler);

	/**
	 * Searches payments.
	 *
	 * @param trackingNumber The tracking number to search for.
	 * @param count the count value
	 * @param contractAlias Alias for which the request is used.
	 * @param handler StandardResultHandler
	 */
	public void searchPayments(String trackingNumber, String count, String contractAlias,StandardResultHandler<AccountSwitchingValidationResult> handler);

	/**
	 * Get payment list filtered by type
	 *
	 * @param filter   The filter by which the payments are selected.
	 * @param count    the count value
	 * @param handler StandardResultHandler
	 */
	public void fetchPaymentList(String filter, String count,StandardResultHandler<PaymentAccountHolderValidationResult> handler);
}
