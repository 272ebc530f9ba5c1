/*
 * Supplies the texts and the confirm intent for a quit dialog built by
 * AbstractDeviceBindingMaxDevicesFragment. Confirming the dialog starts the registration flow
 * activity's finish intent, the same intent the other registration steps use to leave the flow.
 */
package util.dailylimit;

import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterFlowActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.AbstractDeviceBindingMaxDevicesFragment;

/**
 * Custom fragment for Quit dialog.
 */
public class RegisterQuitFragment extends AbstractDeviceBindingMaxDevicesFragment
{
    /**
     * Static method to return fragment instance to caller.
     *
     * @param args input argument.
     *
     * @return fragment instance.
     */
    public static RegisterQuitFragment newInstance(final Bundle args)
    {
        RegisterQuitFragment fragment = new RegisterQuitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getDialogTitle()
    {
        return getString(R.string.register_dialog_verifyRegisterQuitText);
    }

    @Override
    protected String onFiltersSet()
    {
        return getString(R.string.register_dialog_verifyQuitTitle);
    }

    @Override
    protected Intent getConfirmIntent()
    {
        // The intent is built on each call from the current activity, so the fragment must be
        // attached when this runs.
        return RegisterFlowActivity.getFinishIntent(getActivity());
    }
}
