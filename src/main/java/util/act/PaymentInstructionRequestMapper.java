/*
 * Builds the request body for submitting a SEPA payment instruction from a payment draft,
 * combining draft fields with the ordering contract given at construction. convert fills the
 * instruction header and ordering party from the contract. It hands the amount, creditor and
 * remittance fields to buildTransactionPart, and adds recurrence fields only for the two
 * standing-order instruction types, using RecurrenceFrequencyMapper for the frequency and
 * toMonthNames for blocked months. Both fields are final and set only in the constructor.
 */
package util.act;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.PaymentInstructionRequestBody;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMonths;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType;
import util.acceptgiro.AcceptgiroValidator;
import util.converter.Converter;
import util.iban.IbanValidator;

import java.util.ArrayList;
import java.util.Collections;

public class PaymentInstructionRequestMapper implements Converter<PaymentDraft, PaymentInstructionRequestBody.SepaInstruction> {

    /**
     * When false, convert never writes the retry count into serialNumber; standing orders still
     * get 0 below regardless of this flag.
     */
    private final boolean serialNumberEnabled;
    private final Contract contract;

    public PaymentInstructionRequestMapper(Contract contract, boolean serialNumberEnabled) {
        this.serialNumberEnabled = serialNumberEnabled;
        this.contract = contract;
    }

    @Override
    public PaymentInstructionRequestBody.SepaInstruction convert(PaymentDraft value) {
        PaymentInstructionRequestBody.SepaInstruction sepa = new PaymentInstructionRequestBody.SepaInstruction();
        sepa.resourceType = value.getInstructionType().type;
        sepa.accountNumber = contract.contractIban;
        sepa.contractNumber = Long.toString(contract.contractNumber);
        sepa.buildingBlockId = contract.openedTime;
        sepa.businessContactNumber = contract.closedTime;
        // A missing server message list is sent as an empty list, so this field of the body is
        // never null.
        if (value.getServerMessages() == null) {
            sepa.ibanNameCheckMessage = Collections.emptyList();
        } else {
            sepa.ibanNameCheckMessage = value.getServerMessages();
        }

        // For instruction types other than standing orders, the draft's retry count is sent as the
        // serial number only when the flag is on. Standing orders reset it to 0 further down, so
        // the flag has no effect for them.
        if (serialNumberEnabled) {
            sepa.serialNumber = value.getRetryCount();
        }
        sepa.paymentInstructionTransactionPart = buildTransactionPart(value);

        PaymentInstructionRequestBody.CounterParty orderingParty = new PaymentInstructionRequestBody.CounterParty();

        // The product number wins as the ordering party name; the account holder name is used only
        // when it is null or empty, which TextUtils.isEmpty treats alike.
        if (!TextUtils.isEmpty(contract.productNumber)) {
            orderingParty.name = contract.productNumber;
        } else {
            orderingParty.name = contract.accountHolderName;
        }

        orderingParty.type = "DEBTOR";
        sepa.orderingParties = new PaymentInstructionRequestBody.CounterParty[] { orderingParty };

        // Recurrence fields are filled only for the variable and fixed standing order types; every
        // other instruction type leaves them unset.
        if ((value.getInstructionType() == PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT)
                || (value.getInstructionType() == PaymentInstructionType.SEPA_FIXED_STANDING_ORDER_PAYMENT)) {

            // getFrequencyMultiplier must be non-null here, otherwise getValue throws
            // NullPointerException.
            sepa.frequencyMultiplier = String.valueOf(value.getFrequencyMultiplier().getValue());

            // A null frequency, or one RecurrenceFrequencyMapper has no case for, is sent as null.
            sepa.recurrenceFrequency =
                    new RecurrenceFrequencyMapper().convert(value.getFrequency());

            sepa.lastExecutionDate = value.getEndTime();

            sepa.indicationEndOfMonth = value.isConfirmed();

            // Runs after the serialNumberEnabled branch, so standing orders always send 0 whatever
            // the retry count.
            sepa.serialNumber = 0;

            // Only variable standing orders carry the minimum, maximum and remaining amounts; all
            // three draft amounts must be non-null here or toPlainString throws.
            if (value.getInstructionType() == PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT) {
                sepa.minimumTransferAmount = value.getOriginalAmount().toPlainString();
                sepa.maximumTransferAmount = value.getLimitAmount().toPlainString();
                sepa.remainingBalance = value.getMaxAmount().toPlainString();
                sepa.indicationRoundupAmount = false;
            }

            // A null entry inside the month list keeps its slot as a null element, as toMonthNames
            // shows.
            if (value.getMonthOptions() != null) {
                sepa.blockedMonths = toMonthNames(value.getMonthOptions());
            }

            if (value.getFrequencyMonths() != null) {
                sepa.exemptedMonth = value.getFrequencyMonths().name();
            }
        }

        return sepa;
    }

