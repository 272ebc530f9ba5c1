/*
 * Turns server payment-instruction results into domain objects through static, stateless methods.
 * mapPaymentList maps each list item to a Payment, sorts the payments and collects them in a
 * PaymentGroup. mapInstructionResult maps one item into a PaymentSummary holding the payment, its
 * standing-order data and a comment. Both paths share mapIdentifier for the sequence,
 * mapTransactionDetails for the account, counterparty, amount, remittance and date fields, and
 * toAmount for the cent conversion. Only the detail path filters actions by their user action
 * indicator and derives a direct debit refund status.
 */
package util.mapping;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentAction.UserActionIndicator;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionActionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionActionType;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SinglePaymentInstructionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionId;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionTransaction;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SinglePaymentInstructionItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SinglePaymentInstructionDetails;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DirectDebitRefundStatus;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DirectDebitRefundStatus.RefundStatus;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentAllowedAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentStatus;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMonths;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMultiplier;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentGroup;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment.PaymentSequence;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderData;
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.text2.StringProvider;

public class PaymentInstructionMapper
{
	/**
	 * Maps every item of the list result with mapSinglePayment, sorts the payments with
	 * Payment.PaymentComparator and wraps them in a collapsed group. An info-level server error
	 * with code 555 switches the group to expanded. The loop stops at the first such error, so
	 * duplicates have no further effect.
	 */
	public static PaymentGroup mapPaymentList(final StringProvider stringProvider, final SinglePaymentInstructionResult paymentList)
	{
		ArrayList<Payment> payments = new ArrayList<Payment>();

		for (SinglePaymentInstructionItem item : paymentList.singlePaymentInstructionList.singlePaymentInstructions)
		{
			payments.add(mapSinglePayment(stringProvider, item));
		}

		Collections.sort(payments, new Payment.PaymentComparator());

		PaymentGroup group = new PaymentGroup();
		group.items = payments;
		group.expanded = false;

		// Info error 555 marks the group as expanded.
		for (AbnServerError error : paymentList.getServerErrors())
		{
			if (error.isInfo() && error.code == 555)
			{
				group.expanded = true;
				break;
			}
		}

		return group;
	}

	/**
	 * List-entry mapping. Unlike mapInstruction, it adds every listed action regardless of its
	 * user action indicator, and it sets no refund status, counters or timestamps.
	 */
	private static Payment mapSinglePayment(final StringProvider stringProvider, SinglePaymentInstructionItem item)
	{
		Payment payment = new Payment();
		payment.sequence = PaymentInstructionMapper.mapIdentifier(item.singlePaymentInstruction.id);
		payment.paymentId = item.singlePaymentInstruction.accountNumber;
		payment.instructionType = PaymentInstructionType.parse(item.singlePaymentInstruction.resourceType);
		payment.status = PaymentStatus.parse(item.singlePaymentInstruction.status);
		// The status reason label is only resolved when a key is present; otherwise label is not
		// assigned here.
		if (!TextUtils.isEmpty(item.singlePaymentInstruction.statusReasonKey))
		{
			payment.label = stringProvider.getString(item.singlePaymentInstruction.statusReasonKey);
		}
		PaymentInstructionMapper.mapTransactionDetails(item.singlePaymentInstruction.paymentInstructionTransactionPart, payment);
		// Add allowed actions
		payment.allowedActions = new ArrayList<PaymentAllowedAction>();
		if (item.actions != null)
		{
			for (PaymentAction action : item.actions)
			{
				payment.allowedActions.add(PaymentAllowedAction.parse(action.name));
			}
		}
		return payment;
	}

