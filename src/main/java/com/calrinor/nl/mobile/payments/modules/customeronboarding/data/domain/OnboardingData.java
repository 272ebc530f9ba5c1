/*
 * Holds the state of one onboarding process (its process, proposal and dossier ids, a state
 * string, customer data, the product selection and the allowed next actions) so it can be passed
 * between Android components in a Parcel. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them. The getters and setters are plain and unchecked, so any field
 * may be null. Callers such as the request mapper decide what must be present.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class OnboardingData implements Parcelable {
    private String orchestratorProcessId;
    private String state;
    private NextAllowedAction[] nextAllowedActions;
    private String proposalId;
    private String dossierId;
    private CustomerData customerData;
    private ProductSelection productData;

    /**
     * Restores an instance from a parcel written by writeToParcel. Reading the values in a
     * different order than they were written would put values into the wrong fields or fail,
     * because a Parcel keeps no field names.
     */
    protected OnboardingData(Parcel in) {
        orchestratorProcessId = in.readString();
        state = in.readString();
        proposalId = in.readString();
        dossierId = in.readString();
        customerData = in.readParcelable(CustomerData.class.getClassLoader());
        productData = in.readParcelable(ProductSelection.class.getClassLoader());
        // The actions array is read last, not third as declared, to mirror its position in
        // writeToParcel.
        nextAllowedActions = in.createTypedArray(NextAllowedAction.CREATOR);
    }

    public OnboardingData() {
    }

    /**
     * Android uses this to rebuild OnboardingData from a parcel, for example out of an Intent
     * extra or a Bundle.
     */
    public static final Creator<OnboardingData> CREATOR = new Creator<OnboardingData>() {
        @Override
        public OnboardingData createFromParcel(Parcel in) {
            return new OnboardingData(in);
        }

        @Override
        public OnboardingData[] newArray(int size) {
            return new OnboardingData[size];
        }
    };

    /**
     * Zero says the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orchestratorProcessId);
        dest.writeString(state);
        dest.writeString(proposalId);
        dest.writeString(dossierId);
        dest.writeParcelable(customerData, flags);
        dest.writeParcelable(productData, flags);
        dest.writeTypedArray(nextAllowedActions, flags);
    }

    public String getOrchestratorProcessId() {
        return orchestratorProcessId;
    }

    public void setOrchestratorProcessId(String orchestratorProcessId) {
        this.orchestratorProcessId = orchestratorProcessId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements are seen by this
     * object.
     */
    public NextAllowedAction[] getNextAllowedActions() {
        return nextAllowedActions;
    }

    public void setNextAllowedActions(NextAllowedAction[] nextAllowedActions) {
        this.nextAllowedActions = nextAllowedActions;
    }

    public String getProposalId() {
        return proposalId;
    }

    public void setProposalId(String proposalId) {
        this.proposalId = proposalId;
    }

    public String getDossierId() {
        return dossierId;
    }

    public void setDossierId(String dossierId) {
        this.dossierId = dossierId;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }

    public ProductSelection getProductData() {
        return productData;
    }

    public void setProductData(ProductSelection productData) {
        this.productData = productData;
    }

}
