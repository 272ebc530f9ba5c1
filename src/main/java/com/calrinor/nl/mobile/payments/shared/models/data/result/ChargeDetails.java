package com.calrinor.nl.mobile.payments.shared.models.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.shared.models.ChargeIdEnum;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.parcel.ParcelUtils;

/**
 * A charge entity.
 */
public class ChargeDetails extends ValidatedObjectKt implements Parcelable
{

    /** Constant EMPTY_COST. */
    public final static String EMPTY_COST = "NOT_APPLICABLE";
    /**
     * Every value is kept as the raw string received. Only amount is turned into an Amount, and
     * only in getAmount.
     */
    private String percentage;
    private String currencySymbolInBaseCurrency;
    private String currencySymbol;
    private String label;
    private ChargeIdEnum chargeId;
    private String amount;
    private String amountType;
    private String amountInBaseCurrency;
    private String chargingDiscountPercentage;

    /**
     * Instantiates a new charge.
     */
    public ChargeDetails()
    {

    }

    /**
     * Instantiates a new charge from a parcel.
     *
     * @param parcel the parcel
     */
    protected ChargeDetails(final Parcel parcel)
    {
        // The parcel holds values without names, so this read order must match writeToParcel
        // exactly. Adding, removing or reordering a field on one side only shifts every later
        // value into the wrong field.
        this.percentage = parcel.readString();
        this.currencySymbolInBaseCurrency = parcel.readString();
        this.currencySymbol = parcel.readString();
        this.label = parcel.readString();
        // chargeId goes through the ParcelUtils enum helpers on both sides. Change both sides
        // together or the stream goes out of step.
        this.chargeId = ParcelUtils.readEnum(parcel, ChargeIdEnum.class);
        this.amount = parcel.readString();
        this.amountType = parcel.readString();
        this.amountInBaseCurrency = parcel.readString();
        this.chargingDiscountPercentage = parcel.readString();

    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {

        // This order mirrors the parcel constructor field for field; keep the two in step.
        dest.writeString(this.percentage);
        dest.writeString(this.currencySymbolInBaseCurrency);
        dest.writeString(this.currencySymbol);
        dest.writeString(this.label);
        ParcelUtils.writeEnum(dest, chargeId);
        dest.writeString(this.amount);
        dest.writeString(this.amountType);
        dest.writeString(this.amountInBaseCurrency);
        dest.writeString(this.chargingDiscountPercentage);


    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        // Returns 0 because nothing written here is a file descriptor or other special object.
        return 0;
    }

    /**
     * Creator.
     * <p/>
     * <p>
     * This is the parcel static creator that provides all required access to the datamodel parcel for the android
     * runtime, required by behavior for parcels.
     * </p>
     */
    public static final Parcelable.Creator<ChargeDetails> CREATOR = new Parcelable.Creator<ChargeDetails>()
    {

        @Override
        public ChargeDetails createFromParcel(final Parcel source)
        {
            // Android locates this through the public static final CREATOR field, so that field
            // must keep its name and modifiers.
            return new ChargeDetails(source);
        }

        @Override
        public ChargeDetails[] newArray(final int size)
        {
            return new ChargeDetails[size];
        }
    };

    /**
     * Method to get the percentage.
     *
     * @return the percentage.
     */
    public String getPercentage()
    {
        return percentage;
    }

    /**
     * Method to get the currency symbol in base currency.
     *
     * @return the currency symbol in base currency.
     */
    public String getCurrencySymbolInBaseCurrency()
    {
        return currencySymbolInBaseCurrency;
    }

    /**
     * Method to get the currency symbol.
     *
     * @return the currency symbol.
     */
    public String getCurrencySymbol()
    {
        return currencySymbol;
    }

    /**
     * Method to get the label for the charge.
     *
     * @return the label for the charge.
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * This method is used to get the amount.
     *
     * @return the amount.
     * @throws ServerDataException
     */
    public Amount getAmount() throws ServerDataException
    {
        // The amount is parsed on every call and never cached. The currency comes from
        // currencySymbol, not currencySymbolInBaseCurrency, so amountInBaseCurrency is never
        // parsed here. Any ServerDataException from Amount.parse reaches the caller unchanged.
        return Amount.parse(amount, currencySymbol);
    }

    /**
     * Method to get the amount type.
     *
     * @return the amount type.
     */
    public String getAmountType()
    {
        return amountType;
    }

    /**
     * Method to get the amount in base currency.
     *
     * @return the amount in base currency.
     */
    public String getAmountInBaseCurrency()
    {
        return amountInBaseCurrency;
    }

    /**
     * Setter Method to the percentage.
     *
     * @param percentage the percentage.
     */
    public void setPercentage(String percentage)
    {
        this.percentage = percentage;
    }

    /**
     * Setter Method to the currency symbol in base currency.
     *
     * @param currencySymbolInBaseCurrency the currency symbol in base currency.
     */
    public void setCurrencySymbolInBaseCurrency(String currencySymbolInBaseCurrency)
    {
        this.currencySymbolInBaseCurrency = currencySymbolInBaseCurrency;
    }

    /**
     * Setter Method to the currency symbol.
     *
     * @param currencySymbol the currency symbol.
     */
    public void setCurrencySymbol(String currencySymbol)
    {
        this.currencySymbol = currencySymbol;
    }

    /**
     * Setter Method to the label.
     *
     * @param label the label for the charge.
     */
    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * Setter Method to the amount.
     *
     * @param amount The amount of the charge as string
     */
    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    /**
     * Setter Method to the amount type.
     *
     * @param amountType the actual amount type.
     */
    public void setAmountType(String amountType)
    {
        this.amountType = amountType;
    }

    /**
     * Setter Method to the amount in base currency.
     *
     * @param amountInBaseCurrency the amount in the base currency.
     */
    public void setAmountInBaseCurrency(String amountInBaseCurrency)
    {
        this.amountInBaseCurrency = amountInBaseCurrency;
    }

    /**
     * Gets the charge id.
     *
     * @return the chargeId
     */
    public ChargeIdEnum getChargeId()
    {
        return chargeId;
    }

    /**
     * Sets the charge id.
     *
     * @param chargeId the chargeId to set
     */
    public void setChargeId(ChargeIdEnum chargeId)
    {
        this.chargeId = chargeId;
    }

    /**
     * Method that gives back the discount percentage on the charges.
     *
     * @return chargingDiscountPercentage.
     */
    public String getChargingDiscountPercentage()
    {
        return chargingDiscountPercentage;
    }

    /**
     * Method that sets the charging discount percentage.
     *
     * @param chargingDiscountPercentage the charging discount percentage
     */
    public void setChargingDiscountPercentage(String chargingDiscountPercentage)
    {
        this.chargingDiscountPercentage = chargingDiscountPercentage;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // This covers the same nine fields as equals, and a null field adds 0. A field added to
        // equals must also be added here, or equal objects could hash differently.
        final int prime = 31;
        int result = 1;
        result = (prime * result) + ((percentage == null) ? 0 : percentage.hashCode());
        result = (prime * result) + ((currencySymbolInBaseCurrency == null) ? 0 : currencySymbolInBaseCurrency.hashCode());
        result = (prime * result) + ((currencySymbol == null) ? 0 : currencySymbol.hashCode());
        result = (prime * result) + ((label == null) ? 0 : label.hashCode());
        // An enum's hashCode is identity-based, so this result is only stable within one process
        // and must not be persisted.
        result = (prime * result) + ((chargeId == null) ? 0 : chargeId.hashCode());
        result = (prime * result) + ((amount == null) ? 0 : amount.hashCode());
        result = (prime * result) + ((amountType == null) ? 0 : amountType.hashCode());
        result = (prime * result) + ((amountInBaseCurrency == null) ? 0 : amountInBaseCurrency.hashCode());
        result = (prime * result) + ((chargingDiscountPercentage == null) ? 0 : chargingDiscountPercentage.hashCode());
        return result;
    }

    /**
     * @param obj
     * @return true for equality or false
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // This uses getClass rather than instanceof, so a subclass instance never equals a plain
        // ChargeDetails, even with identical fields.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        ChargeDetails other = (ChargeDetails)obj;
        if (percentage == null)
        {
            if (other.percentage != null)
            {
                return false;
            }
        }
        else if (!percentage.equals(other.percentage))
        {
            return false;
        }
        if (currencySymbolInBaseCurrency == null)
        {
            if (other.currencySymbolInBaseCurrency != null)
            {
                return false;
            }
        }
        else if (!currencySymbolInBaseCurrency.equals(other.currencySymbolInBaseCurrency))
        {
            return false;
        }
        if (currencySymbol == null)
        {
            if (other.currencySymbol != null)
            {
                return false;
            }
        }
        else if (!currencySymbol.equals(other.currencySymbol))
        {
            return false;
        }
        if (label == null)
        {
            if (other.label != null)
            {
                return false;
            }
        }
        else if (!label.equals(other.label))
        {
            return false;
        }
        // Reference comparison is enough because each enum constant is a single instance. Two null
        // chargeIds count as equal.
        if (chargeId != other.chargeId)
        {
            return false;
        }
        if (amount == null)
        {
            if (other.amount != null)
            {
                return false;
            }
        }
        else if (!amount.equals(other.amount))
        {
            return false;
        }
        if (amountType == null)
        {
            if (other.amountType != null)
            {
                return false;
            }
        }
        else if (!amountType.equals(other.amountType))
        {
            return false;
        }
        if (amountInBaseCurrency == null)
        {
            if (other.amountInBaseCurrency != null)
            {
                return false;
            }
        }
        else if (!amountInBaseCurrency.equals(other.amountInBaseCurrency))
        {
            return false;
        }
        if (chargingDiscountPercentage == null)
        {
            if (other.chargingDiscountPercentage != null)
            {
                return false;
            }
        }
        else if (!chargingDiscountPercentage.equals(other.chargingDiscountPercentage))
        {
            return false;
        }
        return true;
    }

}
