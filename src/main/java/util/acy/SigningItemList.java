/*
 * Wraps a list of confirmation messages together with the signing flow's intents as a parcelable
 * signing item. The item counts as eligible once at least one message is selected. Its confirm,
 * cancel and timeout intents come straight from the shared flow object. It parcels the flow first
 * and the list second, and the private constructor reads them back in that order.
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

import java.util.List;

import util.parcel.ParcelUtils;

public class SigningItemList implements SigningItem {

    /**
     * Held by reference: getEntries hands out this same list, so selections made by callers show
     * up in isEligible.
     */
    private List<SigningConfirmationMessage> items;
    private SigningIntents signingFlow;

    public SigningItemList(List<SigningConfirmationMessage> items, SigningIntents signingFlow) {
        this.items = items;
        this.signingFlow = signingFlow;
    }

    /**
     * Must read in the same order that writeToParcel writes, flow then list; swapping either side
     * would feed the list data into the flow reader.
     */
    private SigningItemList(Parcel in) {
        signingFlow = in.readParcelable(SigningIntents.class.getClassLoader());
        items = ParcelUtils.readList(in, SigningConfirmationMessage.class);
    }

    public static final Parcelable.Creator<SigningItemList> CREATOR = new Parcelable.Creator<SigningItemList>() {
        @Override
        public SigningItemList createFromParcel(Parcel in) {
            return new SigningItemList(in);
        }

        @Override
        public SigningItemList[] newArray(int size) {
            return new SigningItemList[size];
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
        // The required flag is not consulted; the result is true as soon as any entry is selected,
        // so an empty list gives false.
        for ( SigningConfirmationMessage item : items ) {
            if (item.isSelected())
                return true;
        }
        return false;
    }

    @Override
    public List<SigningConfirmationMessage> getEntries() {
        return items;
    }

    @Override
    public int getPrimaryButtonText() {
        return R.string.core_button_done;
    }

    /**
     * Confirm, cancel and timeout map to the primary, secondary and tertiary intents, all taken
     * from the flow passed in at construction.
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
     * The analytics getters and getTitle all return null, so this item supplies no events or title
     * of its own.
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
        ParcelUtils.writeList(dest, items);
    }
}
