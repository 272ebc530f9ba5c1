/*
 * Dialog button callbacks for credit-card authorization. The primary button starts the APPROVE
 * authorization flow for a result. The secondary button shows an OK-only message explaining where
 * the card can be accessed. T must be both a Fragment and a ButtonDialogFragment.DialogCallback so
 * it can serve as the message dialog's host.
 */
package util.action2;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAuthorizeType;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeActivity;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeFlowActivity;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import util.alert.PromoCallbacks;

/**
 * Action for authorize card: open flow
 */

public class CreditCardAuthorizeAction<T extends Fragment & ButtonDialogFragment.DialogCallback>
        implements PromoCallbacks
{
    private final Activity activity;
    /**
     * Request code for startActivityForResult; the flow's result returns to this activity under
     * this code.
     */
    private final int requestCode;
    /**
     * Passed with the message dialog so its host can tell this dialog apart from others it shows.
     */
    private final int dialogRequestCode;
    private final T dialogHost;
    private final Fragment fragment;

    public CreditCardAuthorizeAction(@NonNull Activity activity, int activityReqCode, int dialogReqCode, T dialogHost, Fragment fragment)
    {
        this.activity = activity;
        this.requestCode = activityReqCode;
        this.dialogRequestCode = dialogReqCode;
        this.dialogHost = dialogHost;
        this.fragment = fragment;
    }

    @Override
    public void onPrimary()
    {
        // The APPROVE intent is built first and then given to the flow activity's start intent.
        // The wrapping flow intent is the one actually started.
        Intent flowIntent = CreditCardsAuthorizeActivity.getStartIntent(activity, null, CreditCardAuthorizeType.APPROVE, false);
        Intent flowIntentReady = CreditCardsAuthorizeFlowActivity.getStartIntent(activity, flowIntent);
        activity.startActivityForResult(flowIntentReady, requestCode);
    }

    @Override
    public void onSecondary()
    {
        // Shown from fragment, with dialogRequestCode and dialogHost passed along; this button
        // starts no activity.
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.OK)
                .setMessage(R.string.creditcard_dialog_whereToAccessCreditcard_v3)
                .show(fragment, dialogRequestCode, dialogHost);
    }

}
