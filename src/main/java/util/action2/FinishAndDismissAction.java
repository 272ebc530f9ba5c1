package util.action2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import util.callback5.Confirmable;
import util.callback5.Dismissible;
import util.alert.PromoCallbacks;

/**
 * Confirms the host, if any, and then dismisses.
 * If host is not null, then host should be a {@link Confirmable};
 * the dismiss action is processed in any case.
 */

public class FinishAndDismissAction implements PromoCallbacks
{
    private final Fragment host;
    private final Dismissible dismissAction;

    /**
     * host may be null, but a non-null host must implement Confirmable, or the cast in
     * onPrimary throws ClassCastException.
     */
    public FinishAndDismissAction(@Nullable Fragment host,@NonNull Dismissible dismiss)
    {
        this.host = host;
        this.dismissAction = dismiss;
    }

    @Override
    public void onPrimary()
    {
        // Confirm runs before dismiss; dismiss runs whether or not a host is set.
        if (host != null)
        {
            ((Confirmable) host).confirm();
        }
        dismissAction.dismiss();
    }

    @Override
    public void onSecondary()
    {
        dismissAction.dismiss();
    }
}
