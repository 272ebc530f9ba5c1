/*
 * Adapts a SigningFlowHeader, plus the account that AccountStore has selected, into the
 * SigningItemInfo values a signing header shows. Title, visibility, subtitle, error message and
 * selectability come from the header, while the retry delay and icon id come from the account. The
 * account is read once, in the constructor, so a later change of selected account is not picked
 * up. onShow and onHide do nothing.
 */
package util.signing.header;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import util.signing2.SigningFlowHeader;
import org.koin.java.KoinJavaComponent;
import util.text2.StringProvider;
import util.manager.AccountStore;

public class DefaultSigningItemInfo implements SigningItemInfo {

    private SigningFlowHeader signingItem;

    private Context context;

    private UserProfile limits;

    public DefaultSigningItemInfo(final Context context, final SigningFlowHeader signingItem) {
        this.signingItem = signingItem;
        this.context = context;
        // Resolved through Koin at construction; getRetryDelay and getIconResId read fields of
        // this object.
        this.limits = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
    }

    @Override
    public String getTitle() {
        // A nonzero result code is used as a string resource id and wins over body text; 0 means
        // none, then non-empty body text is resolved, else the title is the empty string.
        if (signingItem.getResultCode() != 0) {
            return context.getString(signingItem.getResultCode());
        } else if (!TextUtils.isEmpty(signingItem.getBodyText())) {
            return formatDescription();
        }

        return "";
    }

    @Override
    public boolean isVisible() {
        return signingItem.isShowDetails();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public String getErrorMessage() {
        // TextUtils.isEmpty is true for null as well as "", so both give the resource fallback.
        if (TextUtils.isEmpty(signingItem.getEdentifierMessage())) {
            return context.getString(R.string.core_label_getEdentifierFallbackMessage);
        } else {
            return signingItem.getEdentifierMessage();
        }
    }

    @Override
    public long getRetryDelay() {
       return limits.baseNumber;
    }

    @Override
    public int getIconResId() {
        return limits.sequenceNumber;
    }

    public String formatDescription() {
        // Looked up from Koin on every call rather than kept in a field.
        final StringProvider stringProvider = KoinJavaComponent.get(StringProvider.class);

        return stringProvider.getString(signingItem.getBodyText());
    }

    @Override
    public String getSubtitle() {
        return signingItem.getFooterText();
    }

    @Override
    public boolean isSelectable() {
        return signingItem.isAuthenticationRequired();
    }
}
