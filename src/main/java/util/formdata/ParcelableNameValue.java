/*
 * Immutable name/value pair that can travel in an Android Parcel; equality uses both fields while
 * the hash uses only the name, so it fits sets keyed by name.
 */
package util.formdata;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableNameValue implements Parcelable {
    private final String name;
    private final String value;

    public ParcelableNameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * No encoding is applied, and a null part is rendered as the text null; for example name a
     * with value 1 gives a=1.
     */
    public String toQueryString() {
        return name + "=" + value;
    }

    @Override
    public String toString() {
        return "[" + name + "=" + value + "]";
    }

    @Override
    public int hashCode() {
        // Hashes only the name, so pairs that share a name but differ in value land in the same
        // bucket and equals tells them apart.
        return (name == null) ? 0 : name.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ParcelableNameValue other = (ParcelableNameValue) obj;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (value == null) {
            if (other.value != null)
                return false;
        } else if (!value.equals(other.value))
            return false;
        return true;
    }

    // Parcelable stuff ///////////////////////////////////////

    protected ParcelableNameValue(Parcel parcel) {
        // Reads name then value, matching the order writeToParcel writes them; swapping either
        // side would swap the two fields.
        this.name = parcel.readString();
        this.value = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(name);
        parcel.writeString(value);
    }

    /**
     * Parcelable needs this static creator to rebuild instances from a Parcel.
     */
    public static final Creator<ParcelableNameValue> CREATOR = new Creator<ParcelableNameValue>() {

        @Override
        public ParcelableNameValue createFromParcel(Parcel parcel) {
            return new ParcelableNameValue(parcel);
        }

        @Override
        public ParcelableNameValue[] newArray(int size) {
            return new ParcelableNameValue[size];
        }
    };
}
