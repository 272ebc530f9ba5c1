/*
 * Runs a two-step passcode entry on a software keyboard. The first complete passcode is kept in
 * pendingPasscode, and the second is compared against it. A match disables the input and calls
 * onPasscodeConfirmed. A mismatch, or a passcode the validator rejects, shows a dialog whose
 * button resets both steps. Whether pendingPasscode is null decides the current step, the subtitle
 * text, and what a language change shows. Subclasses supply the prompt, the confirmation text and
 * what happens after confirmation.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterFlowActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.AbstractPasscodeValidator;
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeSupportInput;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;

import util.password.SecureCharBuffer;
import util.inject.ViewId;

/**
 * Screen asking the user to enter a passcode and to enter it again for confirmation.
 */
public abstract class PasscodeSetupFragment extends ContentStateFragment implements
        DualLanguageSwitch.LanguageListener, ButtonDialogFragment.DialogCallback {

    /**
     * onButtonClicked handles REQUEST_INCORRECT_PASSCODE and REQUEST_ENTER_NEW_PASSCODE the same
     * way. REQUEST_RESTART_FLOW acts only on YES.
     */
    private static final int REQUEST_RESTART_FLOW = 0;

    private static final int REQUEST_ENTER_NEW_PASSCODE = 1;

    private static final int REQUEST_INCORRECT_PASSCODE = 2;

    @ViewId(value = R.id.core_software_keyboard)
    private KeyboardView keyboard;

    @ViewId(value = R.id.passcode)
    public PasscodeSupportInput passcodeInput;

    @ViewId(value = R.id.registration_softtoken_text)
    protected TextView softTokenText;

    @ViewId(value = R.id.registration_header)
    protected HeaderBarDetailed header;

    /**
     * Holds the first entered passcode. Null means the first step is active; non-null means the
     * next complete entry is a confirmation.
     */
    protected SecureCharBuffer pendingPasscode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keyboard and input are wired both ways: key presses go to the input, and the input holds
        // a reference to the keyboard.
        keyboard.setOnKeyDownListener(passcodeInput);
        passcodeInput.setKeyboard(keyboard);

        passcodeInput.setPasscodeInputListener(new PasscodeSupportInput.PasscodeInputListener() {

            @Override
            public void onPasscodeComplete(final SecureCharBuffer _passcode) {

                // wait a little before processing the entered passcode
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The step is checked when the 300 ms delay ends. For example, a first
                        // entry of 1234 finds pendingPasscode null and is stored. The next
                        // complete entry finds it set and is compared with 1234.
                        if (pendingPasscode == null) {
                            savePendingPasscode(_passcode);
                        } else {
                            verifyPasscode(_passcode);
                        }
                    }
                }, 300);
            }

            @Override
            public void onCancelRequested() {
                // no action
            }
        });

        passcodeInput.setPasscodeValidator(new AbstractPasscodeValidator() {

            @Override
            public void onRejected() {
                // A rejected passcode shows the base class's error dialog under
                // REQUEST_INCORRECT_PASSCODE. Its button then resets the screen to the first step.
                showErrorDialog(PasscodeSetupFragment.this,
                        REQUEST_INCORRECT_PASSCODE, PasscodeSetupFragment.this);
            }
        });

        header.configureLanguageSwitch(true, this);
    }

    @Override
    public void onLanguageChanged(Language _language) {
        // The text follows the step: the prompt from onFiltersSet() before a first passcode
        // exists, and the confirm text after.
        if (pendingPasscode == null) {
            softTokenText.setText(onFiltersSet());
        } else {
            softTokenText.setText(getConfirmText());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // pendingPasscode is not written to the saved state. After recreation it is null, so the
        // screen starts at the first step. An instance that kept the field resumes at the
        // confirmation step.
        if (pendingPasscode == null) {
            onMessageHidden();
        } else {
            updateSubtitle();
        }
    }

    /**
     * Returns to the first step: forgets the first passcode, clears the input and shows the
     * prompt. The dialog buttons use it as their reset.
     */
    protected void onMessageHidden() {
        pendingPasscode = null;
        passcodeInput.resetWithFeedback();
        softTokenText.setText(onFiltersSet());
    }

    private void savePendingPasscode(final SecureCharBuffer passcode) {
        // Keeps a new buffer built from the entered characters, then moves the screen to the
        // confirmation step.
        pendingPasscode = SecureCharBuffer.fromChars(passcode.toCharArray());
        updateSubtitle();
    }

    private void updateSubtitle() {
        passcodeInput.resetWithFeedback();
        softTokenText.setText(getConfirmText());
    }

    private void verifyPasscode(final SecureCharBuffer passcode) {
        // Equality is decided by SecureCharBuffer.equals against the stored first entry. On a
        // match, the input is disabled before the subclass callback so that no further entry
        // arrives.
        if (pendingPasscode.equals(passcode)) {
            passcodeInput.disable();
            onPasscodeConfirmed();
        } else {
            showPinMismatchDialog();
        }
    }

    /**
     * The dialog is not cancelable, so the only way out is OK, which resets both steps through
     * onButtonClicked.
     */
    private void showPinMismatchDialog() {
        new MessageBoxBuilder().setTitle(R.string.core_dialog_titleDifferentPincode)
                .setMessage(R.string.core_dialog_textDifferentPincode)
                .setButtons(DialogButtonType.OK)
                .setCancelable(false)
                .show(PasscodeSetupFragment.this, REQUEST_ENTER_NEW_PASSCODE, PasscodeSetupFragment.this);
    }

    @Override
    public void onButtonClicked(int _requestCode, DialogButton _btn, Bundle _data) {
        switch (_requestCode) {
            case REQUEST_RESTART_FLOW:
                // restart flow
                if (_btn.equals(DialogButton.YES)) {
                    // YES starts RegisterFlowActivity's finish intent. Any other button leaves the
                    // screen as it is.
                    startActivity(RegisterFlowActivity.getFinishIntent(getActivity()));
                }
                break;
            case REQUEST_INCORRECT_PASSCODE:
                // fall-through
            case REQUEST_ENTER_NEW_PASSCODE:
                onMessageHidden();
                break;

        }
    }

    @Override
    public void onCancelled(int _requestCode) {
    }

    protected abstract void onPasscodeConfirmed();

    protected abstract String onFiltersSet();

    protected abstract String getConfirmText();
}
