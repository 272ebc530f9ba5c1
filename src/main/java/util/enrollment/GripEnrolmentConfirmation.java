/*
 * Signing item shown as the confirmation step of an enrolment, with fixed analytics cases, events,
 * button text and flags. Its primary, secondary and tertiary intents delegate to the confirm,
 * cancel and timeout intents of the held SigningIntents. Its only entry is a message built from
 * the item id. Metadata, flow and item id are parceled and read back in that order.
 */
package util.enrollment;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningConfirmationMessage;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;

import java.util.Arrays;
import java.util.List;

public class GripEnrolmentConfirmation implements SigningItem {

    private SigningMetadata metadata;

    /**
     * Every intent getter calls into this object, so it must not be null by the time those getters
     * run.
     */
    private SigningIntents flow;

    private String itemId;

    /**
     * Reads in writeToParcel's order, using the SigningMetadata and SigningIntents class loaders
     * to resolve the nested parcelables.
     */
    private GripEnrolmentConfirmation(Parcel in) {
        this.metadata = in.readParcelable(SigningMetadata.class.getClassLoader());
        this.flow = in.readParcelable(SigningIntents.class.getClassLoader());
        this.itemId = in.readString();
    }

    /**
     * Argument order (metadata, itemId, flow) differs from the parcel order (metadata, flow,
     * itemId). Only the parcel order has to match writeToParcel.
     */
    public GripEnrolmentConfirmation(SigningMetadata metadata, String itemId, SigningIntents flow) {
        this.itemId = itemId;
        this.flow = flow;
        this.metadata = metadata;
    }


    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove entries. The single
     * message gets the item id and the flag false.
     */
    @Override
    public List<SigningConfirmationMessage> getEntries() {
        return Arrays.asList(new SigningConfirmationMessage(itemId, false));
    }

    /**
     * Primary maps to confirm, secondary to cancel and tertiary to timeout. Each getter returns
     * whatever the flow hands back.
     */
    @Override
    public Intent getPrimaryIntent() {
        return flow.getConfirmIntent();
    }

    /**
     * Both analytics cases are constant and do not depend on the held item.
     */
    @Override
    public AnalyticsActionCase getActionCase() {
        return AnalyticsActionCase.GRIP_ENROLMENT_BACK_TO_GRIP;
    }

    @Override
    public AnalyticsStateCase getStateCase() {
        return AnalyticsStateCase.GRIP_ENROLMENT_CONFIRMATION;
    }

    /**
     * Success and failure return different GripEnrolmentConfirmationEvent classes, one from the
     * product action events and one from the product view events. Each call creates a new
     * instance.
     */
    @Override
    public AnalyticsEvent getAnalyticsEvent() {
        return new AnalyticsEvents.ProductEvents.ProdActionEvents.GripEnrolmentConfirmationEvent();
    }

    @Override
    public AnalyticsEvent getFailureAnalyticsEvent() {
        return new AnalyticsEvents.ProductEvents.ProductViewEvents.GripEnrolmentConfirmationEvent();
    }

    @Override
    public Intent getSecondaryIntent() {
        return flow.getCancelIntent();
    }

    @Override
    public Intent getTertiaryIntent() {
        return flow.getTimeoutIntent();
    }

    /**
     * The item can never be cancelled.
     */
    @Override
    public boolean isCancellable() {
        return false;
    }

    /**
     * The item is always eligible, whether or not the activity can log on.
     */
    @Override
    public boolean isEligible(boolean activityIsLogonCapable) {
        return true;
    }

    @Override
    public int getPrimaryButtonText() {
        return R.string.constellation_button_backToGrip;
    }

    @Override
    public int getRequestCode() {
        return R.drawable.gripenrollment_animation_success;
    }

    
    /**
     * The order metadata, flow, itemId must match the private Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(metadata, flags);
        dest.writeParcelable(flow, flags);
        dest.writeString(itemId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GripEnrolmentConfirmation> CREATOR = new Parcelable.Creator<GripEnrolmentConfirmation>() {
        @Override
        public GripEnrolmentConfirmation createFromParcel(Parcel in) {
            return new GripEnrolmentConfirmation(in);
        }

        @Override
        public GripEnrolmentConfirmation[] newArray(int size) {
            return new GripEnrolmentConfirmation[size];
        }
    };
}