	/**
	 * Fills the transaction fields of an existing payment in place and returns the same instance;
	 * both callers ignore the returned value.
	 */
	private static Payment mapTransactionDetails(PaymentInstructionTransaction details, Payment payment)
	{
		payment.contractId = details.accountNumber;
		// Only the first counterparty's name is used; a null or empty list leaves defaultAlias
		// unassigned.
		if (details.counterParties != null && details.counterParties.size() > 0)
		{
			payment.defaultAlias = details.counterParties.get(0).name;
		}

		// beneficiaryName receives the currency ISO code, and toAmount then reads it back, so
		// these two lines must stay in this order.
		payment.beneficiaryName = details.currencyIsoCode;
		payment.amount = toAmount(details.amount, payment.beneficiaryName);
		payment.txType = SepaTxType.parse(details.remittanceInfoType);

		// Structured references (acceptgiro or RF) go to remittanceInfo and clear message.
		// Unstructured text goes to message and clears remittanceInfo. Any other txType leaves
		// both fields as they were.
		switch (payment.txType)
		{
			case CURRENCE_ACCEPTGIRO:
			case SEPA_ISO_RF:
				payment.remittanceInfo = details.remittanceInfo;
				payment.message = null;
				break;
			case UNSTRUCTURED:
				payment.message = details.remittanceInfo;
				payment.remittanceInfo = null;
				break;
		}

		payment.dateMillis = details.executionDate;

		return payment;
	}

	private static PaymentSequence mapIdentifier(PaymentInstructionId paymentInstructionId)
	{
		PaymentSequence identifier = new PaymentSequence();
		identifier.referenceId = paymentInstructionId.sourceId;
		identifier.bankCode = paymentInstructionId.id1;
		identifier.ibanValue = paymentInstructionId.id2;
		identifier.sequenceNumber = paymentInstructionId.id3;
		return identifier;
	}

	/**
	 * Builds the detail view: the payment with its allowed actions and refund status, the
	 * standing-order data (null for a one-off or unrecognised frequency) and a comment. The
	 * comment comes from an info error 556 first, and falls back to the status reason key only
	 * when no such message was found.
	 */
	public static PaymentSummary mapInstructionResult(final StringProvider stringProvider, SinglePaymentInstructionItem item)
	{
		PaymentSummary summary = new PaymentSummary();
		summary.payment = PaymentInstructionMapper.mapInstruction(item.singlePaymentInstruction, item.actions, stringProvider);
		summary.extraInfo = PaymentInstructionMapper.mapRecurrence(item.singlePaymentInstruction);

		summary.comment = mapErrorMessage(stringProvider, item);

		if (summary.comment == null && !TextUtils.isEmpty(item.singlePaymentInstruction.statusReasonKey))
		{
			summary.comment = stringProvider.getString(item.singlePaymentInstruction.statusReasonKey);
		}

		return summary;
	}

	/**
	 * Takes only the first INFO error. If that error has another code, a later 556 error is not
	 * looked at and the result is null; a null item also gives null.
	 */
	private static String mapErrorMessage(final StringProvider stringProvider, final BaseAbnServerResult serverItem)
	{
		if (serverItem != null)
		{
			// Only info error 556 carries a message to show.
			AbnServerError error = serverItem.getFirstError(AbnServerErrorType.INFO);
			if (error != null && error.code == 556)
			{
				return stringProvider.getString(error.message);
			}
		}
		return null;
	}

