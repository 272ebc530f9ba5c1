/*
 * Adapts a signing-flow state and a user profile to ToolItemInfo for display. Texts are resolved
 * through the Context, with fallbacks when the state has no title or screen name. The account and
 * card numbers come from the profile's base and sequence numbers.
 */
package util.push3;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;

public class SessionToolItemInfo implements ToolItemInfo {

    private SigningFlowState session;
    private Context context;
    private UserProfile domainModel;

    public SessionToolItemInfo(Context context, SigningFlowState session, UserProfile domainModel) {
        this.session = session;
        this.context = context;
        this.domainModel = domainModel;
    }

    @Override
    public String getTitle() {
        // The step index doubles as a string resource id; 0 means no title and returns an empty
        // string instead of a resource lookup.
        return session.getStepIndex() != 0 ? context.getString(session.getStepIndex()) : "";
    }

    @Override
    public String getSubtitle() {
        // A null or empty screen name falls back to a fixed resource string.
        return TextUtils.isEmpty(session.getScreenName()) ? context.getString(R.string.core_label_getEdentifierUserTokenMessage) : session.getScreenName();
    }

    @Override
    public long getAccountNumber() {
        return domainModel.baseNumber;
    }

    @Override
    public int getCardNumber() {
        return domainModel.sequenceNumber;
    }

    @Override
    public String getIdentifier() {
        return session.getFooterText();
    }

    @Override
    public boolean isActive() {
        return session.isConfirmationRequired();
    }

    @Override
    public UserProfile getDomainModel() {
        return domainModel;
    }

    @Override
    public String getAccountContentDescription(String label) {
        // The parts are joined with no separators, so any spacing has to come from the resource
        // strings or the label itself.
        return context.getString(R.string.core_hint_accountNumber) + label +
                context.getString(R.string.deviceBinding_pasNumber_textLabel) + domainModel.sequenceNumber;
    }
}
