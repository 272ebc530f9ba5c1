/*
 * Passcode and fingerprint screen that signs the pending out-of-band verification held by the
 * shared OobFlow. The arguments carry a QR flag and a list of item types, and every analytics
 * event is sent once per item type. On first creation the biometric prompt opens if fingerprint is
 * enabled and validated. loadContent reads the challenge from OobFlow and submits the signature.
 * Success opens the confirmation screen, a network error offers a retry dialog, and any other
 * error opens the feedback screen. The header's primary button opens a cancel dialog, and
 * confirming it restarts the app at login.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.signing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment;
import com.calrinor.nl.mobile.payments.modules.outofband.confirmation.ui.OobConfirmationActivity;
import com.calrinor.nl.mobile.payments.modules.outofband.feedback.OobSigningFeedbackActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.PasscodeBaseFragment;
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper;
import com.eldevex.framework.error.exception.ServerDataException;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import util.confirmerrors.NetworkConfirmationError;
import util.oob2.OobFlow;
import util.devicetype.DeviceTypeMapper;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.manager.AccountStore;

/**
 * The enter passcode screen for the out-of-band authentication.
 */
public class OobSigningFragment extends PasscodeBaseFragment implements View.OnClickListener {

    /**
     * Field indicating if the flow was started from a QR code.
     */
    public static final String ARGS_SIGNING_QR = "signing_qr";
    /**
     * Field holding the content/type of the items to be signed.
     */
    public static final String ARGS_SIGN_ITEM_TYPE = "sign_item_type";

    /**
     * Request code of the cancel dialog.
     */
    private static final int SHOW_OOB_CANCEL = 103;

    /**
     * Request code of the retry dialog.
     */
    private static final int SHOW_OOB_RETRY = 104;

    /**
     * Create new Arguments for the Fragment.
     * @param signingQr if the fragment is for QR code signing
     * @return Bundle with fragment arguments
     */
    public static Bundle createQrArguments(final boolean signingQr) {
        // Only the QR flag is stored, so onCreate keeps the default item-type list and each event
        // is tracked once.
        Bundle b = new Bundle();
        b.putBoolean(ARGS_SIGNING_QR, signingQr);
        return b;
    }

    /**
     * Create new Arguments for the Fragment.
     * @param signingQr if the fragment is for QR code signing
     * @param SignItemsType list of content/type of items to be signed
     * @return Bundle with fragment arguments
     */
    public static Bundle createArguments(final boolean signingQr, final ArrayList<String> SignItemsType) {
        Bundle b = new Bundle();
        b.putBoolean(ARGS_SIGNING_QR, signingQr);
        // A null list is stored as is, and onCreate then keeps the default item-type list.
        b.putStringArrayList(ARGS_SIGN_ITEM_TYPE, SignItemsType);
        return b;
    }

    /**
     * The header bar.
     */
    @ViewId(R.id.oob_signing_header_bar)
    private FlowHeaderBarView mHeaderBar;

    /**
     * The confirmation button.
     */
    @ViewId(R.id.header_bar_detailed_primary_button)
    private View mPrimaryButton;

    /**
     * Flag set if we're signing a QR code. Passed to the confirmation screen and used on cancel
     * to discard the pending attempt.
     */
    private boolean mSigningQr = false;

    /**
     * Default used when the arguments have no item-type list. It has one element, so each tracking
     * loop sends exactly one event.
     */
    private List<String> signItemTypes = Arrays.asList("" );

    /**
     * Creates the fragment with the user pin and fingerprint device types.
     *
     * @param arguments the fragment arguments.
     * @return OobSigningFragment which was created in this method.
     */
    public static OobSigningFragment newInstance(Bundle arguments) {
        // Passcode entry is limited to the bound-device user PIN and the bound-device fingerprint.
        // The two types are merged into the caller's arguments before they are attached.
        final OobSigningFragment fragment = new OobSigningFragment();
        EnumSet<DeviceType> deviceTypes = EnumSet.of(DeviceType.BOUNDDEVICE_USERPIN, DeviceType.BOUNDDEVICE_FINGERPRINT);
        fragment.setArguments(PasscodeBaseFragment.putDeviceTypes(arguments, deviceTypes));
        return fragment;
    }

    @Override
    protected KeyboardView getKeyboardView() {
        // requireView throws before the view exists, so this is only valid from onViewCreated
        // onward.
        return (KeyboardView) this.requireView().findViewById(R.id.core_software_keyboard);
    }

