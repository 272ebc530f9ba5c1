/*
 * Holds the choices made for an option (symbol, call or put, expiry, strike, and a quantity with
 * its bounds), tells one registered listener when some of them change, and carries them through a
 * Parcel. Only setSymbol, setExpiry, setStrike and reset call the listener; the other setters
 * change state without a callback. The listener is not written to the Parcel, so a rebuilt
 * instance has none until setListener is called again.
 */
package util.investments.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FMIOption;

import util.parcel.ParcelUtils;

public class OptionDetails implements Parcelable {

    private String symbol;
    /**
     * A new instance starts as CALL. The Parcel constructor replaces this with whatever value was
     * written.
     */
    private FMIOption.CallPutIndication callPut = FMIOption.CallPutIndication.CALL;
    private String expiry;
    private String strike;
    private Integer quantity;
    private Integer minQuantity;
    private Integer maxQuantity;

    /**
     * Only one listener is held; setListener replaces any earlier one.
     */
    private OptionChangeListener listener;

    public OptionDetails() {}

    /**
     * Reads in the same order writeToParcel writes: symbol, callPut, expiry, strike, quantity,
     * minQuantity, maxQuantity. Both sides must change together.
     */
    protected OptionDetails(Parcel in) {
        symbol = in.readString();
        callPut = ParcelUtils.readEnum(in, FMIOption.CallPutIndication.class);
        expiry = in.readString();
        strike = in.readString();
        quantity = ParcelUtils.readInteger(in);
        minQuantity = ParcelUtils.readInteger(in);
        maxQuantity = ParcelUtils.readInteger(in);
    }

    public void setListener(OptionChangeListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    /**
     * Clears strike, quantity and minQuantity but keeps symbol, callPut, expiry and maxQuantity,
     * then notifies once after all three are cleared.
     */
    public void reset() {
        strike = null;
        // The chained assignment sets both fields to null.
        quantity = minQuantity = null;
        if (listener != null) listener.onChanged();
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
        if (listener != null) listener.onChanged();
    }

    public FMIOption.CallPutIndication getCallPut() {
        return callPut;
    }

    public void setCallPut(FMIOption.CallPutIndication callPut) {
        this.callPut = callPut;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
        if (listener != null) listener.onChanged();
    }

    public String getStrike() {
        return strike;
    }

    public void setStrike(String strike) {
        this.strike = strike;
        if (listener != null) listener.onChanged();
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    /**
     * Writes every field except the listener, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        ParcelUtils.writeEnum(dest, callPut);
        dest.writeString(expiry);
        dest.writeString(strike);
        ParcelUtils.writeInteger(dest, quantity);
        ParcelUtils.writeInteger(dest, minQuantity);
        ParcelUtils.writeInteger(dest, maxQuantity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OptionDetails> CREATOR = new Creator<OptionDetails>() {
        @Override
        public OptionDetails createFromParcel(Parcel in) {
            return new OptionDetails(in);
        }

        @Override
        public OptionDetails[] newArray(int size) {
            return new OptionDetails[size];
        }
    };

    /**
     * The callback takes no arguments, so a receiver must read the getters to learn the new
     * values.
     */
    public interface OptionChangeListener {

        void onChanged();

    }

}
