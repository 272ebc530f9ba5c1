/*
 * Holds a quote's code, description, decimal count, rate, label, note and count, carries them
 * through a Parcel, and tells one registered listener when setDecimals or clear runs. description
 * and label have no setters, so they get values only from the Parcel constructor. The listener is
 * not parcelled, so a rebuilt instance stays silent until setListener is called.
 */
package util.investments.filters;

import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

public class PriceQuote implements Parcelable {

    private String code;
    private String description;
    private Integer decimals;
    private Double rate;
    private String label;
    private String note;
    private Integer count;

    /**
     * Only one listener is held; setListener replaces any earlier one.
     */
    private QuoteChangeListener listener;

    public PriceQuote() {}

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDecimals() {
        return decimals;
    }

    public void setDecimals(Integer decimals) {
        this.decimals = decimals;
        notifyListener();
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Clears rate and decimals together and notifies once. code, description, label, note and
     * count keep their values.
     */
    public void clear() {
        rate = null;
        decimals = null;
        notifyListener();
    }

    public void setListener(QuoteChangeListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    /**
     * The null check lets changes happen with no listener attached.
     */
    private void notifyListener() {
        if (listener != null) listener.onChanged();
    }

    /**
     * Reads in the same order writeToParcel writes. Both sides must change together, since the
     * Parcel holds no field names.
     */
    protected PriceQuote(Parcel in) {
        code = in.readString();
        description = in.readString();
        decimals = ParcelUtils.readInteger(in);
        // rate is a boxed Double, so it uses the nullable double helpers instead of Parcel's
        // primitive methods.
        rate = ParcelUtils.readNullableDouble(in);
        label = in.readString();
        note = in.readString();
        count = ParcelUtils.readInteger(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
        ParcelUtils.writeInteger(dest, decimals);
        ParcelUtils.writeNullableDouble(dest, rate);
        dest.writeString(label);
        dest.writeString(note);
        ParcelUtils.writeInteger(dest, count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PriceQuote> CREATOR = new Parcelable.Creator<PriceQuote>() {
        @Override
        public PriceQuote createFromParcel(Parcel in) {
            return new PriceQuote(in);
        }

        @Override
        public PriceQuote[] newArray(int size) {
            return new PriceQuote[size];
        }
    };

    public interface QuoteChangeListener {

        void onChanged();

    }

}
