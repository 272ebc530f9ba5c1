/*
 * Holds one payment as received from the backend in public fields. It derives a list filter
 * category and cancel/modify eligibility from its status, instruction type and server-sent allowed
 * actions, and resolves a display alias through session data and active contracts obtained from
 * Koin. PaymentComparator orders payments by date in whole seconds, then by status ordinal, then
 * by whether an amount is present, with nulls last. Payment and its nested PaymentSequence are
 * both Parcelable, and each one must read its fields in exactly the order it writes them.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionData;

import org.koin.java.KoinJavaComponent;
import util.contract.ContractManager;
import util.network.DashboardService;
import util.parcel.ParcelUtils;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Payment domain object
 */
public class Payment implements Parcelable
{

    public String paymentId;
    public String reference;
    public long createdTime;
    public long updatedTime;
    public long executionTime;
    /**
     * Must be non-null before incrementSequence is called, since that method dereferences it
     * without a check.
     */
    public PaymentSequence sequence;
    /**
     * Only the whole seconds of this value take part in sorting, because PaymentComparator divides
     * it by 1000 before comparing.
     */
    public long dateMillis;
    public Amount amount;
    public String beneficiaryName;
    public String defaultAlias;
    public String contractId;
    public String accountNumber;
    public String remittanceInfo;
    public String message;
    public SepaTxType txType;
    public String rejectReason;
    public PaymentInstructionType instructionType;
    public PaymentStatus status;
    public long updateTime;
    public int count;
    public String label;
    /**
     * Server-sent actions: isCancellable looks for CANCEL and isModifiable looks for MODIFY, and a
     * null list means neither action is allowed.
     */
    public List<PaymentAllowedAction> allowedActions;

    public DirectDebitRefundStatus refundStatus;

    /**
     * Comparator for sorting the payments.
     */
    public static class PaymentComparator implements Comparator<Payment>
    {

        @Override
        public int compare(Payment lhs, Payment rhs)
        {
            // Delegates to the public three-step comparison, which callers can also use directly
            // without going through the Comparator interface.
            return compareByTimeAndStatus(lhs, rhs);
        }

        /**
         * Compares Payment objects by date (in seconds!), then by status,
         * then by the presence of an amount. Null payments are sorted last.
         */
        public int compareByTimeAndStatus(Payment lhsPayment, Payment rhsPayment)
        {

            // In case of 2 null values, not possible to distinguish, so return 0
            if (lhsPayment == null && rhsPayment == null)
            {
                return 0;
            }

            // A null left payment sorts after any non-null one, and the mirrored check below does
            // the same for a null right payment, so in an ascending sort nulls collect at the end.
            if (lhsPayment == null)
            {
                return 1;
            }

            if (rhsPayment == null)
            {
                return -1;
            }

            // Integer division drops the milliseconds: dateMillis values of 1500 and 1999 both
            // become 1, so those two payments tie here and fall through to the status comparison.
            long LhsTime = lhsPayment.dateMillis / 1000;
            long rhsTime = rhsPayment.dateMillis / 1000;

            // Earlier seconds sort first, so the resulting order is oldest to newest.
            if (LhsTime > rhsTime)
            {
                return 1;
            }
            else if (LhsTime < rhsTime)
            {
                return -1;
            }

            // if the dates are the same, order by status
            if (lhsPayment.status.ordinal() > rhsPayment.status.ordinal())
            {
                return 1;
            }
            else if (lhsPayment.status.ordinal() < rhsPayment.status.ordinal())
            {
                return -1;
            }

            // A payment with an amount comes before one without; two payments that both lack an
            // amount tie.
            if (lhsPayment.amount == null)
            {
                return rhsPayment.amount == null ? 0 : 1;
            }
            else if (rhsPayment.amount == null)
            {
                return -1;
            }

            // Payments with equal seconds, equal status and amounts on both sides count as equal,
            // whatever the amount values are.
            return 0;
        }
    }

    /**
     * The Payment Sequence object
     */
    public static class PaymentSequence implements Parcelable
    {

        public String referenceId;
        public String bankCode;
        public String ibanValue;
        public String sequenceNumber;

        public PaymentSequence()
        {
        }

