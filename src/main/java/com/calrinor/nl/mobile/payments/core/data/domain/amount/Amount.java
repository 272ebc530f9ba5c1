package com.calrinor.nl.mobile.payments.core.data.domain.amount;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.math.BigDecimal;

/**
 * Representation of a monetary amount.
 * 
 */
public class Amount implements Parcelable, Cloneable, Comparable<Object> {
    // Members
    private long cents;
    /**
     * The currency is fixed, but cents can change through setCents, abs, negate, add and subtract.
     * hashCode and equals depend on cents, so an Amount must not be mutated while it is a key in a
     * hash-based collection.
     */
    private final String currencyCode;
    
    // Object
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((currencyCode == null) ? 0 : currencyCode.hashCode());
        // Folds the 64-bit cents value into 32 bits by XOR-ing its high and low halves.
        result = prime * result + (int) (cents ^ (cents >>> 32));
        return result;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses exact class equality, so an instance of a subclass is never equal to a plain
        // Amount.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Amount other = (Amount) obj;
        if (currencyCode == null) {
            if (other.currencyCode != null) {
                return false;
            }
        } else if (!currencyCode.equals(other.currencyCode)) {
            return false;
        }
        return cents == other.cents;
    }
    
    public static boolean equalsNullSafe(final Amount source, final Amount other) {
        // Two nulls are equal. A null and a non-null amount are not.
        return (source == null) ? other == null : source.equals(other);
    }
    
    /**
     * Returns a string with the amount as a decimal in base units (e.g. euros).
     * 
     * @return The amount as a decimal in base units (e.g. euros).
     */
    public String toPlainString() {
        // The sign comes first, then the unsigned units and the unsigned fraction padded to two
        // digits. For example 1234 cents gives "12.34", 5 gives "0.05" and -1234 gives "-12.34".
        long wholeUnits = getUnits(false);
        long fractionPart = getFraction(false);
        StringBuilder sb = new StringBuilder(20);
        if (cents < 0) {
            sb.append('-');
        }
        sb.append(wholeUnits);
        sb.append('.');
        if (fractionPart < 10) {
            sb.append('0');
        }
        sb.append(fractionPart);
        return sb.toString();
    }
    
    /**
     * Returns the amount as a double in base units (e.g. euros).
     * 
     * @return The amount as a double in base units (e.g. euros).
     * 
     * @deprecated The double type is subject to rounding errors and should be avoided.
     */
    @Deprecated
    public double toDouble() {
        return getUnits(true) + (getFraction(true) / 100.0);
    }


    /**
     * Constructor
     * 
     * @param currencyCode
     *            Must not be null
     * @throws IllegalArgumentException
     *             if {@code currencyCode} is null
     */
    public Amount(final long cents, final String currencyCode) {
        // The currency is registered so that getCurrency() finds a descriptor even for codes that
        // are not in the Currency enum.
        if (currencyCode == null) {
            throw new IllegalArgumentException("Currency null is not allowed");
        }
        
        // ensure that the currency is registered even if it is unknown
        CurrencyRegistry.registerCode(currencyCode);
        
        this.cents = cents;
        this.currencyCode = currencyCode;
    }
    
    /**
     * Copy constructor.
     */
    public Amount(Amount amount) {
        this(amount.cents, amount.currencyCode);
    }
    
    public static Amount parse(final String value, final String currencyCode) throws ServerDataException {
        try {
            return parseDecimal(value, currencyCode);
        } catch (NumberFormatException e) {
            // Only NumberFormatException is wrapped. When parseDecimal returns null, that null is
            // passed on to the caller.
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        }
    }
    
    /**
     * Parses a string value to an amount instance.
     * 
     * @param value
     *            A string value to parse.
     * @param currencyCode
     *            Currency code. E.g. EUR
     * @return An amount or null when the {@code value} is null or empty or the {@code currencyCode} is null.
     * @throws NumberFormatException
     *             When the string value cannot be parsed.
     */
    private static Amount parseDecimal(final String value, final String currencyCode) throws NumberFormatException {
        if (TextUtils.isEmpty(value) || currencyCode == null) {
            return null;
        }
        
        // Digits beyond the cents are truncated toward zero, e.g. "12.345" gives 1234 and "-0.019"
        // gives -1. longValue() keeps only the low 64 bits when the value is outside the long
        // range.
        BigDecimal bd = new BigDecimal(value);
        long cents = bd.movePointRight(2).longValue();
        return new Amount(cents, currencyCode);
    }
    
    /**
     * Returns the absolute whole units. E.g. € -7,33 will return 7.
     * 
     * @return Absolute whole units.
     */
    public long getWholeUnits() {
        return getUnits(false);
    }
    
    /**
     * Integer division truncates toward zero, so -733 cents gives -7 when signed and 7 when
     * unsigned.
     */
    public long getUnits(final boolean signed) {
        long units;
        if (signed) {
            units = cents / 100;
        } else {
            units = Math.abs(cents / 100);
        }
        return units;
    }
    
    public int getFractionPart() {
        return getFraction(false);
    }
    
    private int getFraction(final boolean signed) {
        int cents;
        if (signed) {
            // The remainder takes the sign of cents, so -733 gives -33 when signed and 33 when
            // unsigned.
            cents = (int) (this.cents % 100);
        } else {
            cents = (int) Math.abs(this.cents % 100);
        }
        return cents;
    }
    
    /**
     * Compares this amount with another one.
     * 
     * @param other
     *            Another amount.
     * @return 1 when this amount is bigger than the other, -1 when this amount is smaller than the other, 0 when the amounts
     *         are equal.
     */
    public int compareValue(Amount other) {
        // Only cents are compared and the currency is ignored, so EUR 1.00 and USD 1.00 compare as
        // 0. Passing null throws a NullPointerException.
        int result;
        if (cents > other.cents) {
            result = 1;
        } else if (cents == other.cents) {
            result = 0;
        } else {
            result = -1;
        }
        
        return result;
    }
    
    // Setters / getters
    // ----------------------------------------------------------------------------------------------------------------
    public void setCents(long number) {
        cents = number;
    }
    
    public long getCents() {
        return cents;
    }
    
    public String getCurrencyCode() {
        return currencyCode;
    }
    
    public CurrencyDescriptor getCurrency() {
        return CurrencyRegistry.getCurrency(currencyCode);
    }

    // State checks
    // ----------------------------------------------------------------------------------------------------------------
    
    public boolean isPositive() {
        return cents > 0;
    }
    
    public boolean isZero() {
        return cents == 0;
    }
    
    public boolean isNegative() {
        return cents < 0;
    }
    
    /**
     * Formats the absolute Amount value with the PERIOD symbol in-between; example : 150.55
     *
     * @return A string representation of the Amount.
     */
    @Override
    public String toString() {
        // Shows the absolute value, so -733 cents gives "7.33" and 5 cents gives "0.05".
        final int fractionPart = getFractionPart();
        return String.valueOf(getWholeUnits()) + Delimiter.PERIOD.toString()
                + ((fractionPart > 9) ? String.valueOf(fractionPart) : "0" + fractionPart);
    }
    
    /**
     * Formats the absolute Amount value with the specified Delimiter type in-between; example : 150,55
     *
     * @param delimiter
     *            Type of delimiter you want to be presented on the String.
     * @return A string representation of the Amount.
     */
    public String format(final Delimiter delimiter) {
        final int fractionPart = getFractionPart();
        return String.valueOf(getWholeUnits()) + delimiter.toString()
                + ((fractionPart > 9) ? String.valueOf(fractionPart) : "0" + fractionPart);
    }
    
    /**
     * Formats the absolute Amount value with the specified Delimiter type in-between and the Currency sign in front; example: €150,55
     *
     * @param delimiter
     *            Type of delimiter you want to be presented on the String.
     * @return A string representation of the Amount.
     */
    public String formatWithSymbol(final Delimiter delimiter) {
        final String result;
        // Any delimiter other than COMMA is formatted with PERIOD. For an unregistered-code
        // currency the symbol is the code itself, e.g. "CHF12.50".
        switch (delimiter) {
            case COMMA:
                result = getCurrency().getSymbol() + this.format(Delimiter.COMMA);
                break;
            
            default:
                result = getCurrency().getSymbol() + this.format(Delimiter.PERIOD);
        }
        
        return result;
    }
    
    // Type-specific operations
    // ----------------------------------------------------------------------------------------------------------------
    
    public void abs() {
        cents = Math.abs(cents);
    }
    
    public void negate() {
        cents = -cents;
    }
    
    /**
     * add and subtract change this instance in place and do not check the currency codes.
     */
    public void add(Amount other) {
        cents = cents + other.getCents();
    }
    
    public void subtract(Amount other) {
        cents = cents - other.getCents();
    }

    // Parcelable
    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Class Creator for Parcelable protocol
     */
    public static final Creator<Amount> CREATOR = new Creator<Amount>() {
        @Override
        public Amount createFromParcel(final Parcel in) {
            return new Amount(in);
        }
        
        @Override
        public Amount[] newArray(final int size) {
            return new Amount[size];
        }
    };
    
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The write order must match Amount(Parcel): cents first, then the currency code.
        out.writeLong(this.cents);
        out.writeString(this.currencyCode);
    }
    
    /**
     * Constructor for Parcelable object
     */
    public Amount(final Parcel in) {
        this.cents = in.readLong();
        this.currencyCode = in.readString();
    }
    
    // Inner classes
    // ----------------------------------------------------------------------------------------------------------------
    /**
     * Types of Delimiter symbols supported for amount display
     */
    public enum Delimiter {
        /**
         * Delimiter symbol: '.'
         */
        PERIOD("."),
        /**
         * Delimiter symbol: ','
         */
        COMMA(",");
        
        private String value;
        
        private Delimiter(String value) {
            this.value = value;
        }
        
        @Override
        public String toString() {
            return this.value;
        }
    }
    
    @Override
    public int compareTo(Object another) {
        // A non-Amount argument throws ClassCastException.
        return compareValue((Amount) another);
    }
}
