/*
 * Holds the settings for one signing flow: a header type, a title, whether review and signing are
 * needed, the button texts, the intents for success, failure and cancel, the payment drafts as
 * steps, key-value items and a contract. Instances are made through the nested Builder, whose
 * build() rejects incomplete data. The object travels between Android components as a Parcelable:
 * writeToParcel emits the fields in one fixed order, and the private Parcel constructor reads them
 * back in that same order.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;

import java.util.ArrayList;

import util.parcel.ParcelUtils;

public class SigningFlowParams implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel. createFromParcel delegates to the
     * private constructor, which must read the fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<SigningFlowParams> CREATOR = new Parcelable.Creator<SigningFlowParams>() {
        @Override
        public SigningFlowParams[] newArray(int size) {
            return new SigningFlowParams[size];
        }

        @Override
        public SigningFlowParams createFromParcel(Parcel in) {
            return new SigningFlowParams(in);
        }
    };

    private final SigningFlowHeaderType headerType;

    private final String title;

    private final boolean reviewRequired;

    private final boolean signingRequired;

    private final String confirmText;

    private final String cancelText;

    private final Intent successIntent;

    private final Intent failureIntent;

    private final Intent cancelIntent;

    /**
     * Not final, but assigned only in the two constructors, like items and contract.
     */
    private ArrayList<PaymentDraft> steps;

    private ArrayList<SigningKeyValue> items;

    private Contract contract;

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them: the enum, the title, two
     * booleans, two texts, three intents, two lists, then the contract. Reordering either side
     * alone would make values land in the wrong fields or fail to read.
     */
    private SigningFlowParams(Parcel in) {
        headerType = ParcelUtils.readEnum(in, SigningFlowHeaderType.class);
        title = in.readString();
        reviewRequired = ParcelUtils.readBoolean(in);
        signingRequired = ParcelUtils.readBoolean(in);
        confirmText = in.readString();
        cancelText = in.readString();
        // Intent's class loader is passed so the framework can instantiate the Intent. An intent
        // written as null reads back as null.
        successIntent = in.readParcelable(Intent.class.getClassLoader());
        failureIntent = in.readParcelable(Intent.class.getClassLoader());
        cancelIntent = in.readParcelable(Intent.class.getClassLoader());
        steps = ParcelUtils.readList(in, PaymentDraft.class);
        items = ParcelUtils.readList(in, SigningKeyValue.class);
        contract = in.readParcelable(Contract.class.getClassLoader());
    }

    /**
     * Copies the builder's values as they are, without validating them. The isValid checks run
     * only through Builder.build().
     */
    public SigningFlowParams(Builder builder) {
        headerType = builder.headerType;
        title = builder.title;
        reviewRequired = builder.reviewRequired;
        signingRequired = builder.signingRequired;
        confirmText = builder.confirmText;
        cancelText = builder.cancelText;
        successIntent = builder.successIntent;
        failureIntent = builder.failureIntent;
        cancelIntent = builder.cancelIntent;
        // The list objects are stored by reference, so changes made to the builder's lists after
        // building are visible here as well.
        steps = builder.steps;
        items = builder.items;
        contract = builder.contract;
    }

    public Intent getSuccessIntent() {
        return successIntent;
    }

    public Intent getFailureIntent() {
        return failureIntent;
    }

    public Intent getCancelIntent() {
        return cancelIntent;
    }

    public boolean isSigningRequired() {
        return signingRequired;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public SigningFlowHeaderType getHeaderType() {
        return headerType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReviewRequired() {
        return reviewRequired;
    }

    @Override
    public int describeContents() {
        // Returning 0 means no special objects, such as file descriptors, are flagged in the
        // parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order defines the parcel layout and must stay aligned with the Parcel
        // constructor.
        ParcelUtils.writeEnum(parcel, headerType);
        parcel.writeString(title);
        ParcelUtils.writeBoolean(parcel, reviewRequired);
        ParcelUtils.writeBoolean(parcel, signingRequired);
        parcel.writeString(confirmText);
        parcel.writeString(cancelText);
        // The flags argument is passed through to each nested Parcelable write.
        parcel.writeParcelable(successIntent, i);
        parcel.writeParcelable(failureIntent, i);
        parcel.writeParcelable(cancelIntent, i);
        ParcelUtils.writeList(parcel, steps);
        ParcelUtils.writeList(parcel, items);
        parcel.writeParcelable(contract, i);
    }

    /**
     * Collects values through chained setters, each of which returns this. Every field starts as
     * null or false until it is set.
     */
    public static class Builder {
        private SigningFlowHeaderType headerType;
        private String title;
        private boolean reviewRequired;
        private boolean signingRequired;
        private String confirmText;
        private String cancelText;
        private Intent successIntent;
        private Intent failureIntent;
        private Intent cancelIntent;
        private ArrayList<PaymentDraft> steps;
        private ArrayList<SigningKeyValue> items;
        private Contract contract;

        public Builder() {
        }

        /**
         * Checks the header type, title, the three intents, both lists and the contract. It does
         * not check confirmText, cancelText or the two flags. A title of "" makes
         * TextUtils.isEmpty true, so this returns false. Empty lists still pass, because only null
         * is tested.
         */
        public boolean isValid() {
            return headerType != null &&
                    !TextUtils.isEmpty(title) &&
                    successIntent != null &&
                    failureIntent != null &&
                    cancelIntent != null &&
                    steps != null &&
                    items != null &&
                    contract != null;
        }

        /**
         * Both flags default to false if they are never set.
         */
        public Builder setReviewRequired(boolean reviewRequired) {
            this.reviewRequired = reviewRequired;
            return this;
        }

        public Builder setSigningRequired(boolean signingRequired) {
            this.signingRequired = signingRequired;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setHeaderType(SigningFlowHeaderType headerType) {
            this.headerType = headerType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSuccessIntent(Intent successIntent) {
            this.successIntent = successIntent;
            return this;
        }

        public Builder setFailureIntent(Intent failureIntent) {
            this.failureIntent = failureIntent;
            return this;
        }

        public Builder setCancelIntent(Intent cancelIntent) {
            this.cancelIntent = cancelIntent;
            return this;
        }

        public Builder setSteps(ArrayList<PaymentDraft> steps) {
            this.steps = steps;
            return this;
        }

        public Builder setItems(ArrayList<SigningKeyValue> items) {
            this.items = items;
            return this;
        }

        public Builder setContract(Contract contract) {
            this.contract = contract;
            return this;
        }

        public SigningFlowParams build() {
            // For example, a builder with everything set except cancelIntent fails isValid, so
            // build throws IllegalArgumentException instead of returning an object.
            if (!isValid()) {
                throw new IllegalArgumentException("The builder data is not valid!");
            }

            return new SigningFlowParams(this);
        }
    }
}
