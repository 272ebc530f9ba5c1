/*
 * Forwards button presses to two optional delegates. A null delegate makes its button a no-op.
 */
package util.action2;

import androidx.annotation.Nullable;

import util.callback5.Dismissible;
import util.callback5.Dismissible2;
import util.alert.PromoCallbacks;

/**
 * Delegates the primary action to a {@link Dismissible2} and the secondary action to a {@link Dismissible}.
 */

public class DelegatingAction implements PromoCallbacks
{
    private final Dismissible dismissAction;
    private final Dismissible2 secondaryAction;

    public DelegatingAction(@Nullable Dismissible dismissAction, @Nullable Dismissible2 secondaryAction)
    {
        this.dismissAction = dismissAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public void onPrimary()
    {
        // The primary button goes to the field named secondaryAction, which proceeds; only the
        // secondary button dismisses.
        if (secondaryAction != null)
        {
            secondaryAction.proceed();
        }
    }

    @Override
    public void onSecondary()
    {
        if (dismissAction != null)
        {
            dismissAction.dismiss();
        }
    }
}