	/**
	 * Detail mapping. It keeps only actions marked ALLOWED, then derives a DirectDebitRefundStatus
	 * in ordered steps, where each later step may overwrite an earlier one.
	 */
	private static Payment mapInstruction(SinglePaymentInstructionDetails instruction, final List<PaymentAction> paymentActions,
			final StringProvider stringProvider)
	{
		Payment payment = new Payment();
		payment.sequence = PaymentInstructionMapper.mapIdentifier(instruction.id);
		payment.paymentId = instruction.accountNumber;
		payment.updatedTime = instruction.buildingBlockId;
		payment.instructionType = PaymentInstructionType.parse(instruction.resourceType);
		payment.status = PaymentStatus.parse(instruction.status);
		payment.count = instruction.serialNumber;
		if (instruction.orderingParties != null && instruction.orderingParties.size() > 0)
		{
			payment.reference = instruction.orderingParties.get(0).name;
		}
		if (!TextUtils.isEmpty(instruction.contractNumber))
		{
			// contractNumber and businessContactNumber are parsed as longs into createdTime and
			// executionTime; a non-numeric value throws NumberFormatException out of the mapper.
			payment.createdTime = Long.parseLong(instruction.contractNumber);
		}
		if (!TextUtils.isEmpty(instruction.businessContactNumber))
		{
			payment.executionTime = Long.parseLong(instruction.businessContactNumber);
		}
		PaymentInstructionMapper.mapTransactionDetails(instruction.paymentInstructionTransactionPart, payment);
		// Add allowed actions
		payment.allowedActions = new ArrayList<PaymentAllowedAction>();
		if (paymentActions != null)
		{
			for (PaymentAction action : paymentActions)
			{
				if (action.userActionIndicator == UserActionIndicator.ALLOWED)
				{
					payment.allowedActions.add(PaymentAllowedAction.parse(action.name));
				}
			}
		}

		// Add further information about Direct Debit eligibility.
		DirectDebitRefundStatus refundStatus = new DirectDebitRefundStatus();
		// Step 1: an allowed RTRAN action means a refund is allowed. This is downgraded to
		// web-only when any action result has the old direct debit refund type.
		if (payment.allowedActions.contains(PaymentAllowedAction.RTRAN))
		{
			refundStatus.refundStatus = RefundStatus.STATUS_REFUND_ALLOWED;

			// Any old direct debit refund action in this object?
			if (instruction.paymentInstructionActions != null)
			{
				for (PaymentInstructionActionResult actionResult : instruction.paymentInstructionActions)
				{
					if (actionResult.type == PaymentInstructionActionType.PAYMENT_INSTRUCTION_ACTION_REFUND_OLD_DIRECTDEBIT)
					{
						refundStatus.refundStatus = RefundStatus.STATUS_REFUND_ALLOWED_ONLY_WEB;
					}
				}
			}
		}

		// Refund actions that are not allowed
		if (paymentActions != null)
		{
			// Step 2: an RTRAN action marked NOT_ALLOWED overrides step 1, and its reason key,
			// when present, is resolved into the shown reason. The name is compared with the enum
			// constant name exactly, so the match is case-sensitive.
			for (PaymentAction action : paymentActions)
			{
				if (action.name.equals(PaymentAllowedAction.RTRAN.name())
						&& action.userActionIndicator == UserActionIndicator.NOT_ALLOWED)
				{
					refundStatus.refundStatus = RefundStatus.STATUS_REFUND_NOT_ALLOWED;
					if (action.reason != null)
					{
						refundStatus.reason = stringProvider.getString(action.reason.messageKey);
					}
				}
			}
		}

		// Make sure to cover the special refund cases.
		if (refundStatus.refundStatus == null && instruction.paymentInstructionActions != null)
		{
			for (PaymentInstructionActionResult actionResult : instruction.paymentInstructionActions)
			{
				if (actionResult.status == PaymentInstructionActionResult.Status.EXECUTED)
				{
					if (actionResult.type == PaymentInstructionActionType.PAYMENT_INSTRUCTION_ACTION_REFUND_DIRECTDEBIT)
					{
						refundStatus.refundStatus = RefundStatus.STATUS_EXECUTED;
					}
					else
					{
						// Any other refund type.
						refundStatus.refundStatus = RefundStatus.STATUS_EXECUTED_OLDER_THAN_8_WEEKS;
					}
				}
				else if (actionResult.status == PaymentInstructionActionResult.Status.INPROGRESS)
				{
					if (actionResult.type == PaymentInstructionActionType.PAYMENT_INSTRUCTION_ACTION_REFUND_DIRECTDEBIT)
					{
						refundStatus.refundStatus = RefundStatus.STATUS_IN_PROGESS;
					}
					else if (actionResult.type == PaymentInstructionActionType.PAYMENT_INSTRUCTION_ACTION_REFUND_OLD_DIRECTDEBIT)
					{
						refundStatus.refundStatus = RefundStatus.STATUS_IN_PROGESS_OLDER_THAN_8_WEEKS;
					}
				}
				else if (actionResult.status == PaymentInstructionActionResult.Status.REJECTED)
				{
					refundStatus.refundStatus = RefundStatus.STATUS_REJECTED;
				}
			}
		}

		// The final fallback option
		if (refundStatus.refundStatus == null)
		{
			refundStatus.refundStatus = RefundStatus.STATUS_REFUND_ALLOWED_ONLY_WEB;
		}
		payment.refundStatus = refundStatus;
		return payment;
	}

