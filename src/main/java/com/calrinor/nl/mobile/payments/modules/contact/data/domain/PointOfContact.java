/*
 * Mutable domain model of a contact person with a name, branch office, phone number, image URL and
 * job title, each exposed through a plain getter and setter. It extends the validated-object base.
 * Its nested JobTitle enum is also used by the point-of-contact list response, so job titles read
 * from data must match the serialized names there. toString prints every field for logging or
 * debugging.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.domain;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import com.google.gson.annotations.SerializedName;

public class PointOfContact extends ValidatedObjectKt {

    private String name;
    private String branchOfficeName;
    private String phoneNumber;
    private String imageUrl;
    private JobTitle typeDetails;


    public String getName() {
        return name;
    }


    public String getBranchOfficeName() {
        return branchOfficeName;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }


    public String getImageUrl() {
        return imageUrl;
    }


    public JobTitle getTypeDetails() {
        return typeDetails;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setBranchOfficeName(String branchOfficeName) {
        this.branchOfficeName = branchOfficeName;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public void setTypeDetails(JobTitle typeDetails) {
        this.typeDetails = typeDetails;
    }


    @Override
    public String toString() {
        // The printed label is PersonalContact, not the class name, so searches through log output
        // should use that string.
        return "PersonalContact [name=" + name + ", branchOfficeName=" + branchOfficeName + ", phoneNumber="
                + phoneNumber + ", imageUrl=" + imageUrl + ", typeDetails=" + typeDetails + "]";
    }


    public static enum JobTitle {
        /**
         * Each serialized name equals its constant name; the annotation keeps the data value fixed
         * even if a constant is later renamed.
         */
        @SerializedName(value = "ACCOUNT_MANAGER") ACCOUNT_MANAGER,
        @SerializedName(value = "INVESTMENT_ADVISOR") INVESTMENT_ADVISOR,
        @SerializedName(value = "DEPARTMENT") DEPARTMENT,
        @SerializedName(value = "GENERAL") GENERAL
    }


}
