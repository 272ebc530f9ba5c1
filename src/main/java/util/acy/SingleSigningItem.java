/*
 * Adapts one confirmation message and the signing flow's intents into a parcelable signing item.
 * Unlike the list form, eligibility is decided by the caller: checking it writes the required flag
 * into the message's selection and returns that flag. It parcels the flow first and the message
 * second, and the private constructor reads them back in that order.
 */
package util.acy;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningConfirmationMessage;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;

import java.util.Arrays;
import java.util.List;

public class SingleSigningItem implements SigningItem {

    private SigningConfirmationMessage item;
    private SigningIntents signingFlow;

    public SingleSigningItem(SigningConfirmationMessage item, SigningIntents signingFlow) {
        this.item = item;
        this.signingFlow = signingFlow;
    }

    /**
     * Reads in the order that writeToParcel writes, flow then message; each is a parcelable loaded
     * with its own class loader.
     */
    private SingleSigningItem(Parcel in) {
        signingFlow = in.readParcelable(SigningIntents.class.getClassLoader());
        item = in.readParcelable(SigningConfirmationMessage.class.getClassLoader());
    }

    public static final Parcelable.Creator<SingleSigningItem> CREATOR = new Parcelable.Creator<SingleSigningItem>() {
        @Override
        public SingleSigningItem createFromParcel(Parcel in) {
            return new SingleSigningItem(in);
        }

        @Override
        public SingleSigningItem[] newArray(int size) {
            return new SingleSigningItem[size];
        }
    };

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean isEligible(boolean required) {
        // Has a side effect: isEligible(false) deselects the message and returns false, and
        // isEligible(true) selects it and returns true.
        item.setSelected(required);
        return required;
    }

    @Override
    public List<SigningConfirmationMessage> getEntries() {
        // Each call wraps the same message in a new fixed-size one-element list, so adding or
        // removing entries throws, while changes to the message itself stick.
        return Arrays.asList(item);
    }

    @Override
    public int getPrimaryButtonText() {
        return R.string.core_button_done;
    }

    /**
     * Confirm, cancel and timeout map to the primary, secondary and tertiary intents, all taken
     * from the flow passed in.
     */
    @Override
    public Intent getPrimaryIntent() {
        return signingFlow.getConfirmIntent();
    }

    @Override
    public Intent getSecondaryIntent() {
        return signingFlow.getCancelIntent();
    }

    @Override
    public Intent getTertiaryIntent() {
        return signingFlow.getTimeoutIntent();
    }

    /**
     * The analytics getters and getTitle all return null, so no events or title come from this
     * item.
     */
    @Override
    public AnalyticsActionCase getActionCase() {
        return null;
    }

    @Override
    public AnalyticsStateCase getStateCase() {
        return null;
    }

    @Override
    public AnalyticsEvent getAnalyticsEvent() {
        return null;
    }

    @Override
    public AnalyticsEvent getFailureAnalyticsEvent() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(signingFlow, flags);
        dest.writeParcelable(item, flags);
    }
}
