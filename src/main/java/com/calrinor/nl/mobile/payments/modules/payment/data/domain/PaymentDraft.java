/*
 * Holds a payment while it is being composed, before submission. Some details are fixed, such as
 * the contract, account, reference and transaction type, while the amount, schedule, recurrence
 * and flags are set during the flow. The constructor derives the instruction type from the
 * frequency and from the amount compared with originalAmount, and setFrequency re-derives it only
 * between one-off transfer and fixed standing order. requiresAuthorization combines that type with
 * amount or maxAmount to decide whether authorization is needed. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnApiServerMessage;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType;

import util.parcel.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentDraft implements Parcelable
{
    /**
     * Scans every draft and keeps the last non-null device type, so a later draft overrides an
     * earlier one. An empty list, or one with no device types, gives null, and a null list throws
     * NullPointerException.
     */
    public static DeviceType findDeviceType(ArrayList<PaymentDraft> drafts)
    {
        DeviceType result = null;

        for (PaymentDraft draft : drafts)
        {
            if (draft.getDeviceType() != null)
            {
                result = draft.getDeviceType();
            }
        }

        return result;
    }

    /**
     * The final fields are fixed at construction or when read from a Parcel, and have no setters.
     */
    private final Contract contract;

    private Contract linkedContract;

    private final String accountIban;

    private final String accountName;

    private Amount amount;

    private String description;

    private String note;

    private final String reference;

    private final SepaTxType txType;

    private boolean enabled;

    private final StandingOrderRecurrenceFrequencyMonths frequencyMonths;

    private final ArrayList<StandingOrderRecurrenceFrequencyMonths> monthOptions;

    private boolean confirmed;

    /**
     * The constructor compares this with amount to choose between a fixed and a variable standing
     * order.
     */
    private final Amount originalAmount;

    private Amount limitAmount;

    private Amount maxAmount;

    private long startTime;

    private boolean scheduled;

    private StandingOrderRecurrenceFrequency frequency;

    private StandingOrderRecurrenceFrequencyMultiplier frequencyMultiplier;

    private long endTime;

    private int retryCount;

    private boolean urgent;

    private boolean instant;

    private boolean approved;

    private DeviceType deviceType;

    private boolean extraVerificationCompleted;

    private List<AbnApiServerMessage> serverMessages;

    private String statusText;

    private PaymentIbanSwitchingData metadata;

    /**
     * Not a constructor argument: it is derived in the constructor, adjusted by setFrequency, and
     * otherwise only restored from a Parcel.
     */
    private PaymentInstructionType instructionType;

    /**
     * linkedContract, note, retryCount, urgent, instant, approved, deviceType, extraVerificationCompleted,
     * serverMessages and statusText are not set here and keep their defaults until set later.
     */
    public PaymentDraft(Contract contract, String accountIban, String accountName, Amount amount, String description, String reference,
                        SepaTxType txType, boolean scheduled, long startTime, long endTime, StandingOrderRecurrenceFrequency frequency,
                        StandingOrderRecurrenceFrequencyMultiplier frequencyMultiplier, StandingOrderRecurrenceFrequencyMonths months,
                        ArrayList<StandingOrderRecurrenceFrequencyMonths> monthOptions, boolean confirmed, Amount originalAmount, Amount limitAmount,
                        Amount maxAmount, boolean enabled, PaymentIbanSwitchingData metadata)
    {
        this.contract = contract;
        this.accountIban = accountIban;
        this.accountName = accountName;
        this.description = description;
        this.reference = reference;
        this.txType = txType;
        this.scheduled = scheduled;
        this.amount = amount;
        this.enabled = enabled;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frequencyMultiplier = frequencyMultiplier;
        this.frequencyMonths = months;
        this.monthOptions = monthOptions;
        this.confirmed = confirmed;
        this.originalAmount = originalAmount;
        this.limitAmount = limitAmount;
        this.maxAmount = maxAmount;

        this.frequency = frequency;

        this.metadata = metadata;

        // Frequency ONCE always gives a credit transfer. Any other frequency with an amount of
        // 1000 cents and a null or zero originalAmount gives a fixed standing order. The same
        // frequency with a non-zero originalAmount, or with a null or zero amount, gives a
        // variable one.
        if (this.frequency == StandingOrderRecurrenceFrequency.ONCE)
        {
            this.instructionType = PaymentInstructionType.SEPA_CREDIT_TRANSFER_PAYMENT;
        }
        else if (amount != null && !amount.isZero() && (originalAmount == null || originalAmount.isZero()))
        {
            this.instructionType = PaymentInstructionType.SEPA_FIXED_STANDING_ORDER_PAYMENT;
        }
        else
        {
            this.instructionType = PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT;
        }
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public Contract getContract()
    {
        return contract;
    }

    public String getAccountIban()
    {
        return accountIban;
    }

    public Contract getLinkedContract()
    {
        return linkedContract;
    }

    public void setLinkedContract(Contract linkedContract)
    {
        this.linkedContract = linkedContract;
    }

    public String getAccountName()
    {
        return accountName;
    }

    public Amount getAmount()
    {
        return amount;
    }

    public void setAmount(Amount amount)
    {
        this.amount = amount;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getReference()
    {
        return reference;
    }

    public SepaTxType getTxType()
    {
        return txType;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public PaymentInstructionType getInstructionType()
    {
        return instructionType;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public boolean isScheduled()
    {
        return scheduled;
    }

    public void setScheduled(boolean scheduled)
    {
        this.scheduled = scheduled;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public StandingOrderRecurrenceFrequency getFrequency()
    {
        return frequency;
    }

    /**
     * The type is re-derived only when it is a credit transfer or a fixed standing order:
     * switching to ONCE makes it a credit transfer, and switching to any other frequency makes it
     * a fixed standing order. A variable standing order keeps its type whatever the new frequency
     * is.
     */
    public void setFrequency(StandingOrderRecurrenceFrequency frequency)
    {
        this.frequency = frequency;

        if (this.instructionType == PaymentInstructionType.SEPA_FIXED_STANDING_ORDER_PAYMENT
                || this.instructionType == PaymentInstructionType.SEPA_CREDIT_TRANSFER_PAYMENT)
        {
            if (isRecurring())
            {
                this.instructionType = PaymentInstructionType.SEPA_FIXED_STANDING_ORDER_PAYMENT;
            }
            else
            {
                this.instructionType = PaymentInstructionType.SEPA_CREDIT_TRANSFER_PAYMENT;
            }
        }
    }

    public StandingOrderRecurrenceFrequencyMultiplier getFrequencyMultiplier()
    {
        return frequencyMultiplier;
    }

    public void setFrequencyMultiplier(StandingOrderRecurrenceFrequencyMultiplier frequencyMultiplier)
    {
        this.frequencyMultiplier = frequencyMultiplier;
    }

    public StandingOrderRecurrenceFrequencyMonths getFrequencyMonths()
    {
        return frequencyMonths;
    }

    public ArrayList<StandingOrderRecurrenceFrequencyMonths> getMonthOptions()
    {
        return monthOptions;
    }

    public boolean isConfirmed()
    {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed)
    {
        this.confirmed = confirmed;
    }

    public Amount getOriginalAmount()
    {
        return originalAmount;
    }

    public Amount getLimitAmount()
    {
        return limitAmount;
    }

    public void setLimitAmount(Amount limitAmount)
    {
        this.limitAmount = limitAmount;
    }

    public Amount getMaxAmount()
    {
        return maxAmount;
    }

    public void setMaxAmount(Amount maxAmount)
    {
        this.maxAmount = maxAmount;
    }

    public int getRetryCount()
    {
        return retryCount;
    }

    public void setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    /**
     * These fluent setters return this so they can be chained after construction.
     */
    public PaymentDraft withUrgent(boolean urgent)
    {
        this.urgent = urgent;
        return this;
    }

    public PaymentDraft withInstant(boolean instant)
    {
        this.instant = instant;
        return this;
    }

    public PaymentDraft withApproved(boolean approved)
    {
        this.approved = approved;
        return this;
    }

    public boolean isUrgent()
    {
        return urgent;
    }

    public boolean isInstant()
    {
        return instant;
    }

    public boolean isApproved()
    {
        return approved;
    }

    public PaymentIbanSwitchingData getMetadata()
    {
        return metadata;
    }

    /**
     * The read order must mirror writeToParcel field for field, so a new field has to be added at
     * the same position in both methods.
     */
    protected PaymentDraft(Parcel in)
    {
        contract = in.readParcelable(Contract.class.getClassLoader());
        linkedContract = in.readParcelable(Contract.class.getClassLoader());
        accountIban = in.readString();
        accountName = in.readString();
        amount = in.readParcelable(Amount.class.getClassLoader());
        description = in.readString();
        reference = in.readString();
        txType = ParcelUtils.readEnum(in, SepaTxType.class);
        // Booleans are written through ParcelUtils and must be read back with the matching
        // ParcelUtils call.
        enabled = ParcelUtils.readBoolean(in);
        urgent = ParcelUtils.readBoolean(in);
        instant = ParcelUtils.readBoolean(in);
        approved = ParcelUtils.readBoolean(in);
        startTime = in.readLong();
        scheduled = ParcelUtils.readBoolean(in);
        endTime = in.readLong();
        originalAmount = in.readParcelable(Amount.class.getClassLoader());
        limitAmount = in.readParcelable(Amount.class.getClassLoader());
        maxAmount = in.readParcelable(Amount.class.getClassLoader());
        frequency = ParcelUtils.readEnum(in, StandingOrderRecurrenceFrequency.class);
        frequencyMultiplier = ParcelUtils.readEnum(in, StandingOrderRecurrenceFrequencyMultiplier.class);
        frequencyMonths = ParcelUtils.readEnum(in, StandingOrderRecurrenceFrequencyMonths.class);
        monthOptions = ParcelUtils.readEnumList(in, StandingOrderRecurrenceFrequencyMonths.class);
        confirmed = ParcelUtils.readBoolean(in);
        // The instruction type is restored exactly as it was written, not re-derived from
        // frequency and amounts as the public constructor does.
        instructionType = ParcelUtils.readEnum(in, PaymentInstructionType.class);
        retryCount = in.readInt();
        note = in.readString();
        deviceType = ParcelUtils.readEnum(in, DeviceType.class);
        extraVerificationCompleted = ParcelUtils.readBoolean(in);
        serverMessages = ParcelUtils.readList(in, AbnApiServerMessage.class);
        statusText = in.readString();
        metadata = in.readParcelable(PaymentIbanSwitchingData.class.getClassLoader());
    }

    /**
     * A null frequency also counts as recurring, because only ONCE is excluded.
     */
    public boolean isRecurring()
    {
        return getFrequency() != StandingOrderRecurrenceFrequency.ONCE;
    }

    /**
     * A variable standing order needs authorization whenever a maxAmount is set. Other recurring
     * drafts need it from 250 cents upward, so 249 gives false and 250 gives true. A one-off draft
     * needs it for any amount above zero, so 1 cent gives true and a null or zero amount gives
     * false.
     */
    public boolean requiresAuthorization()
    {
        if (!isVariableStandingOrder())
        {
            if (isRecurring())
            {
                return isAmountAtLeastThreshold();
            }
            return hasPositiveAmount();
        }
        else
        {
            return maxAmount != null;
        }
    }

    public boolean isVariableStandingOrder()
    {
        return instructionType == PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT;
    }

    public boolean hasPositiveAmount()
    {
        if (amount == null)
        {
            return false;
        }
        // The comparison is on cents, so a negative amount counts as not positive.
        return amount.getCents() > 0;
    }

    public boolean isAmountAtLeastThreshold()
    {
        if (amount == null)
        {
            return false;
        }
        return amount.getCents() >= 250;
    }

    public DeviceType getDeviceType()
    {
        return deviceType;
    }

    public boolean isExtraVerificationCompleted()
    {
        return extraVerificationCompleted;
    }

    public void setDeviceType(DeviceType deviceType)
    {
        this.deviceType = deviceType;
    }

    public void setExtraVerificationCompleted(boolean extraVerificationCompleted)
    {
        this.extraVerificationCompleted = extraVerificationCompleted;
    }

    public List<AbnApiServerMessage> getServerMessages()
    {
        return serverMessages;
    }

    public void setServerMessages(List<AbnApiServerMessage> serverMessages)
    {
        this.serverMessages = serverMessages;
    }

    public String getStatusText()
    {
        return statusText;
    }

    public void setStatusText(String statusText)
    {
        this.statusText = statusText;
    }

    /**
     * The order of writes here defines the layout that the Parcel constructor reads back, starting
     * with both contracts and ending with metadata.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(contract, 1);
        dest.writeParcelable(linkedContract, 1);
        dest.writeString(accountIban);
        dest.writeString(accountName);
        dest.writeParcelable(amount, flags);
        dest.writeString(description);
        dest.writeString(reference);
        ParcelUtils.writeEnum(dest, txType);
        ParcelUtils.writeBoolean(dest, enabled);
        ParcelUtils.writeBoolean(dest, urgent);
        ParcelUtils.writeBoolean(dest, instant);
        ParcelUtils.writeBoolean(dest, approved);
        dest.writeLong(startTime);
        ParcelUtils.writeBoolean(dest, scheduled);
        dest.writeLong(endTime);
        dest.writeParcelable(originalAmount, flags);
        dest.writeParcelable(limitAmount, flags);
        dest.writeParcelable(maxAmount, flags);
        ParcelUtils.writeEnum(dest, frequency);
        ParcelUtils.writeEnum(dest, frequencyMultiplier);
        ParcelUtils.writeEnum(dest, frequencyMonths);
        ParcelUtils.writeEnumList(dest, monthOptions);
        ParcelUtils.writeBoolean(dest, confirmed);
        ParcelUtils.writeEnum(dest, instructionType);
        dest.writeInt(retryCount);
        dest.writeString(note);
        ParcelUtils.writeEnum(dest, deviceType);
        ParcelUtils.writeBoolean(dest, extraVerificationCompleted);
        // The list is written with the ParcelUtils list helper; reading it back uses readList with
        // the AbnApiServerMessage class.
        ParcelUtils.writeList(dest, serverMessages);
        dest.writeString(statusText);
        dest.writeParcelable(metadata, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * CREATOR rebuilds drafts through the protected Parcel constructor.
     */
    public static final Creator<PaymentDraft> CREATOR = new Creator<PaymentDraft>()
    {
        @Override
        public PaymentDraft createFromParcel(Parcel in)
        {
            return new PaymentDraft(in);
        }

        @Override
        public PaymentDraft[] newArray(int size)
        {
            return new PaymentDraft[size];
        }
    };
}