    /**
     * Fills the creditor side of the instruction: amount, execution date, counterparty and
     * remittance info. The reference is first checked against its declared type. One that fails is
     * folded into the description and the type falls back to UNSTRUCTURED, so the switch only sees
     * a structured type whose reference passed its check.
     */
    private static PaymentInstructionRequestBody.PaymentInstructionTransactionPart buildTransactionPart(final PaymentDraft value) {
        PaymentInstructionRequestBody.PaymentInstructionTransactionPart transactionPart = new PaymentInstructionRequestBody.PaymentInstructionTransactionPart();

        transactionPart.resourceType = "SepaPaymentInstructionTransactionPart";
        transactionPart.accountNumber = value.getAccountIban();
        transactionPart.executionDate = value.getStartTime();
        transactionPart.currencyIsoCode = "EUR";

        // A null draft amount is sent as null rather than as an empty string.
        if (value.getAmount() != null) {
            transactionPart.amount = value.getAmount().toPlainString();
        } else {
            transactionPart.amount = null;
        }

        PaymentInstructionRequestBody.CounterParty counterParty = new PaymentInstructionRequestBody.CounterParty();
        counterParty.name = value.getAccountName();
        counterParty.type = "CREDITOR";
        transactionPart.counterParties = new PaymentInstructionRequestBody.CounterParty[] { counterParty };

        String reference = value.getReference();
        SepaTxType txType = value.getTxType();
        String description = value.getDescription();

        // An empty or null reference always forces UNSTRUCTURED and leaves the description as it
        // is. Example: CURRENCE_ACCEPTGIRO with reference "12345678" has length 8, so it becomes
        // UNSTRUCTURED, the description becomes "12345678 " plus the old description, and the
        // reference becomes "".
        if (TextUtils.isEmpty(reference)) {
            txType = SepaTxType.UNSTRUCTURED;
        } else if (txType == SepaTxType.CURRENCE_ACCEPTGIRO && (reference.length() == 8 || !AcceptgiroValidator.isValid(reference))) {
            // Not an accept giro number, unstructured
            txType = SepaTxType.UNSTRUCTURED;
            description = reference + " " + description;
            reference = "";
        } else if (txType == SepaTxType.SEPA_ISO_RF) {
            // Not an international reference, unstructured
            if (!IbanValidator.isValid(reference)) {
                txType = SepaTxType.UNSTRUCTURED;
                description = reference + " " + description;
                reference = "";
            }
        }

        // Any txType other than the two structured ones, UNSTRUCTURED included, lands in the
        // default branch.
        switch (txType) {
            case CURRENCE_ACCEPTGIRO:
                transactionPart.remittanceInfoType = "CURRENCE_ACCEPTGIRO";
                transactionPart.localInstrument = "ACCEPTGIRO";
                transactionPart.remittanceInfo = reference;
                transactionPart.endToEndReference = description;
                break;

            case SEPA_ISO_RF:
                transactionPart.remittanceInfoType = "SEPA_ISO_RF";
                transactionPart.remittanceInfo = reference;
                transactionPart.endToEndReference = description;
                transactionPart.localInstrument = null;
                break;

            // Here the description alone is sent as remittance info and no end-to-end reference is
            // set. A reference moved above reaches the server only as the prefix of this
            // description.
            case UNSTRUCTURED:
            default:
                transactionPart.remittanceInfoType = "UNSTRUCTURED";
                transactionPart.remittanceInfo = description;
                transactionPart.endToEndReference = null;
                transactionPart.localInstrument = null;
        }

        transactionPart.indicationUrgent = false;
        // indicationImmediate is set only for plain SEPA credit transfers, taken from isEnabled;
        // other types leave it unset.
        if (value.getInstructionType() == PaymentInstructionType.SEPA_CREDIT_TRANSFER_PAYMENT) {
            transactionPart.indicationImmediate = value.isEnabled();
        }
        return transactionPart;
    }

    /**
     * Returns the enum names in list order, in an array the same size as the list. A null entry
     * leaves null at that index rather than shrinking the array, so a two-item list whose second
     * item is null gives a two-slot array with null second.
     */
    private static String[] toMonthNames(ArrayList<StandingOrderRecurrenceFrequencyMonths> options) {
        String[] array = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            StandingOrderRecurrenceFrequencyMonths frequencyMonths = options.get(i);
            if (frequencyMonths != null) {
                array[i] = frequencyMonths.name();
            }
        }

        return array;
    }

}
