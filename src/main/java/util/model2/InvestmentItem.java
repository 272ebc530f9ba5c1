/*
 * Holds a name and an FMIType and moves them across Android Parcels, with equals and hashCode both
 * built on these two fields so items compare by value.
 */
package util.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;

import util.parcel.ParcelUtils;

/**
 * Parcelable investment item with a name and an FMI type.
 *
 */
public class InvestmentItem implements Parcelable {
    private String name;
    private FMIType fmiType;

    /**
     * Reads the fields in the order writeToParcel writes them, name and then type. Changing one
     * order without the other would mix the fields up.
     */
    protected InvestmentItem(Parcel in) {
        name = in.readString();
        fmiType = ParcelUtils.readEnum(in, FMIType.class);
    }

    /**
     * Android looks up this static field to rebuild items from a Parcel; it delegates to
     * ItemCreator's public createItem and newItemArray.
     */
    public static final Creator<InvestmentItem> CREATOR = new ItemCreator();

    public String getName() {
        return name;
    }

    public FMIType getFmiType() {
        return fmiType;
    }


    /**
     * True only for a non-null, non-empty name.
     */
    public boolean hasName() {
        return !TextUtils.isEmpty(name);
    }


    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        ParcelUtils.writeEnum(dest, fmiType);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((fmiType == null) ? 0 : fmiType.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        InvestmentItem other = (InvestmentItem) obj;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        // Enum constants are singletons, so an identity check is enough, and a null type equals
        // only a null type.
        if (fmiType != other.fmiType)
            return false;
        return true;
    }

    public static class ItemCreator implements Creator<InvestmentItem> {

        @Override
        public InvestmentItem createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public InvestmentItem[] newArray(int size) {
            return newItemArray(size);
        }

        public InvestmentItem createItem(Parcel source) {
            return new InvestmentItem(source);
        }

        public InvestmentItem[] newItemArray(int size) {
            return new InvestmentItem[size];
        }
    }
}
