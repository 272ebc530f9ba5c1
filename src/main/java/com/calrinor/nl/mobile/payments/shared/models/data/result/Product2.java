package com.calrinor.nl.mobile.payments.shared.models.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

import util.parcel.ParcelUtils;
import util.bak.annotations.NotNull;

/**
 * Contains data on a product
 */
public class Product2 extends ValidatedObjectKt implements Parcelable
{

    /** Constant CHILD_PRODUCT_ID. */
    private static final String CHILD_PRODUCT_ID = "413";

    /** Constant LIABILITY_INS_PRODUCT_ID. */
    public static final String LIABILITY_INS_PRODUCT_ID = "680";

    /** Constant TRAVEL_INS_PRODUCT_ID. */
    public static final String TRAVEL_INS_PRODUCT_ID = "691";

    /**
     * Creator.
     * <p/>
     * <p>
     * This is the parcel static creator that provides all required access to the datamodel parcel for the android
     * runtime, required by behavior for parcels.
     * </p>
     */
    public static final Creator<Product2> CREATOR = new Creator<Product2>()
    {

        /*
         * (non-Javadoc)
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
         */
        @Override
        public Product2 createFromParcel(Parcel in)
        {
            return new Product2(in);
        }

        /*
         * (non-Javadoc)
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public Product2[] newArray(int size)
        {
            return new Product2[size];
        }
    };

    /**
     * isChildAccount and both has...ProductId checks call equals on productId, so it must be set
     * before they are used or they throw NullPointerException.
     */
    @NotNull
    private String productId;

    @NotNull
    private String productName;

    private List<ProductAgreementGroup> productGroups;

    public Product2()
    {
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    /**
     * Gets the product name.
     *
     * @return the productName
     */
    public String getProductName()
    {
        return this.productName;
    }

    /**
     * Gets the product code.
     *
     * @return the productId.
     */
    public String getProductId()
    {
        return this.productId;
    }

    /**
     * Check if the product has the product id of a child account
     *
     * @return true if this product is a child account product.
     */
    public boolean isChildAccount()
    {
        // Exact string match, so an id such as " 413" or "0413" is not treated as a child account.
        return this.productId.equals(CHILD_PRODUCT_ID);
    }

    /**
     * Instantiates a new product from a parcel.
     *
     * @param in the parcel to read from
     */
    protected Product2(final Parcel in)
    {
        // The read order must match writeToParcel: id, then name, then groups.
        this.productId = in.readString();
        this.productName = in.readString();
        // productGroups is read with the same helper and element class used by writeTypedList
        // below. Both calls must change together.
        this.productGroups = ParcelUtils.readList(in, ProductAgreementGroup.class);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        ParcelUtils.writeList(dest, productGroups);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Check whether the product id is Liability Insurance product
     *
     * @return true if this product id is liability insurance product
     */
    public boolean hasLiabilityInsuranceProductId()
    {
        return this.productId.equals(LIABILITY_INS_PRODUCT_ID);
    }

    /**
     * Check whether the product id is Travels Insurance product
     *
     * @return true if this product id is travel insurance product
     */
    public boolean hasTravelInsuranceProductId()
    {
        return this.productId.equals(TRAVEL_INS_PRODUCT_ID);
    }

}
