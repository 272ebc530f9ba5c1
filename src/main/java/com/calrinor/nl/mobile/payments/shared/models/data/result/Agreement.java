/*
 * Describes one agreement with its id, product, life-cycle status, category and contract key, and
 * derives display and eligibility answers from them. getIdentificationNumber picks a masking rule
 * by category and falls back to an IBAN or a contract id, reading both through AgreementId, whose
 * getFormatedContractId also shortens the stored contract id. isSupported and the could and is
 * checks compare the status, category and product id against fixed values. The object travels as a
 * Parcelable, and the nested AgreementId and Product2 are written with writeValue.
 */
package com.calrinor.nl.mobile.payments.shared.models.data.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;
import util.masking.ContractMasking;
import util.extensions.MaskFormatter;
import util.parcel.ParcelUtils;

public class Agreement extends ValidatedObjectKt implements Parcelable {

    /**
     * The could methods compare the product id against these constants as strings.
     */
    private static final String CHANGE_OVERDRAFT_PRODUCT_ID = "3782";
    private static final String STUDENT_PRODUCT_ID = "423";

    /**
     * couldRequestOverdraft accepts either of these ids.
     */
    private static final List<String> REQUEST_OVERDRAFT_PRODUCT_IDS = Arrays.asList(
            "437",
            "3758"
    );

    public void setProduct(Product2 product) {
        this.product = product;
    }

    public enum ProductLifeCycleStatus {
        ACTIVE,
        INACTIVE
    }

    public void setContractKey(String contractKey) {
        this.contractKey = contractKey;
    }

    public void setAgreementHolderName(String agreementHolderName) {
        this.agreementHolderName = agreementHolderName;
    }

    public void setAgreementId(AgreementId agreementId) {
        this.agreementId = agreementId;
    }

    @NotNull
    private AgreementId agreementId;
    @NotNull
    private Product2 product;
    @NotNull
    private ProductLifeCycleStatus agreementLifeCycleStatusTypeId;
    private String agreementHolderName;
    @NotNull
    private String bcNumber;
    @NotNull
    private AgreementCategory category;
    @NotNull
    private String contractKey;

    public Agreement() {
    }

    public ProductLifeCycleStatus getAgreementLifeCycleStatusTypeId() {
        return agreementLifeCycleStatusTypeId;
    }

    public void setAgreementLifeCycleStatusTypeId(ProductLifeCycleStatus agreementLifeCycleStatusTypeId) {
        this.agreementLifeCycleStatusTypeId = agreementLifeCycleStatusTypeId;
    }

    public AgreementCategory getCategory() {
        return category;
    }

    public AgreementId getAgreementId() {
        return agreementId;
    }

    public void setCategory(AgreementCategory category) {
        this.category = category;
    }

    public Product2 getProduct() {
        return product;
    }

    public String getAgreementHolderName() {
        return agreementHolderName;
    }

    public String getContractKey() {
        return contractKey;
    }

    public String getBcNumber() {
        return bcNumber;
    }

    /**
     * Returns "" when there is no agreement id and otherwise chooses by category; a null category
     * makes the switch throw NullPointerException. Mortgages mask the shortened contract id,
     * credit cards mask all but the last four characters, and insurances cut the raw id to nine
     * characters, so "1234567890" masks "123456789". Other categories go to the generic rule.
     */
    public String getIdentificationNumber() {
        if (getAgreementId() == null)
            return "";

        MaskFormatter maskFormatter = new MaskFormatter();

        switch (getCategory()) {
            case MORTGAGES:
                return maskFormatter.mask(getAgreementId().getFormatedContractId(), "XX.XX.XX.XXX");
            case CREDITCARDS:
                return ContractMasking.maskAllButLast4(getAgreementId().getContractId());
            case INSURANCES:
                String contractId = getAgreementId().getContractId();
                contractId = (contractId.length() > 9) ? contractId.substring(0, 9) : contractId;
                return maskFormatter.mask(contractId, "XX.XX.XX.XXX");
        }

        return getGenericIdentificationNumber();
    }

    /**
     * Prefers a non-empty IBAN, grouped in fours. Otherwise the call to getFormatedContractId both
     * tests for an id and strips its leading zeros in place, so the getContractId returned next is
     * already the shortened id. With neither, it returns "".
     */
    private String getGenericIdentificationNumber() {
        if (!TextUtils.isEmpty(getAgreementId().getIban())) {
            return CardNumberFormatter.groupInFours(getAgreementId().getIban());
        }

        if (!TextUtils.isEmpty(getAgreementId().getFormatedContractId())) {
            return getAgreementId().getContractId();
        }

        return "";
    }

    /**
     * True only for an ACTIVE agreement in one of these five categories. LOANS, INVESTMENT, or a
     * null status or category gives false.
     */
    public boolean isSupported() {
        List<AgreementCategory> supportedCategories = Arrays.asList(
                AgreementCategory.PAYMENTACCOUNT,
                AgreementCategory.CREDITCARDS,
                AgreementCategory.INSURANCES,
                AgreementCategory.MORTGAGES,
                AgreementCategory.SAVINGSACCOUNT);

        return ((agreementLifeCycleStatusTypeId == ProductLifeCycleStatus.ACTIVE) && supportedCategories.contains(category));
    }

    /**
     * Reads in writeToParcel's order. Each nested object uses its own class loader so the type
     * written by writeValue can be resolved.
     */
    protected Agreement(Parcel in) {
        agreementId = (AgreementId) in.readValue(AgreementId.class.getClassLoader());
        product = (Product2) in.readValue(Product2.class.getClassLoader());
        agreementLifeCycleStatusTypeId = ParcelUtils.readEnum(in, ProductLifeCycleStatus.class);
        agreementHolderName = in.readString();
        bcNumber = in.readString();
        category = ParcelUtils.readEnum(in, AgreementCategory.class);
        contractKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(agreementId);
        dest.writeValue(product);
        ParcelUtils.writeEnum(dest, agreementLifeCycleStatusTypeId);
        dest.writeString(agreementHolderName);
        dest.writeString(bcNumber);
        ParcelUtils.writeEnum(dest, category);
        dest.writeString(contractKey);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Agreement> CREATOR = new Parcelable.Creator<Agreement>() {
        @Override
        public Agreement createFromParcel(Parcel in) {
            return new Agreement(in);
        }

        @Override
        public Agreement[] newArray(int size) {
            return new Agreement[size];
        }
    };

    /**
     * These three checks need product and its product id to be set, and they match the id exactly,
     * with no trimming.
     */
    public boolean couldRequestOverdraft() {
        return REQUEST_OVERDRAFT_PRODUCT_IDS.contains(product.getProductId());
    }

    public boolean couldChangeOverdraft() {
        return product.getProductId().equals(CHANGE_OVERDRAFT_PRODUCT_ID);
    }

    public boolean couldRequestStudentLimit() {
        return product.getProductId().equals(STUDENT_PRODUCT_ID);
    }

    /**
     * category must be set, and only INSURANCES agreements go on to the product check.
     */
    public boolean isTravelInsuranceLong() {
        return category.equals(AgreementCategory.INSURANCES) && product.hasTravelInsuranceProductId();
    }

    public boolean isLiabilityInsurance() {
        return category.equals(AgreementCategory.INSURANCES) && product.hasLiabilityInsuranceProductId();
    }
}
