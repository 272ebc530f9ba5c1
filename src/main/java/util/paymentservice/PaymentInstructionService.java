/*
 * Declares the payment instruction operations: listing and fetching instructions, querying type
 * options, validating account holders and account switching, creating SEPA instructions, and
 * requesting a verification challenge and submitting its response. Every method may throw
 * ServerDataException, and PaymentInstructionRestClient is the HTTPS implementation shown.
 */
package util.paymentservice;

import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.AccountSwitchingValidationRequestBody;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.PaymentAccountHolderRequest;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.PaymentInstructionRequestBody;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.TransferDetails;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.AccountSwitchingValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentAccountHolderValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionTypeOptionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SepaPaymentInstructionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SinglePaymentInstructionItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SinglePaymentInstructionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.VerificationChallengeResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentStatus;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.VerificationChallengeRequest;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;

public interface PaymentInstructionService
{

  public PaymentInstructionTypeOptionResult getTypeOptions(TransferDetails transferDetails) throws ServerDataException;

  public AccountSwitchingValidationResult validateAccountSwitching(AccountSwitchingValidationRequestBody requestBody) throws ServerDataException;

  /**
   * In the REST implementation, a maxItems of zero or less sends no limit, and onlyTheseStatuses
   * is joined into the status query parameter.
   */
  public SinglePaymentInstructionResult getPaymentInstructionList(Contract contract, int maxItems, List<PaymentStatus> onlyTheseStatuses) throws ServerDataException;

  public PaymentAccountHolderValidationResult validateAccountHolder(PaymentAccountHolderRequest accountHolderRequest) throws ServerDataException;

  public SepaPaymentInstructionResult createSepaInstruction(PaymentInstructionRequestBody requestBody) throws ServerDataException;

  /**
   * Takes the raw verification response JSON, not a prepared request body; the REST implementation
   * converts it before posting.
   */
  public SepaPaymentInstructionResult submitVerificationResponse(String verificationResponse) throws ServerDataException;

  public VerificationChallengeResult requestVerificationChallenge(VerificationChallengeRequest challengeRequestBody) throws ServerDataException;

  public SinglePaymentInstructionItem getPaymentInstructionDetails(Payment.PaymentSequence paymentSequence) throws ServerDataException;

  /**
   * In the REST implementation, the first argument fills the IBAN path slot and the second fills
   * the inquiry number slot.
   */
  public SinglePaymentInstructionItem getSepaInquiry(String paymentBankCode, String paymentSourceInquiryNumber) throws ServerDataException;
  
  /**
   * Unlike getPaymentInstructionDetails, only the reference id and bank code identify the
   * instruction here.
   */
  public SinglePaymentInstructionItem getPaymentInstructionDetailsByKey(Payment.PaymentSequence paymentSequence) throws ServerDataException;

}
