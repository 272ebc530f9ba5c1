/*
 * Holds a request to cancel an existing order, identified by contract and order number, and
 * carries it across Android parcels. Only ignoreWarnings can change after construction, through
 * its setter.
 */
package util.fundorder;

import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

public class CancelOrder implements Parcelable {

    public CancelOrder(String contractNumber, String orderNumber, Boolean ignoreWarnings) {
        this.contractNumber = contractNumber;
        this.orderNumber = orderNumber;
        this.ignoreWarnings = ignoreWarnings;
    }

    public void setIgnoreWarnings(Boolean ignoreWarnings) {
        this.ignoreWarnings = ignoreWarnings;
    }

    public Boolean getIgnoreWarnings() {
        return ignoreWarnings;
    }

    private String contractNumber;
    private String orderNumber;
    private Boolean ignoreWarnings;

    /*
        Parcelable methods
     */

    public static final Creator<CancelOrder> CREATOR = new Creator<CancelOrder>() {
        @Override
        public CancelOrder createFromParcel(Parcel in) {
            return new CancelOrder(in);
        }

        @Override
        public CancelOrder[] newArray(int size) {
            return new CancelOrder[size];
        }
    };

    /**
     * Reads the three fields in the order writeToParcel writes them, so the two methods must
     * change together.
     */
    protected CancelOrder(Parcel in) {
        contractNumber = in.readString();
        orderNumber = in.readString();
        ignoreWarnings = ParcelUtils.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contractNumber);
        dest.writeString(orderNumber);
        ParcelUtils.writeBoolean(dest, ignoreWarnings);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
