/*
 * Dialog callbacks where both buttons close the current activity. Only the primary button first
 * opens the debit card settings screen, so the secondary button simply leaves.
 */
package util.action2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDebitCardsActivity;
import util.alert.PromoCallbacks;

/**
 * Opens the debit card settings; both actions finish the activity.
 */

public class DebitCardSettingsAction implements PromoCallbacks
{
    private final Activity activity;

    public DebitCardSettingsAction(@NonNull Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPrimary()
    {
        // The settings screen is started before finish so it is launched while this activity is
        // still alive.
        activity.startActivity(SettingsDebitCardsActivity.getStartIntent(activity));
        finishActivity(activity);
    }

    @Override
    public void onSecondary()
    {
        finishActivity(activity);
    }

    private void finishActivity(Activity activity)
    {
        activity.finish();
    }
}
