/*
 * Shows the passcode entry screen that sets a new code and sends it, together with the current
 * password taken from the fragment arguments, to CardService.changeSecret. The caller stores the
 * current password with putOldPassword and then builds the fragment with newInstance. The
 * inherited passcode screen collects and confirms the new code, and then calls
 * onPasscodeConfirmed. Each way out of the screen ends by starting the flow activity's finish
 * intent with an extra_result value: RESULT_OK after a successful change, and RESULT_CANCELED when
 * there is no usable current password or when isActive is called.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.PasscodeSetupFragment;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsChangePasswordFlowActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.GenericErrorData;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.eldevex.framework.error.exception.ServerDataException;

import util.callback7.TaskCallback;
import util.network.CardService;
import org.koin.java.KoinJavaComponent;
import util.password.SecureCharBuffer;
import util.handler.FragmentTaskHandler;

import java.util.HashSet;
import java.util.Set;

public class ChangePasswordFragment extends PasscodeSetupFragment
{

    /**
     * Bundle key under which putOldPassword writes the current password and onViewCreated reads it
     * back.
     */
    private static final String BUNDLE_EXTRA_OLD_PASSWORD = "bundle_extra_old_password";

    /**
     * Current password sent to changeSecret. It is read from the arguments only while it is still
     * null, so it is kept when the view is recreated.
     */
    private SecureCharBuffer oldPassword;
    /**
     * True from the start of changePassword until either callback runs. onViewCreated checks it so
     * that a recreated view does not re-enable input while a request is still pending.
     */
    private boolean submitting;


    /**
     * Writes the buffer's characters into args as a char array. Call it on the bundle before
     * passing that bundle to newInstance.
     */
    public static void putOldPassword(Bundle args, SecureCharBuffer oldPassword)
    {
        args.putCharArray(BUNDLE_EXTRA_OLD_PASSWORD, oldPassword.toCharArray());
    }

    public static ChangePasswordFragment newInstance(Bundle arguments)
    {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(arguments);


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        submitting = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if(oldPassword == null)
        {
            // Bundle.getCharArray returns null when the key was never written. The check below
            // handles both that case and a buffer that has already been cleared.
            oldPassword = SecureCharBuffer.fromChars(getArguments().getCharArray(BUNDLE_EXTRA_OLD_PASSWORD));
        }

        // Without a usable current password the change cannot be sent, so the flow is finished as
        // cancelled. The method still goes on to the enable step below.
        if(oldPassword == null || oldPassword.isCleared())
        {
            showPinMismatchDialog();
        }

        if(!submitting)
        {
            passcodeInput.enable();
        }
    }

    @Override
    protected String onFiltersSet()
    {
        Set<Integer> passcode = new HashSet<>();
        passcode.add(R.string.profile_content_enterNewCode);

        // Builds a set holding one resource id, asks LocaleUtils for those strings in the header's
        // current language, and takes the prompt for entering the new code out of the returned
        // map.
        return LocaleUtils.getLocalizedStrings(getActivity(), header.getCurrentLanguage(), passcode, null).get(R.string.profile_content_enterNewCode);
    }

    @Override
    protected String getConfirmText()
    {
        Set<Integer> passcode = new HashSet<>();
        passcode.add(R.string.profile_content_confirmNewCode);

        // Same one-id lookup as onFiltersSet, this time for the prompt that asks for the new code
        // again.
        return LocaleUtils.getLocalizedStrings(getActivity(), header.getCurrentLanguage(), passcode, null).get(R.string.profile_content_confirmNewCode);
    }

    @Override
    protected void onPasscodeConfirmed()
    {
        changePassword();
    }

    @Override
    public boolean isActive()
    {
        // Sends the cancelled finish intent and returns true, so this screen does not fall through
        // to any default handling.
        showPinMismatchDialog();

        return true;
    }

    private void showPinMismatchDialog()
    {
        // Shows no dialog itself. It starts the flow activity's finish intent with RESULT_CANCELED
        // in extra_result.
        Intent intent = SettingsChangePasswordFlowActivity.getFinishIntent(getActivity());
        intent.putExtra("extra_result", Activity.RESULT_CANCELED);
        startActivity(intent);
    }

    protected void changePassword()
    {
        // Set flag that the call is being made
        submitting = true;

        // Show some progress
        showLoading();

        // The old password and pendingPasscode, the new code the user confirmed, go to the
        // CardService instance resolved through Koin. The outcome comes back through the
        // TaskCallback wrapped in a FragmentTaskHandler.
        KoinJavaComponent.get(CardService.class)
                .changeSecret(oldPassword, pendingPasscode, new FragmentTaskHandler(this, new TaskCallback<Void>()
                {
                    @Override
                    public void onResult(Void checkResult)
                    {
                        //remove the progress dialog
                        hideLoading();

                        // On success the input is reset and the pending code is cleared before
                        // updateSubtitle ends the flow with RESULT_OK.
                        passcodeInput.reset();
                        pendingPasscode.clear();

                        // Remove flag
                        submitting = false;

                        updateSubtitle();
                    }

                    @Override
                    public void onError(ServerDataException ex)
                    {
                        // On failure the input is failed and locked, then reset with feedback. The
                        // pending code is cleared, so the user must enter and confirm a new code
                        // again, and the server error is shown through GenericErrorData.
                        passcodeInput.failAndLock();

                        passcodeInput.resetWithFeedback();

                        // Remove flag
                        submitting = false;

                        pendingPasscode.clear();

                        GenericErrorData errorDialog = new GenericErrorData(getActivity(), ex);

                        showError(errorDialog);
                    }
                }));
    }


    protected void updateSubtitle()
    {
        // Reached only from the success callback of changePassword.
        Intent intent = SettingsChangePasswordFlowActivity.getFinishIntent(getActivity());
        // The finish intent is sent only after a successful change.
        intent.putExtra("extra_result", Activity.RESULT_OK);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.settings_manage_password_fragment;
    }
}
