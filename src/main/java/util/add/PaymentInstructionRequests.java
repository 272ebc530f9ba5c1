/*
 * Builds SEPA payment instruction request bodies for cancel, refund and update actions, and
 * provides calendar and text helpers for payment forms. Cancel and refund bodies are filled here
 * from the draft's contract plus a reference to the original sequence. Update bodies start from
 * PaymentInstructionRequestMapper via buildRequest and then get the same reference. The date
 * helpers use the device's default time zone through Calendar.getInstance().
 */
package util.add;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.PaymentInstructionRequestBody;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionActionType;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionId;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMonths;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import util.act.PaymentInstructionRequestMapper;
import util.device5.DateUtils2;

public final class PaymentInstructionRequests {

    public static PaymentInstructionRequestBody.SepaInstruction buildCancelRequest(PaymentDraft draft, Payment.PaymentSequence sequence) {
        final PaymentInstructionRequestBody.SepaInstruction result = new PaymentInstructionRequestBody.SepaInstruction();

        // The resource type comes from the draft, whereas refunds always use the direct debit
        // type.
        result.resourceType = draft.getInstructionType().type;

        final Contract contract = draft.getContract();
        result.contractNumber = Long.toString(contract.contractNumber);
        result.buildingBlockId = contract.openedTime;

        result.originalPaymentInstruction = new PaymentInstructionRequestBody.IntendedAction();
        result.originalPaymentInstruction.intendedAction = PaymentInstructionRequestBody.PaymentInstructionIntendedAction.CANCEL;
        result.originalPaymentInstruction.originalId = toOriginalId(sequence);

        return result;
    }

    /**
     * A refund is sent as an RTRAN action on the original instruction, with the direct debit
     * refund action type. The draft is used only for its contract.
     */
    public static PaymentInstructionRequestBody.SepaInstruction buildRefundRequest(PaymentDraft draft, Payment.PaymentSequence sequence) {
        final PaymentInstructionRequestBody.SepaInstruction result = new PaymentInstructionRequestBody.SepaInstruction();

        result.resourceType = PaymentInstructionType.SEPA_DIRECT_DEBIT_PAYMENT.type;

        final Contract contract = draft.getContract();
        result.contractNumber = Long.toString(contract.contractNumber);
        result.buildingBlockId = contract.openedTime;

        result.originalPaymentInstruction = new PaymentInstructionRequestBody.IntendedAction();
        result.originalPaymentInstruction.intendedAction = PaymentInstructionRequestBody.PaymentInstructionIntendedAction.RTRAN;
        result.originalPaymentInstruction.originalId = toOriginalId(sequence);
        result.originalPaymentInstruction.intendedActionType = PaymentInstructionActionType.PAYMENT_INSTRUCTION_ACTION_REFUND_DIRECTDEBIT;

        return result;
    }

    public static PaymentInstructionRequestBody.SepaInstruction buildUpdateRequest(PaymentDraft draft, Payment.PaymentSequence sequence) {
        // Builds the full body through the mapper with isUpdate set, then attaches the reference
        // to the instruction being updated.
        final PaymentInstructionRequestBody.SepaInstruction result = buildRequest(draft, true);

        result.originalPaymentInstruction = new PaymentInstructionRequestBody.IntendedAction();
        result.originalPaymentInstruction.intendedAction = PaymentInstructionRequestBody.PaymentInstructionIntendedAction.UPDATE;
        result.originalPaymentInstruction.originalId = toOriginalId(sequence);

        // Both numbers are parsed only when present. Integer.valueOf throws NumberFormatException
        // on non-numeric text, and that exception is not caught here.
        if (!TextUtils.isEmpty(sequence.ibanValue)) {
            result.serialNumber = Integer.valueOf(sequence.ibanValue);
        }
        if (!TextUtils.isEmpty(sequence.sequenceNumber)) {
            result.versionNumber = Integer.valueOf(sequence.sequenceNumber);
        }

        return result;
    }

    /**
     * Copies the sequence's four identifying fields into the id that points back to the original
     * instruction.
     */
    private static PaymentInstructionId toOriginalId(Payment.PaymentSequence source) {
        final PaymentInstructionId result = new PaymentInstructionId();

        result.sourceId = source.referenceId;
        result.id1 = source.bankCode;
        result.id2 = source.ibanValue;
        result.id3 = source.sequenceNumber;

        return result;
    }

    public static PaymentInstructionRequestBody.SepaInstruction buildRequest(PaymentDraft draft, boolean isUpdate) {
        final Contract contract = draft.getContract();

        return new PaymentInstructionRequestMapper(contract, isUpdate).convert(draft);
    }

    /**
     * True when enteredDay falls on an earlier calendar day than paymentDay; time of day is
     * ignored. Because && binds tighter than ||, the day-of-year check applies only within the
     * same era and year. Example: in the same year, payment on day 60 and entry on day 59 gives
     * true, while both on day 60 gives false.
     */
    public static boolean isEarlierDay(long paymentDay, long enteredDay) {
        final Calendar paymentDate = Calendar.getInstance();
        paymentDate.setTimeInMillis(paymentDay);

        final Calendar enteredDate = Calendar.getInstance();
        enteredDate.setTimeInMillis(enteredDay);

    	return enteredDate.get(Calendar.ERA) < paymentDate.get(Calendar.ERA)
                || enteredDate.get(Calendar.YEAR) < paymentDate.get(Calendar.YEAR)
        		|| enteredDate.get(Calendar.ERA) == paymentDate.get(Calendar.ERA)
        		&& enteredDate.get(Calendar.YEAR) == paymentDate.get(Calendar.YEAR)
				&& enteredDate.get(Calendar.DAY_OF_YEAR) < paymentDate.get(Calendar.DAY_OF_YEAR);
    }

    public static long getLastDateMillis(long firstDate, boolean lastDayOfMonth) {
        final Calendar firstDateCalendar = Calendar.getInstance();
        firstDateCalendar.setTimeInMillis(firstDate);

        // Starts from the current time, so the result keeps the present time of day rather than
        // that of firstDate.
        final Calendar resultCalendar = Calendar.getInstance();
        resultCalendar.set(Calendar.DAY_OF_MONTH, firstDateCalendar.get(Calendar.DAY_OF_MONTH));
        resultCalendar.set(Calendar.MONTH, firstDateCalendar.get(Calendar.MONTH));
        resultCalendar.set(Calendar.YEAR, firstDateCalendar.get(Calendar.YEAR));
        // Adds as many days as the start year has, 365 or 366. For example, from 10 March in a
        // 365-day year the result is 10 March a year later, or 9 March if 29 February falls in
        // between.
        resultCalendar.add(Calendar.DAY_OF_YEAR, resultCalendar.getActualMaximum(Calendar.DAY_OF_YEAR));

        // Then moves to the last day of the month reached, for example 28 or 29 in February.
        if (lastDayOfMonth) {
            resultCalendar.set(Calendar.DAY_OF_MONTH, resultCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        return resultCalendar.getTimeInMillis();
    }

    public static String formatMonths(ArrayList<StandingOrderRecurrenceFrequencyMonths> months, Locale l) {
        final StringBuilder result = new StringBuilder();

        for (StandingOrderRecurrenceFrequencyMonths month : months) {
            result.append(DateUtils2.translateMonthName(month.name(), l)).append(", ");
        }

        // Removes the trailing ", ", and an empty list yields an empty string. Example: two months
        // give "name1, name2".
        if (result.length() > 1) {
            result.delete(result.length() - 2, result.length());
        }

        return result.toString();
    }
}
