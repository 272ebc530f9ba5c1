/*
 * Holds the settings for one signing flow screen: required-check flags, display texts, intents,
 * analytics state and action data, a handler, the signing item, the screen config and the device
 * type. Instances come from the nested Builder, which passes itself to the public constructor, or
 * from a Parcel through CREATOR. writeToParcel and the private Parcel constructor must handle the
 * fields in exactly the same order with matching call types. Parcel data carries no field names,
 * so changing one side without the other shifts every later field.
 */
package util.signing2;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningScreenConfig;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;

import util.enrollment.AnalyticsActionData;
import util.enrollment.AnalyticsStateData;
import util.logout.LogoutHandler;
import util.parcel.ParcelUtils;

public class SigningFlowHeader implements Parcelable {

    /**
     * The platform uses this to rebuild instances: createFromParcel delegates to the private
     * Parcel constructor, and newArray returns an array whose elements are all null.
     */
    public static final Parcelable.Creator<SigningFlowHeader> CREATOR
            = new Parcelable.Creator<SigningFlowHeader>() {
        @Override
        public SigningFlowHeader createFromParcel(Parcel in) {
            return new SigningFlowHeader(in);
        }

        @Override
        public SigningFlowHeader[] newArray(int size) {
            return new SigningFlowHeader[size];
        }
    };

    ///////////
    // Flow
    private final boolean authenticationRequired;
    /**
     * Each flag here is false unless it is set on the Builder or the parcel held true.
     */
    private final boolean pinRequired;
    private final boolean confirmationRequired;
    private final SigningFlowHeaderType headerType;
    /**
     * Unlike the other flags, this defaults to true in the Builder; it is parcelled both ways but
     * has no getter in this class.
     */
    private final boolean cancellable;
    private final String title;
    private final String subtitle;
    private final String message;
    private final String buttonText;
    /**
     * All three Intents go through writeParcelable, so they travel inside the parcelled header.
     */
    private final Intent primaryIntent;
    private final Intent secondaryIntent;
    private final Intent fallbackIntent;
    private final boolean showDetails;
    private final String headerText;
    private final String bodyText;
    private final String footerText;
    private final String errorText;
    private final String helpText;
    private final boolean dismissible;
    /**
     * This is the only plain int field, and it is 0 unless the Builder sets it.
     */
    private final int resultCode;
    /**
     * Action fields are typed AnalyticsStateData and callback fields AnalyticsActionData;
     * cancelAction follows the action type, while the cancel, error and success callbacks follow
     * the callback type.
     */
    private final AnalyticsStateData primaryAction;
    private final AnalyticsStateData secondaryAction;
    private final AnalyticsStateData tertiaryAction;
    private final AnalyticsActionData primaryCallback;
    private final AnalyticsActionData secondaryCallback;
    private final AnalyticsActionData tertiaryCallback;
    private final AnalyticsStateData cancelAction;
    private final AnalyticsActionData cancelCallback;
    private final AnalyticsActionData errorCallback;
    private final AnalyticsActionData successCallback;
    /**
     * This is written with writeParcelable, so LogoutHandler must be a Parcelable type.
     */
    private final LogoutHandler signingHandler;

    ///////////
    // Data

    private final SigningItem signingRequest;

    private final SigningScreenConfig signingResult;

    // additional data
    private final DeviceType deviceType;
    /**
     * This is the one non-final field, and nothing in this class reassigns it after construction.
     */
    private String edentifierMessage;

    /**
     * Copies each Builder field one to one without checking any value, so anything left unset
     * stays null, false or 0. The exception is cancellable, which defaults to true.
     */
    public SigningFlowHeader(Builder builder) {
        authenticationRequired = builder.authenticationRequired;
        pinRequired = builder.pinRequired;
        confirmationRequired = builder.confirmationRequired;
        headerType = builder.headerType;
        cancellable = builder.cancellable;
        title = builder.title;
        subtitle = builder.subtitle;
        message = builder.message;
        buttonText = builder.buttonText;
        primaryIntent = builder.primaryIntent;
        secondaryIntent = builder.secondaryIntent;
        fallbackIntent = builder.fallbackIntent;
        showDetails = builder.showDetails;
        headerText = builder.headerText;
        bodyText = builder.bodyText;
        footerText = builder.footerText;
        errorText = builder.errorText;
        helpText = builder.helpText;
        dismissible = builder.dismissible;
        resultCode = builder.resultCode;
        primaryAction = builder.primaryAction;
        secondaryAction = builder.secondaryAction;
        tertiaryAction = builder.tertiaryAction;
        primaryCallback = builder.primaryCallback;
        secondaryCallback = builder.secondaryCallback;
        tertiaryCallback = builder.tertiaryCallback;
        cancelAction = builder.cancelAction;
        cancelCallback = builder.cancelCallback;
        errorCallback = builder.errorCallback;
        successCallback = builder.successCallback;
        signingHandler = builder.signingHandler;
        signingRequest = builder.signingRequest;
        signingResult = builder.signingResult;
        deviceType = builder.deviceType;
        edentifierMessage = builder.edentifierMessage;
    }

