/*
 * Device-binding quit confirmation built on the max-devices base fragment. It supplies the title
 * and text the base class asks for, and an intent that finishes the binding flow with
 * RESULT_CANCELED. That intent is started when isActive is called, before the base class runs.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DeviceBindingBaseFlowActivity;
import org.koin.java.KoinJavaComponent;
import util.network.AuthService;

public class DeviceBindingQuitFragment extends AbstractDeviceBindingMaxDevicesFragment {

    public static DeviceBindingQuitFragment newInstance(Bundle extras) {

        DeviceBindingQuitFragment selectDeviceFragment = new DeviceBindingQuitFragment();
        selectDeviceFragment.setArguments(extras);

        return selectDeviceFragment;
    }

    @Override
    protected String onFiltersSet() {
        return getString(R.string.register_dialog_verifyQuitTitle);
    }

    @Override
    protected String getDialogTitle() {

        // The text is chosen by AuthService.clearNotifications(): true gives the no-login variant,
        // false the standard quit text.
        if (KoinJavaComponent.get(AuthService.class).clearNotifications()) {
            return getString(R.string.register_dialog_verifyNoLoginQuitText);
        }

        return getString(R.string.register_dialog_verifyQuitText);
    }

    @Override
    protected Intent getConfirmIntent() {
        Intent intent = DeviceBindingBaseFlowActivity.getFinishIntent(getActivity());
        // RESULT_CANCELED goes onto the finish intent under extra_result.
        intent.putExtra("extra_result", Activity.RESULT_CANCELED);
        return intent;
    }

    @Override
    public boolean isActive() {
        // The finish intent starts first; then the base class's isActive runs and its result is
        // passed on unchanged.
        startActivity(getConfirmIntent());
        return super.isActive();
    }
}