	/**
	 * Returns null for a one-off or unrecognised frequency, and the summary then carries no
	 * standing-order data. Every amount takes the currency of the underlying transaction, and each
	 * amount stays unassigned when its server value is null.
	 */
	private static StandingOrderData mapRecurrence(SinglePaymentInstructionDetails paymentInstruction)
	{
		StandingOrderRecurrenceFrequency frequency = StandingOrderRecurrenceFrequency.fromValue(paymentInstruction.recurrenceFrequency);

		if (frequency == null || frequency == StandingOrderRecurrenceFrequency.ONCE)
		{
			return null;
		}

		StandingOrderData recurrence = new StandingOrderData();
		recurrence.frequency = frequency;
		recurrence.frequencyMultiplier = StandingOrderRecurrenceFrequencyMultiplier.fromValue(paymentInstruction.frequencyMultiplier);
		recurrence.repeating = paymentInstruction.indicationEndOfMonth;
		recurrence.endTime = paymentInstruction.lastExecutionDate;

		recurrence.startTime = paymentInstruction.paymentInstructionTransactionPart.executionDate;

		// Needs to be retrieved from underlying transaction.
		String currencyIsoCode = paymentInstruction.paymentInstructionTransactionPart.currencyIsoCode;

		// Copy amounts if available
		if (paymentInstruction.minimumTransferAmount != null)
		{
			recurrence.amount = toAmount(paymentInstruction.minimumTransferAmount, currencyIsoCode);
		}
		if (paymentInstruction.maximumTransferAmount != null)
		{
			recurrence.reserveAmount = toAmount(paymentInstruction.maximumTransferAmount, currencyIsoCode);
		}
		if (paymentInstruction.remainingBalance != null)
		{
			recurrence.totalAmount = toAmount(paymentInstruction.remainingBalance, currencyIsoCode);
		}

		// Map the single exempted month enum if it exists.
		if (!TextUtils.isEmpty(paymentInstruction.exemptedMonth))
		{
			// valueOf needs the exact enum constant name and throws IllegalArgumentException for
			// any other text; the same holds for each blocked month below.
			recurrence.frequencyMonths = StandingOrderRecurrenceFrequencyMonths.valueOf(paymentInstruction.exemptedMonth);
		}

		// Set the month-filter array.
		if (paymentInstruction.blockedMonths != null && paymentInstruction.blockedMonths.length > 0)
		{
			recurrence.selectedMonths = new ArrayList<StandingOrderRecurrenceFrequencyMonths>();

			for (String month : paymentInstruction.blockedMonths)
			{
				recurrence.selectedMonths.add(StandingOrderRecurrenceFrequencyMonths.valueOf(month));
			}
		}
		return recurrence;
	}

	/**
	 * Converts a decimal amount to whole cents, rounding half up; e.g. 12.345 becomes 1234.5 and
	 * then 1235 cents, and 0.004 becomes 0.4 and then 0 cents. A null amount gives a null Amount.
	 */
	private static Amount toAmount(BigDecimal bigDecimal, String currencyIsoCode)
	{
		if (bigDecimal != null)
		{
			long amountInCents = bigDecimal.multiply(new BigDecimal("100.0")).setScale(0, RoundingMode.HALF_UP).longValue();
			return new Amount(amountInCents, currencyIsoCode);
		}

		return null;
	}
}