    public boolean isAuthenticationRequired() {
        return authenticationRequired;
    }

    public boolean isPinRequired() {
        return pinRequired;
    }

    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }

    /**
     * Null when the Builder never set a header type.
     */
    public SigningFlowHeaderType getHeaderType() {
        return headerType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * Returns the stored Intent itself rather than a copy, so changes made through it also change
     * this header's intent; the same holds for the other two intent getters.
     */
    public Intent getPrimaryIntent() {
        return primaryIntent;
    }

    public Intent getSecondaryIntent() {
        return secondaryIntent;
    }

    public Intent getFallbackIntent() {
        return fallbackIntent;
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getHelpText() {
        return helpText;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    /**
     * 0 unless setResultCode was called or the parcel held another value.
     */
    public int getResultCode() {
        return resultCode;
    }

    public AnalyticsStateData getPrimaryAction() {
        return primaryAction;
    }

    public AnalyticsStateData getSecondaryAction() {
        return secondaryAction;
    }

    public AnalyticsStateData getTertiaryAction() {
        return tertiaryAction;
    }

    public AnalyticsActionData getPrimaryCallback() {
        return primaryCallback;
    }

    public AnalyticsActionData getSecondaryCallback() {
        return secondaryCallback;
    }

    public AnalyticsActionData getTertiaryCallback() {
        return tertiaryCallback;
    }

    public AnalyticsStateData getCancelAction() {
        return cancelAction;
    }

    public AnalyticsActionData getCancelCallback() {
        return cancelCallback;
    }

    public AnalyticsActionData getErrorCallback() {
        return errorCallback;
    }

    public AnalyticsActionData getSuccessCallback() {
        return successCallback;
    }

    /**
     * Returns the same object that was passed to the Builder or read from the parcel.
     */
    public LogoutHandler getSigningHandler() {
        return signingHandler;
    }

    public SigningItem getSigningRequest() {
        return signingRequest;
    }

    public SigningScreenConfig getSigningResult() {
        return signingResult;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Null unless it was set on the Builder or read from the parcel.
     */
    public String getEdentifierMessage() {
        return edentifierMessage;
    }

    /**
     * This constructor is private, so parcel-based construction goes only through CREATOR. Each
     * Parcelable read passes a class loader so the stored class can be loaded.
     */
    private SigningFlowHeader(Parcel in) {
        authenticationRequired = ParcelUtils.readBoolean(in);
        pinRequired = ParcelUtils.readBoolean(in);
        confirmationRequired = ParcelUtils.readBoolean(in);
        // Enums and booleans go through ParcelUtils on both sides, so each read helper must stay
        // paired with the write helper used for the same field in writeToParcel.
        headerType = ParcelUtils.readEnum(in, SigningFlowHeaderType.class);
        cancellable = ParcelUtils.readBoolean(in);
        title = in.readString();
        subtitle = in.readString();
        message = in.readString();
        buttonText = in.readString();
        primaryIntent = in.readParcelable(Intent.class.getClassLoader());
        secondaryIntent = in.readParcelable(Intent.class.getClassLoader());
        fallbackIntent = in.readParcelable(Intent.class.getClassLoader());
        showDetails = ParcelUtils.readBoolean(in);
        headerText = in.readString();
        bodyText = in.readString();
        footerText = in.readString();
        errorText = in.readString();
        helpText = in.readString();
        dismissible = ParcelUtils.readBoolean(in);
        // Read with readInt to match the single writeInt on the writing side.
        resultCode = in.readInt();
        primaryAction = in.readParcelable(AnalyticsStateData.class.getClassLoader());
        secondaryAction = in.readParcelable(AnalyticsStateData.class.getClassLoader());
        tertiaryAction = in.readParcelable(AnalyticsStateData.class.getClassLoader());
        primaryCallback = in.readParcelable(AnalyticsStateData.class.getClassLoader());
        secondaryCallback = in.readParcelable(AnalyticsStateData.class.getClassLoader());
        tertiaryCallback = in.readParcelable(AnalyticsActionData.class.getClassLoader());
        cancelAction = in.readParcelable(AnalyticsStateData.class.getClassLoader());
        cancelCallback = in.readParcelable(AnalyticsActionData.class.getClassLoader());
        errorCallback = in.readParcelable(AnalyticsActionData.class.getClassLoader());
        successCallback = in.readParcelable(AnalyticsActionData.class.getClassLoader());
        signingHandler = in.readParcelable(LogoutHandler.class.getClassLoader());
        signingRequest = in.readParcelable(SigningItem.class.getClassLoader());
        signingResult = in.readParcelable(SigningScreenConfig.class.getClassLoader());
        // These are the last two values in the stream. A new field must be appended after them
        // here and at the end of writeToParcel alike.
        deviceType = ParcelUtils.readEnum(in, DeviceType.class);
        edentifierMessage = in.readString();
    }

    /**
     * Writes every field, including cancellable, in the order the Parcel constructor reads them,
     * and passes flags on to each nested writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeBoolean(dest, authenticationRequired);
        ParcelUtils.writeBoolean(dest, pinRequired);
        ParcelUtils.writeBoolean(dest, confirmationRequired);
        ParcelUtils.writeEnum(dest, headerType);
        ParcelUtils.writeBoolean(dest, cancellable);

        // Strings are written with writeString and read back with readString, in the same sequence
        // on both sides.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(message);
        dest.writeString(buttonText);
        dest.writeParcelable(primaryIntent, flags);
        dest.writeParcelable(secondaryIntent, flags);
        dest.writeParcelable(fallbackIntent, flags);
        ParcelUtils.writeBoolean(dest, showDetails);

        dest.writeString(headerText);
        dest.writeString(bodyText);
        dest.writeString(footerText);
        dest.writeString(errorText);
        dest.writeString(helpText);
        ParcelUtils.writeBoolean(dest, dismissible);

        // The result code sits between the text block and the analytics objects; moving it would
        // misalign every Parcelable after it.
        dest.writeInt(resultCode);
        dest.writeParcelable(primaryAction, flags);
        dest.writeParcelable(secondaryAction, flags);
        dest.writeParcelable(tertiaryAction, flags);

        dest.writeParcelable(primaryCallback, flags);
        dest.writeParcelable(secondaryCallback, flags);
        dest.writeParcelable(tertiaryCallback, flags);

        dest.writeParcelable(cancelAction, flags);
        dest.writeParcelable(cancelCallback, flags);
        dest.writeParcelable(errorCallback, flags);
        dest.writeParcelable(successCallback, flags);
        dest.writeParcelable(signingHandler, flags);

        dest.writeParcelable(signingRequest, flags);
        dest.writeParcelable(signingResult, flags);

        // The device type is written last but one, just before the edentifier message, matching
        // the reader's final two steps.
        ParcelUtils.writeEnum(dest, deviceType);
        dest.writeString(edentifierMessage);
    }

    /**
     * Returns 0, the Parcelable value that reports no special objects in the flattened contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Collects values through chained setters; each stores one field and returns this. build
     * copies the current references into a new header, so later setter calls do not change headers
     * already built.
     */
    public static class Builder {

        private boolean authenticationRequired;
        private boolean pinRequired;
        private boolean confirmationRequired;
        private SigningFlowHeaderType headerType;
        /**
         * Only this field has a non-default start value; every other boolean starts false, the int
         * 0 and each object null.
         */
        private boolean cancellable = true;
        private String title;
        private String subtitle;
        private String message;
        private String buttonText;
        private Intent primaryIntent;
        private Intent secondaryIntent;
        private Intent fallbackIntent;
        private boolean showDetails;
        private String headerText;
        private String bodyText;
        private String footerText;
        private String errorText;
        private String helpText;
        private boolean dismissible;
        private int resultCode;
        private AnalyticsStateData primaryAction;
        private AnalyticsStateData secondaryAction;
        private AnalyticsStateData tertiaryAction;
        private AnalyticsActionData primaryCallback;
        private AnalyticsActionData secondaryCallback;
        private AnalyticsActionData tertiaryCallback;
        private AnalyticsStateData cancelAction;
        private AnalyticsActionData cancelCallback;
        private AnalyticsActionData errorCallback;
        private AnalyticsActionData successCallback;
        private LogoutHandler signingHandler;
        /**
         * Nothing in the Builder assigns signingResult, so it stays null here.
         */
        private SigningItem signingRequest;
        private SigningScreenConfig signingResult;
        private DeviceType deviceType;
        private String edentifierMessage;

        public Builder setAuthenticationRequired(boolean authenticationRequired) {
            this.authenticationRequired = authenticationRequired;
            return this;
        }

        public Builder setPinRequired(boolean pinRequired) {
            this.pinRequired = pinRequired;
            return this;
        }

        public Builder setConfirmationRequired(boolean confirmationRequired) {
            this.confirmationRequired = confirmationRequired;
            return this;
        }

        public Builder setHeaderType(SigningFlowHeaderType headerType) {
            this.headerType = headerType;
            return this;
        }

        public Builder setCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * Stores the Intent reference itself, so later changes to that Intent object also show
         * through any header built from it.
         */
        public Builder setPrimaryIntent(Intent primaryIntent) {
            this.primaryIntent = primaryIntent;
            return this;
        }

        public Builder setSecondaryIntent(Intent secondaryIntent) {
            this.secondaryIntent = secondaryIntent;
            return this;
        }

        public Builder setFallbackIntent(Intent fallbackIntent) {
            this.fallbackIntent = fallbackIntent;
            return this;
        }

        public Builder setShowDetails(boolean showDetails) {
            this.showDetails = showDetails;
            return this;
        }

        public Builder setBodyText(String bodyText) {
            this.bodyText = bodyText;
            return this;
        }

        public Builder setFooterText(String footerText) {
            this.footerText = footerText;
            return this;
        }

        public Builder setErrorText(String errorText) {
            this.errorText = errorText;
            return this;
        }

        public Builder setHelpText(String helpText) {
            this.helpText = helpText;
            return this;
        }

        public Builder setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        public Builder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        /**
         * Action setters take AnalyticsStateData, while the callback setters further down take
         * AnalyticsActionData.
         */
        public Builder setPrimaryAction(AnalyticsStateData primaryAction) {
            this.primaryAction = primaryAction;
            return this;
        }

        public Builder setSecondaryAction(AnalyticsStateData secondaryAction) {
            this.secondaryAction = secondaryAction;
            return this;
        }

        public Builder setTertiaryAction(AnalyticsStateData tertiaryAction) {
            this.tertiaryAction = tertiaryAction;
            return this;
        }

        public Builder setTertiaryCallback(AnalyticsActionData tertiaryCallback) {
            this.tertiaryCallback = tertiaryCallback;
            return this;
        }

        public Builder setCancelAction(AnalyticsStateData cancelAction) {
            this.cancelAction = cancelAction;
            return this;
        }

        public Builder setCancelCallback(AnalyticsActionData cancelCallback) {
            this.cancelCallback = cancelCallback;
            return this;
        }

        public Builder setErrorCallback(AnalyticsActionData errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public Builder setSuccessCallback(AnalyticsActionData successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Builder setPrimaryCallback(AnalyticsActionData primaryCallback) {
            this.primaryCallback = primaryCallback;
            return this;
        }

        public Builder setSecondaryCallback(AnalyticsActionData secondaryCallback) {
            this.secondaryCallback = secondaryCallback;
            return this;
        }

        /**
         * Stores the handler reference unchanged; no null check is made.
         */
        public Builder setSigningHandler(LogoutHandler signingHandler) {
            this.signingHandler = signingHandler;
            return this;
        }

        public Builder setSigningRequest(SigningItem signingRequest) {
            this.signingRequest = signingRequest;
            return this;
        }

        public Builder setDeviceType(DeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setEdentifierMessage(String edentifierMessage) {
            this.edentifierMessage = edentifierMessage;
            return this;
        }

        /**
         * Each call makes a new header from the current values, and the Builder stays usable
         * afterward.
         */
        public SigningFlowHeader build() {
            return new SigningFlowHeader(this);
        }
    }
}