        /**
         * The field order here must match PaymentSequence(Parcel) exactly, because Parcel reads
         * values back by position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(referenceId);
            dest.writeString(bankCode);
            dest.writeString(ibanValue);
            dest.writeString(sequenceNumber);
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        public static final Parcelable.Creator<PaymentSequence> CREATOR = new Parcelable.Creator<PaymentSequence>()
        {
            public PaymentSequence createFromParcel(Parcel in)
            {
                return new PaymentSequence(in);
            }

            public PaymentSequence[] newArray(int size)
            {
                return new PaymentSequence[size];
            }
        };

        public PaymentSequence(Parcel in)
        {
            referenceId = in.readString();
            bankCode = in.readString();
            ibanValue = in.readString();
            sequenceNumber = in.readString();
        }
    }

    public Payment()
    {
    }

    /**
     * Map the payment's status and instructionType onto PaymentFilterType.
     */
    public PaymentFilterType getFilterType()
    {
        // Only the REJECTED, PROGRESS and SCHEDULED statuses map to a filter, and any other status
        // gives null. status must be non-null, because switching on a null enum throws
        // NullPointerException.
        switch (status)
        {
            case REJECTED:
                return PaymentFilterType.REJECTED;

            case PROGRESS:
                return PaymentFilterType.INPROGRESS;

            case SCHEDULED:
                // For a scheduled payment the instruction type picks the filter: standing orders
                // are periodic, credit transfers and international payments are scheduled, direct
                // debits are announced debits, and any other type gives null.
                switch (instructionType)
                {
                    case SEPA_FIXED_STANDING_ORDER_PAYMENT:
                    case SEPA_VARIABLE_STANDING_ORDER_PAYMENT:
                        return PaymentFilterType.PERIODICALLY;

                    case SEPA_CREDIT_TRANSFER_PAYMENT:
                    case INTERNATIONAL_PAYMENT:
                        return PaymentFilterType.SCHEDULED;

                    case SEPA_DIRECT_DEBIT_PAYMENT:
                        return PaymentFilterType.ANNOUNCED_DEBIT;

                    default:
                        return null;
                }

            default:
                return null;
        }
    }

    public SepaTxType getTxType()
    {
        return txType;
    }

    public String getMessage()
    {
        return message;
    }

    public String getDisplayAlias()
    {
        // Both services are fetched from Koin at call time, so Koin must already be started before
        // this method runs.
        DashboardService dashboardService = KoinJavaComponent.get(DashboardService.class);
        SessionData session = dashboardService.clearNotifications();

        // When there is no session data, no contractId or no alias map, the method falls back to
        // the server-provided defaultAlias.
        if (session != null)
        {
            Map<String, String> aliases = session.getContractAliases();
            if (contractId == null || aliases == null)
            {
                return defaultAlias;
            }

            List<Contract> existingContracts = KoinJavaComponent.get(ContractManager.class).getActiveContracts();

            // contractId is compared with each active contract's IBAN, and the alias map is then
            // looked up by that contract's own id; if the alias for a match is empty or absent,
            // the loop moves on to the next contract.
            for (Contract contract : existingContracts)
            {
                if (contractId.equals(contract.contractIban))
                {
                    String overrideAlias = aliases.get(contract.contractId);
                    if (!TextUtils.isEmpty(overrideAlias))
                    {
                        return overrideAlias;
                    }
                }
            }
        }
        return defaultAlias;
    }

