/*
 * Bundles flags, a header type, texts, three Intents, a step index and analytics state and action
 * cases for a signing flow. Instances come only from the Builder or a Parcel: callers set values
 * with chained with... calls, and build() passes the Builder to the constructor, which copies each
 * value once into a final field. writeToParcel and the Parcel constructor share one fixed field
 * order that does not follow declaration order, so the two must always change together.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;

import util.parcel.ParcelUtils;

public class SigningFlowState implements Parcelable {

    /**
     * Fields are final and there are no setters, so a changed value needs a new Builder run; the
     * Intents are held by reference, so changes made to an Intent object still show.
     */
    private final boolean confirmationRequired;

    private final boolean readOnly;

    private final boolean cancellable;

    private final SigningFlowHeaderType headerType;

    private final String title;

    private final String subtitle;

    /**
     * May be null; the Parcel carries a null Intent as well as a set one.
     */
    private final Intent primaryIntent;

    private final Intent secondaryIntent;

    private final Intent tertiaryIntent;

    private final String footerText;

    private final boolean skippable;

    /**
     * Stays 0 when withStepIndex is never called on the Builder.
     */
    private final int stepIndex;

    private final AnalyticsStateCase startState;

    private final AnalyticsStateCase successState;

    private final AnalyticsStateCase cancelState;

    private final AnalyticsStateCase secondaryStateCase;

    private final String screenName;

    private final AnalyticsActionCase firstActionCase;

    private final AnalyticsActionCase secondActionCase;

    private final AnalyticsActionCase primaryActionCase;

    public boolean isConfirmationRequired() {

        return confirmationRequired;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public SigningFlowHeaderType getHeaderType() {
        return headerType;
    }

    public Intent getPrimaryIntent() {
        return primaryIntent;
    }

    public Intent getSecondaryIntent() {
        return secondaryIntent;
    }

    public Intent getTertiaryIntent() {
        return tertiaryIntent;
    }

    public String getFooterText() {
        return footerText;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public AnalyticsStateCase getSuccessState() {
        return successState;
    }

    public AnalyticsStateCase getCancelState() {
        return cancelState;
    }

    /**
     * Returns the primary action case, not the first or second one.
     */
    public AnalyticsActionCase getActionCase() {
        return primaryActionCase;
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Mutable collector with the same fields as the outer class; each with... method sets one
     * field and returns the same Builder so calls chain, and a field never set keeps its default
     * of false, 0 or null.
     */
    public static class Builder {

        private boolean confirmationRequired;

        private boolean readOnly;

        private boolean cancellable;

        private SigningFlowHeaderType headerType;

        private String title;

        private String subtitle;

        private Intent primaryIntent;

        private Intent secondaryIntent;

        private Intent tertiaryIntent;

        private String footerText;

        private boolean skippable;

        private int stepIndex;

        private AnalyticsStateCase startState;

        private AnalyticsStateCase successState;

        private AnalyticsStateCase cancelState;

        private AnalyticsStateCase secondaryStateCase;

        private AnalyticsActionCase firstActionCase;

        private AnalyticsActionCase secondActionCase;

        private AnalyticsActionCase primaryActionCase;

        private String screenName;

        public Builder withConfirmationRequired(boolean confirmationRequired) {

            this.confirmationRequired = confirmationRequired;
            return this;
        }

        public Builder withReadOnly(boolean readOnly) {

            this.readOnly = readOnly;
            return this;
        }

        public Builder withCancellable(boolean cancellable) {

            this.cancellable = cancellable;
            return this;
        }

        public Builder withTitle(String title) {

            this.title = title;
            return this;
        }

        public Builder withSubtitle(String subtitle) {

            this.subtitle = subtitle;
            return this;
        }

        public Builder withHeaderType(SigningFlowHeaderType headerType) {

            this.headerType = headerType;
            return this;
        }

        public Builder withPrimaryIntent(Intent primaryIntent) {

            this.primaryIntent = primaryIntent;
            return this;
        }

        public Builder withSecondaryIntent(Intent secondaryIntent) {

            this.secondaryIntent = secondaryIntent;
            return this;
        }

        public Builder withTertiaryIntent(Intent tertiaryIntent) {

            this.tertiaryIntent = tertiaryIntent;
            return this;
        }

        public Builder withFooterText(String footerText) {

            this.footerText = footerText;
            return this;
        }

        public Builder withSkippable(boolean skippable) {

            this.skippable = skippable;
            return this;
        }

        public Builder withStepIndex(int stepIndex) {
            this.stepIndex = stepIndex;
            return this;
        }

        public Builder withStartState(AnalyticsStateCase startState) {

            this.startState = startState;
            return this;
        }

        public Builder withSuccessState(AnalyticsStateCase successState) {

            this.successState = successState;
            return this;
        }

        public Builder withCancelState(AnalyticsStateCase cancelState) {

            this.cancelState = cancelState;
            return this;
        }

        public Builder withSecondaryStateCase(AnalyticsStateCase secondaryStateCase) {

            this.secondaryStateCase = secondaryStateCase;
            return this;
        }

        public Builder withFirstActionCase(AnalyticsActionCase firstActionCase) {

            this.firstActionCase = firstActionCase;
            return this;
        }

        public Builder withSecondActionCase(AnalyticsActionCase secondActionCase) {

            this.secondActionCase = secondActionCase;
            return this;
        }

        public Builder withPrimaryActionCase(AnalyticsActionCase primaryActionCase) {

            this.primaryActionCase = primaryActionCase;
            return this;
        }

        /**
         * Each call makes a new instance from the Builder's current values, so one Builder can
         * produce several states that share the same Intent and enum references.
         */
        public SigningFlowState build() {
            return new SigningFlowState(this);
        }
    }

    /**
     * Copies field by field; a field added to both classes must also be copied here, or it stays
     * at its default in every built state.
     */
    public SigningFlowState(Builder builder) {

        this.confirmationRequired = builder.confirmationRequired;
        this.readOnly = builder.readOnly;
        this.cancellable = builder.cancellable;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.headerType = builder.headerType;
        this.primaryIntent = builder.primaryIntent;
        this.secondaryIntent = builder.secondaryIntent;
        this.tertiaryIntent = builder.tertiaryIntent;
        this.footerText = builder.footerText;
        this.skippable = builder.skippable;
        this.stepIndex = builder.stepIndex;
        this.startState = builder.startState;
        this.successState = builder.successState;
        this.cancelState = builder.cancelState;
        this.secondaryStateCase = builder.secondaryStateCase;
        this.firstActionCase = builder.firstActionCase;
        this.secondActionCase = builder.secondActionCase;
        this.primaryActionCase = builder.primaryActionCase;
        this.screenName = builder.screenName;
    }

    /**
     * Must read in exactly the order writeToParcel writes; primaryActionCase sits between
     * cancelState and secondaryStateCase, so reordering one side to follow declaration order would
     * shift every later enum.
     */
    private SigningFlowState(Parcel parcel) {

        this.confirmationRequired = ParcelUtils.readBoolean(parcel);
        this.readOnly = ParcelUtils.readBoolean(parcel);
        this.cancellable = ParcelUtils.readBoolean(parcel);
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.headerType = ParcelUtils.readEnum(parcel, SigningFlowHeaderType.class);
        // Passes Intent's class loader so readParcelable can find the Intent class when rebuilding
        // each one.
        this.primaryIntent = parcel.readParcelable(Intent.class.getClassLoader());
        this.secondaryIntent = parcel.readParcelable(Intent.class.getClassLoader());
        this.tertiaryIntent = parcel.readParcelable(Intent.class.getClassLoader());
        this.footerText = parcel.readString();
        this.skippable = ParcelUtils.readBoolean(parcel);
        this.stepIndex = parcel.readInt();
        this.startState = ParcelUtils.readEnum(parcel, AnalyticsStateCase.class);
        this.successState = ParcelUtils.readEnum(parcel, AnalyticsStateCase.class);
        this.cancelState = ParcelUtils.readEnum(parcel, AnalyticsStateCase.class);
        this.primaryActionCase = ParcelUtils.readEnum(parcel, AnalyticsActionCase.class);
        this.secondaryStateCase = ParcelUtils.readEnum(parcel, AnalyticsStateCase.class);
        this.firstActionCase = ParcelUtils.readEnum(parcel, AnalyticsActionCase.class);
        this.secondActionCase = ParcelUtils.readEnum(parcel, AnalyticsActionCase.class);
        this.screenName = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Three booleans, two strings, then the header enum lead the Parcel; the constructor reads
        // these slots in the same sequence.
        ParcelUtils.writeBoolean(dest, this.confirmationRequired);
        ParcelUtils.writeBoolean(dest, this.readOnly);
        ParcelUtils.writeBoolean(dest, this.cancellable);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        ParcelUtils.writeEnum(dest, this.headerType);
        // The caller's flags are passed on to each Intent's own writeToParcel.
        dest.writeParcelable(this.primaryIntent, flags);
        dest.writeParcelable(this.secondaryIntent, flags);
        dest.writeParcelable(this.tertiaryIntent, flags);
        dest.writeString(this.footerText);
        ParcelUtils.writeBoolean(dest, this.skippable);
        dest.writeInt(this.stepIndex);
        ParcelUtils.writeEnum(dest, this.startState);
        ParcelUtils.writeEnum(dest, this.successState);
        ParcelUtils.writeEnum(dest, this.cancelState);
        // Written here, out of declaration order, to match where the Parcel constructor reads it.
        ParcelUtils.writeEnum(dest, this.primaryActionCase);
        ParcelUtils.writeEnum(dest, this.secondaryStateCase);
        ParcelUtils.writeEnum(dest, this.firstActionCase);
        ParcelUtils.writeEnum(dest, this.secondActionCase);
        // Last slot; a field added after it must also be read after screenName.
        dest.writeString(this.screenName);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Android uses this to rebuild instances through the private Parcel constructor and to make
     * typed arrays.
     */
    public static final Creator<SigningFlowState> CREATOR = new Creator<SigningFlowState>() {

        @Override
        public SigningFlowState createFromParcel(Parcel source) {

            return new SigningFlowState(source);
        }

        @Override
        public SigningFlowState[] newArray(int size) {

            return new SigningFlowState[size];
        }
    };
}
