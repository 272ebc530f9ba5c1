/*
 * A plain holder of five nullable fields (a position, an active flag, a memo, a reference and an
 * identifier) that travels between Android components as a Parcelable. It has no checks or
 * listeners, and the setters store values as given.
 */
package util.investments.filters;

import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

public class PositionRecord implements Parcelable {

    private Integer position;
    private Boolean active;
    private String memo;
    private String reference;
    private String identifier;

    public PositionRecord() {}

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Reads identifier, reference, memo, active and position, which is the reverse of the field
     * declarations. This order must stay the same as the one in writeToParcel, or values land in
     * the wrong fields.
     */
    protected PositionRecord(Parcel in) {
        identifier = in.readString();
        reference = in.readString();
        memo = in.readString();
        // The boxed Boolean and Integer go through ParcelUtils rather than Parcel's own writers,
        // which take primitive values, and a null would fail when unboxed.
        active = ParcelUtils.readBoolean(in);
        position = ParcelUtils.readInteger(in);
    }

    /**
     * Writes in the same order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(reference);
        dest.writeString(memo);
        ParcelUtils.writeBoolean(dest, active);
        ParcelUtils.writeInteger(dest, position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android Parcelable contract needs a public static CREATOR. It rebuilds a record through
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PositionRecord> CREATOR = new Parcelable.Creator<PositionRecord>() {
        @Override
        public PositionRecord createFromParcel(Parcel in) {
            return new PositionRecord(in);
        }

        @Override
        public PositionRecord[] newArray(int size) {
            return new PositionRecord[size];
        }
    };

}