    private boolean hasCancelAction()
    {
        if (allowedActions != null)
        {
            for (PaymentAllowedAction allowedAction : allowedActions)
            {
                if (allowedAction == PaymentAllowedAction.CANCEL)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds one to the numeric sequence number, so "41" becomes "42" and "007" becomes "8". A null
     * or empty number is left unchanged, and a non-numeric one throws NumberFormatException.
     */
    public void incrementSequence()
    {
        if (!TextUtils.isEmpty(sequence.sequenceNumber))
        {
            sequence.sequenceNumber = String.valueOf(Integer.parseInt(sequence.sequenceNumber) + 1);
        }
    }

    private boolean isSepaTransferType(final PaymentInstructionType instructionType)
    {
        // instructionType must be non-null here; only plain SEPA credit transfers and the two
        // kinds of standing order qualify.
        switch (instructionType)
        {
            case SEPA_CREDIT_TRANSFER_PAYMENT:
            case SEPA_FIXED_STANDING_ORDER_PAYMENT:
            case SEPA_VARIABLE_STANDING_ORDER_PAYMENT:
                return true;

            default:
                return false;
        }
    }

    /**
     * The payment is cancellable if it is
     * - a SEPA credit transfer or SEPA standing order
     * AND
     * - has the server sent "CANCEL" as a possible server action.
     *
     * @return {@code true} if cancellable according to the above rules, {@code false} otherwise.
     */
    public boolean isCancellable()
    {
        // Both conditions must hold: a qualifying type and a CANCEL entry in allowedActions.
        // International and direct debit payments are never cancellable, even when the server
        // offers CANCEL.
        if (!isSepaTransferType(instructionType))
        {
            return false;
        }

        if (!hasCancelAction())
        {
            return false;
        }

        return true;
    }

    private boolean isNotInternationalType(final PaymentInstructionType instructionType)
    {
        // A null type counts as not eligible, so isModifiable returns false for it.
        return (instructionType != null && instructionType != PaymentInstructionType.INTERNATIONAL_PAYMENT);
    }

    /**
     * Return whether allowed to modify or not
     *
     * @return true if modifiable, false otherwise
     */
    public boolean isModifiable()
    {
        // International payments and payments with no instruction type are never modifiable,
        // whatever actions the server allows.
        if (!isNotInternationalType(instructionType))
        {
            return false;
        }

        if (allowedActions != null)
        {
            for (PaymentAllowedAction allowedAction : allowedActions)
            {
                if (allowedAction == PaymentAllowedAction.MODIFY)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Return whether this payment instruction is a standing order
     *
     * @return true if standing order, false otherwise
     */
    public boolean isStandingOrder()
    {
        return instructionType == PaymentInstructionType.SEPA_FIXED_STANDING_ORDER_PAYMENT ||
                instructionType == PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT;
    }

    /**
     * Return direct debit refund status
     *
     * @return RefundStatus if present
     */
    public DirectDebitRefundStatus getRefundStatus()
    {
        return refundStatus;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The field order here must match readFromParcel exactly. accountNumber, contractId and
     * defaultAlias are written in a different order from their declarations, and reading follows
     * this write order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(paymentId);
        dest.writeString(reference);
        dest.writeLong(createdTime);
        dest.writeLong(updatedTime);
        dest.writeLong(executionTime);
        dest.writeParcelable(sequence, flags);
        dest.writeLong(dateMillis);
        dest.writeParcelable(amount, flags);
        dest.writeString(beneficiaryName);
        dest.writeString(accountNumber);
        dest.writeString(contractId);
        dest.writeString(defaultAlias);
        ParcelUtils.writeEnum(dest, txType);
        dest.writeString(remittanceInfo);
        dest.writeString(message);
        dest.writeString(rejectReason);
        ParcelUtils.writeEnum(dest, instructionType);
        ParcelUtils.writeEnum(dest, status);
        dest.writeLong(updateTime);
        dest.writeInt(count);
        ParcelUtils.writeEnumList(dest, allowedActions);
        dest.writeString(label);
        dest.writeParcelable(refundStatus, flags);
    }

    public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>()
    {
        public Payment createFromParcel(Parcel in)
        {
            return new Payment(in);
        }

        public Payment[] newArray(int size)
        {
            return new Payment[size];
        }
    };

    /**
     * Rebuilds a payment from a Parcel, with readFromParcel filling every field.
     */
    public Payment(Parcel source)
    {
        readFromParcel(source);
    }

    private void readFromParcel(Parcel in)
    {
        paymentId = in.readString();
        reference = in.readString();
        createdTime = in.readLong();
        updatedTime = in.readLong();
        executionTime = in.readLong();
        // Class loaders are passed so that the nested Parcelables can be instantiated while
        // unmarshalling.
        sequence = in.readParcelable(PaymentSequence.class.getClassLoader());
        dateMillis = in.readLong();
        amount = in.readParcelable(Amount.class.getClassLoader());
        beneficiaryName = in.readString();
        accountNumber = in.readString();
        contractId = in.readString();
        defaultAlias = in.readString();
        txType = ParcelUtils.readEnum(in, SepaTxType.class);
        remittanceInfo = in.readString();
        message = in.readString();
        rejectReason = in.readString();
        instructionType = ParcelUtils.readEnum(in, PaymentInstructionType.class);
        status = ParcelUtils.readEnum(in, PaymentStatus.class);
        updateTime = in.readLong();
        count = in.readInt();
        allowedActions = ParcelUtils.readEnumList(in, PaymentAllowedAction.class);
        label = in.readString();
        refundStatus = in.readParcelable(DirectDebitRefundStatus.class.getClassLoader());
    }
}