    @Override
    protected PasscodeInput getPasscodeInput() {
        return (PasscodeInput) this.requireView().findViewById(R.id.passcode_input);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // A missing flag reads as false, which means a non-QR signing.
            mSigningQr = args.getBoolean(ARGS_SIGNING_QR, false);
            // The list is replaced only when present, so a null keeps the one-element default and
            // tracking still sends one event per call.
            if (args.getStringArrayList(ARGS_SIGN_ITEM_TYPE) != null) {
                signItemTypes = args.getStringArrayList(ARGS_SIGN_ITEM_TYPE);
            }
        }
    }

    @Override
    public void onViewCreated(final View view,
                              @Nullable final Bundle savedInstanceState) {
        // check for first time only so no flow will launch after configuration change
        if (savedInstanceState == null) {
            // Fingerprint must be enabled and the selected profile must pass the helper's check.
            // Otherwise no prompt opens and the user types the passcode.
            if (isFingerprintEnabled() && FingerprintValidationHelper.validateFingerprint(getUserProfile())) {
                showBiometricsFlow(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.OUT_OF_BAND);
            }
        }

        // The listener is set after super.onViewCreated, so the primary button routes through
        // onClick to the cancel dialog.
        super.onViewCreated(view, savedInstanceState);
        mHeaderBar.setPrimaryActionButtonListener(this);
    }

    @Override
    public void onResume() {
        if (isFingerprintEnabled()) {
            // Key availability is refreshed only when fingerprint is enabled, before the base
            // class resumes.
            refreshKeyAvailability();
        }
        super.onResume();

    }

    /**
     * Submit a signing request.
     */
    @Override
    protected void loadContent() {
        super.loadContent();

        // OobFlow comes from Koin, so this fragment and the cancel handler share the same stored
        // result.
        @NotNull final OobFlow oobFlow = KoinJavaComponent.get(OobFlow.class);
        // Without a verification message, pass empty strings as challenge data.
        final String challenge;
        final String vernr;
        // If either the result or its verification content is null, both values become empty
        // strings and the sign call still goes out.
        if (oobFlow.getOobResult() == null || oobFlow.getOobResult().getVerificationMessageContent() == null) {
            challenge = "";
            vernr = "";
        } else {
            challenge = oobFlow.getOobResult().getVerificationMessageContent().getChallng();
            vernr = oobFlow.getOobResult().getVerificationMessageContent().getChhandl();
        }

        @NotNull final TaskCallback<Void> callback = new TaskCallback<Void>() {
            @Override
            public void onResult(@Nullable final Void value) {
                // Success is tracked per item type, tagged with the signing method from
                // getDeviceType, before the confirmation screen opens.
                OobSigningFragment.this.trackSignItems(withSigningMethod(
                        new AnalyticsEvents.SigningEvents.SigningActionEvents.SuccessfulSigningAction(), getDeviceType()));
                final Intent startActivity = OobConfirmationActivity.getStartIntent(
                        OobSigningFragment.this.requireActivity(), mSigningQr);
                startActivity(startActivity);
            }

            @Override
            public void onError(@NotNull final ServerDataException error) {
                // The error is tracked first, then the base class is told the passcode failed,
                // then a dialog or the feedback screen is chosen.
                trackError(error, getDeviceType());
                onPasscodeFailed();
                handleError(error);
            }
        };
        // The callback is wrapped in a FragmentTaskHandler bound to this fragment. The device type
        // sent is the same one used for analytics.
        oobFlow.sign(this.getUserProfile(),
                this.getResultCallback(),
                challenge,
                vernr,
                getDeviceType(),
                new FragmentTaskHandler(this, callback));
    }

    @Override
    protected void setInputEnabled(boolean enabled) {
        // Only the header's primary button is toggled. Keyboard and passcode input state stay with
        // the base class.
        mPrimaryButton.setEnabled(enabled);
    }

    @Override
    protected UserProfile getUserProfile() {
        // The profile is re-read from AccountStore on every call, so it follows the currently
        // selected account.
        return KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
    }

    @Override
    protected void handleBack() {
        // Back closes the whole hosting activity rather than popping a fragment.
        this.requireActivity().finish();
    }

    /**
     * @return AnalyticsActionCase.SOFT_TOKEN_SIGNING
     */
    @Override
    protected AnalyticsActionCase getAnalyticsAction() {
        return AnalyticsActionCase.SOFT_TOKEN_SIGNING;
    }

    @Override
    protected AnalyticsEvent getAnalyticsEvent() {
        return new AnalyticsEvents.SigningEvents.SigningActionEvents.MobileConfirmationSigningSuccessAction();
    }

    @Override
    public void onClick(final View view) {
        // Only the header's primary button is handled. Clicks from any other view are ignored.
        if (view.getId() == R.id.header_bar_detailed_primary_button) {
            showCancelDialog();
        }
    }

    /**
     * Show cancel dialog. User can decide either to not cancel or confirm.
     */
    private void showCancelDialog() {
        // Request code SHOW_OOB_CANCEL routes the answer to onButtonClicked. The dialog is
        // cancelable, and a dismissal reaches onCancelled, which tracks it as a "no".
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(R.string.outOfBand_dialog_canceledText)
                .setTitle(R.string.core_dialog_titleWarning)
                .setCancelable(true)
                .show(this, SHOW_OOB_CANCEL, this);
    }

    @Override
    public void onButtonClicked(final int requestCode, final DialogButton button, final Bundle b) {
        // Only the cancel dialog's code is handled. Other codes, including SHOW_OOB_RETRY, take no
        // action here.
        switch (requestCode) {
            case SHOW_OOB_CANCEL:
                if (DialogButton.YES.equals(button)) {
                    // When signing a QR code, cancel the attempt stored on the device.
                    if (mSigningQr) {
                        KoinJavaComponent.get(OobFlow.class).clearOobResult();
                    }

                    // Two cancel events are sent, each once per item type. With two item types
                    // that makes four events.
                    trackSignItems(
                            new AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningYesAction()
                    );
                    trackSignItems(
                            new AnalyticsEvents.SigningEvents.SigningActionEvents.MobileConfirmationSigningCancelAction()
                    );

                    Bundle logoutArgs =
                            LoginFragment.createArguments(LogoutReason.LOGOUT_EXPLICIT);

                    // The launcher starts with explicit-logout login arguments, so confirming the
                    // cancel ends the session.
                    startActivity(SaldoLauncherActivity.getStartIntentClearTask(getActivity(), logoutArgs));

                } else {
                    trackSignItems(
                            new AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningNoAction()
                    );
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(final int requestCode) {
        // Called for any request code, so dismissing a dialog is always tracked as choosing "no".
        trackSignItems(
                new AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningNoAction()
        );
    }
    private void trackSignItems(AnalyticsEvent eventValue) {
        // Each item type gets its own copy of the event under the "sign_item_type" key. For
        // example, the types A and B produce two events.
        for (String signItemType: this.signItemTypes) {
            this.trackEvent(AnalyticsEventFactory.create(eventValue, "sign_item_type", signItemType));
        }
    }

    @Override
    protected void onResumed() {
        for (String signItemType: this.signItemTypes) {
            // A screen-view event is sent once per item type each time the base class reports the
            // screen resumed.
            this.trackEvent(AnalyticsEventFactory.create(new AnalyticsEvents.SigningEvents.SigningViewEvents.SigningScreenView(), "sign_item_type", signItemType));

        }
    }

    private AnalyticsEvent withSigningMethod(AnalyticsEvent event, DeviceType deviceType) {
        // With a null device type the event goes out unchanged, with no "signing_method"
        // parameter.
        return (deviceType != null) ? AnalyticsEventFactory.create(event, "signing_method", DeviceTypeMapper.map(deviceType)) : event;
    }

    private void trackError(@Nullable ServerDataException error, DeviceType deviceType) {
        AnalyticsEvent base = new AnalyticsEvents.SigningEvents.SigningActionEvents.WrongIdentificationCodeAction();
        // The server error type sets the action only when the error, its serverError and its type
        // are all non-null. A type T gives the action "error_T", and otherwise the wrong-code
        // event keeps its default action.
        AnalyticsEvent eventWithErrorState = (error != null && error.serverError != null && error.serverError.type != null) ?
                AnalyticsEventFactory.withAction(base, "error_" + error.serverError.type) : base;
        this.trackSignItems(withSigningMethod(eventWithErrorState, deviceType));
    }

    /**
     * Customise the content of the alert displayed depending on the type of error.
     *
     * @param error the error thrown by the out of band process. We use it to decide what to do.
     */
    private void handleError(@NotNull final ServerDataException error) {
        // Only a NetworkConfirmationError is treated as retryable. Every other server error ends
        // in the feedback screen.
        if (error instanceof NetworkConfirmationError) {
            showRetryDialog();
        } else {
            openFeedback();
        }
    }

    private void openFeedback() {
        // No extra data is given, since the second argument is null.
        startActivity(OobSigningFeedbackActivity.getStartIntent(requireContext(), null));
    }

    /**
     * Shows a retry dialog and the user is able to retry certain actions according to the outcome of the error.
     */
    private void showRetryDialog() {
        // The dialog is not cancelable, so the user has to pick one of its buttons.
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.RETRY_INPUT)
                .setMessage(R.string.outOfBand_dialog_retrySignText)
                .setTitle(R.string.outOfBand_dialog_retrySignTitle)
                .setCancelable(false)
                .show(this, SHOW_OOB_RETRY, this);
    }

    @Override
    public void onCancelRequested() {
        // A cancel request brings the biometric prompt back up for the out-of-band flow.
        showBiometricsFlow(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.OUT_OF_BAND);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oob_sign_fragment;
    }

    @Override
    protected int getRequestCode() {
        // The biometric container's view id doubles as the request code for the base class.
        return R.id.biometric_container;
    }

    @Override
    protected int getErrorMessageResId() {
        return R.string.fingerprint_dialog_blockedBiometricFailure;
    }
}
