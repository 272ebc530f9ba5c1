/*
 * Base for screens that take a passcode or fingerprint and submit it. onCreate picks the device
 * type, and whether fingerprint is offered, from the arguments and the user's biometric support.
 * onViewCreated wires the keyboard to the passcode input. An entered passcode is stored, and on
 * older Android a phone state permission may be requested for bound device types. loadContent then
 * locks the input and marks it submitted, until a subclass calls onPasscodeFailed or
 * onPasscodeCancelled. A fingerprint success switches the device type and reuses the passcode
 * path.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason;
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricModel;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricPromptFragment;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricsTextProvider;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper;

import org.koin.java.KoinJavaComponent;
import util.parcel.BundleHelper;
import util.network.AuthService;
import util.scroll.PermissionCallback;
import util.scroll.PermissionGateway;
import util.snackbar.SnackbarHelper;
import util.password.SecureCharBuffer;
import util.manager.AccountStore;
import com.calrinor.nl.mobile.payments.R;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public abstract class PasscodeBaseFragment extends ContentStateFragment implements PasscodeInput.PasscodeInputListener, ButtonDialogFragment.DialogCallback {

    /**
     * Bundle key under which putDeviceTypes stores, and onCreate reads, the allowed device types.
     */
    private static final String ARG_DEVICE_TYPE_KEY = "ARG_DEVICE_TYPE_KEY";

    // State variables
    private DeviceType deviceType;
    /**
     * True only when biometrics are usable and the arguments list the fingerprint type; exposed
     * through isFingerprintEnabled.
     */
    private boolean fingerprintEnabled;
    /**
     * Set while a passcode is being processed. It blocks back handling, keeps input disabled in
     * onResume and skips the input reset in onViewCreated.
     */
    private boolean passcodeSubmitted;
    /**
     * Cleared after a fingerprint error, so the next view creation resets the input with feedback
     * instead of a plain reset.
     */
    private boolean resetOnShow = true;

    /**
     * The last entered passcode buffer. It is cleared in onPasscodeFailed, and the same object is
     * cleared when the permission is denied.
     */
    private SecureCharBuffer resultCallback;
    private BiometricsTextProvider biometricsViewModel;

    /**
     * Creates the bundle when none is given, so callers can chain it into a new fragment's
     * arguments. For example, null plus a set holding the PIN type returns a fresh bundle
     * containing that set.
     */
    protected static Bundle putDeviceTypes(Bundle args, EnumSet<DeviceType> deviceTypes) {
        if (args == null) {
            args = new Bundle();
        }
        BundleHelper.putEnumSet(args, deviceTypes, ARG_DEVICE_TYPE_KEY);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        biometricsViewModel = new BiometricsPromptTextViewModelImpl();

        // An old fingerprint dialog can only still sit in the fragment manager on recreation, so
        // it is dismissed then.
        if (savedInstanceState != null) {
            // Dismiss the previous instance of the fingerprint dialog if it exists
            DialogFragment fingerprintDialog = (DialogFragment)
                    getFragmentManager().findFragmentByTag("FINGERPRINT_DIALOG_FRAGMENT_TAG");
            if (fingerprintDialog != null) {
                fingerprintDialog.dismiss();
            }
        }
        // No passcode is ever submitted at start
        passcodeSubmitted = false;

        // Retrieve the possible device types to use based on the arguments
        EnumSet<DeviceType> deviceTypes = BundleHelper.getEnumSet(getArguments(), DeviceType.class, ARG_DEVICE_TYPE_KEY);

        // Setup the authorization type:
        UserProfile user = getUserProfile();
        // Example: biometrics usable and arguments holding the fingerprint type give fingerprint
        // enabled with device type BOUNDDEVICE_USERPIN. BOUNDDEVICE_FINGERPRINT is only set later,
        // after a successful fingerprint. Without biometrics, or with neither bound type listed,
        // SOFTTOKEN is used.
        if (KoinJavaComponent.get(AuthService.class).canUseBiometrics(user)) {
            // Fingerprint is only enabled together with the user PIN
            if (deviceTypes != null && deviceTypes.contains(DeviceType.BOUNDDEVICE_FINGERPRINT)) {
                fingerprintEnabled = true;
                deviceType = DeviceType.BOUNDDEVICE_USERPIN;
            } else if (deviceTypes != null && deviceTypes.contains(DeviceType.BOUNDDEVICE_USERPIN)) {
                fingerprintEnabled = false;
                deviceType = DeviceType.BOUNDDEVICE_USERPIN;
            } else {
                fingerprintEnabled = false;
                deviceType = DeviceType.SOFTTOKEN;
            }
        } else {
            // Use SOFTTOKEN and fingerprint disabled:
            fingerprintEnabled = false;
            deviceType = DeviceType.SOFTTOKEN;
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        PasscodeInput passcodeInput = getPasscodeInput();
        KeyboardView keyboard = getKeyboardView();

        // The keyboard sends key presses to the input and the input keeps a reference to the
        // keyboard, so both are linked before the listener is set.
        keyboard.setOnKeyDownListener(passcodeInput);
        passcodeInput.setKeyboard(keyboard);
        passcodeInput.setPasscodeInputListener(this);

        // An input that was already submitted before the view was recreated keeps its locked
        // state.
        if (!passcodeSubmitted) {
            // Reset the input
            if (resetOnShow) {
                passcodeInput.reset();
            } else {
                passcodeInput.resetWithFeedback();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        PasscodeInput passcodeInput = getPasscodeInput();
        // onTimeout runs on every resume, but the keyboard is only re-enabled when no passcode is
        // pending.
        passcodeInput.onTimeout();

        // Enable the keyboard again, and listen for input
        setInputEnabled(!passcodeSubmitted);
    }

    protected abstract PasscodeInput getPasscodeInput();

    protected abstract int getErrorMessageResId();

    // Respond to a button click on the dialog.
    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data) {
        // NOOP
    }

    @Override
    public void onCancelled(int requestCode) {
        // NOOP
    }

    @Override
    public boolean isActive() {
        // If a passcode is being processed, back-button is not handled
        if (!passcodeSubmitted) {
            // The subclass handles back only when nothing is pending. The method returns true
            // either way, unlike the base class, which returns false.
            handleBack();
        }
        return true;
    }

    protected abstract void handleBack();

    protected abstract KeyboardView getKeyboardView();

    @Override
    protected void loadContent() {
        // Lock the input while the passcode is being processed
        PasscodeInput passcodeInput = getPasscodeInput();
        // Replaces the parent's placeholder display, so both submission and a retry from an error
        // dialog lock the input and mark it submitted instead of showing loading.
        passcodeInput.failAndLock();
        passcodeSubmitted = true;
        // Disable the keyboard
        setInputEnabled(false);
    }

    @Override
    public void onCustom(int tag) {
        // Custom action code 420 triggers server-error handling and refreshes the fingerprint key;
        // other codes keep the parent's no-op.
        if (tag == 420) {
            handleServerError();
            refreshCustomKeyboard();
        } else {
            super.onCustom(tag);
        }
    }

    @Override
    public void onLogout(int tag) {
        super.onLogout(tag);
        // The parent's activity callback runs first; only codes 410 and 411 then also get
        // server-error handling.
        if (tag == 410 || tag == 411) {
            handleServerError();
        }
    }

    @Override
    public void onRegister(int tag) {
        super.onRegister(tag);
        if (tag == 410 || tag == 411) {
            handleServerError();
        }
    }

    protected void handleServerError() {
        // Only when a fingerprint logon was used is the profile marked as disabled by a server
        // error and saved to the account store.
        if (getDeviceType() == DeviceType.BOUNDDEVICE_FINGERPRINT) {
            getUserProfile().setFingerprintDisableReason(FingerprintDisableReason.SERVER_ERROR);
            KoinJavaComponent.get(AccountStore.class).updateAccount(getUserProfile(), true);
        }
    }

    /**
     * Undoes loadContent after a rejected passcode by unlocking input and keyboard and wiping the
     * stored buffer. It expects onPasscodeEntered to have stored a buffer first.
     */
    protected void onPasscodeFailed() {
        PasscodeInput passcodeInput = getPasscodeInput();

        // Wait for passcode input and let it show the failed attempt
        passcodeInput.enable();
        // Enable the keyboard again and start listening
        passcodeSubmitted = false;
        setInputEnabled(true);
        passcodeInput.onTimeout();
        // Make sure to wipe the result
        resultCallback.clear();
    }

    /**
     * Unlike onPasscodeFailed, this clears the typed input and leaves the stored buffer untouched.
     */
    protected void onPasscodeCancelled() {
        // Enable input again
        passcodeSubmitted = false;
        setInputEnabled(true);
        PasscodeInput passcodeInput = getPasscodeInput();

        // Reset and unlock the passcode input
        passcodeInput.reset();
        passcodeInput.enable();
    }

    protected abstract void setInputEnabled(boolean enable);

    protected abstract int getRequestCode();

    @Override
    public void onPasscodeEntered(final SecureCharBuffer passcode) {
        // Store the callback
        resultCallback = passcode;
        // Bound devices need the phone state permission up to Android 9
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && DeviceType.isBoundDeviceType(getDeviceType())) {
            // The hosting activity must implement PermissionGateway for these casts. When the
            // permission is missing, submission waits for the permission result.
            if (!((PermissionGateway) getActivity()).checkPermission(requireActivity(), PermissionCode.PHONE_STATE)) {
                ((PermissionGateway) getActivity()).requestPermission(requireActivity(), PermissionCode.PHONE_STATE, new PermissionCallback() {
                    @Override
                    public void onPermissionResult(PermissionCode permission, boolean granted) {
                        if (granted) {
                            PasscodeBaseFragment.this.loadContent();
                        } else {
                            // On denial the passcode is wiped and the input times out, so nothing
                            // is submitted and the user sees a message.
                            passcode.clear();
                            getPasscodeInput().onTimeout();
                            SnackbarHelper.showSnackbar(requireActivity(), R.string.permissionDeniedMessage);
                        }
                    }
                });
            } else {
                loadContent();
            }
        } else {
            // Android versions above 9 and soft token devices submit at once.
            loadContent();
        }
    }

    protected void refreshKeyAvailability() {
        // Fingerprint key is available when the helper validates the user profile
        boolean fingerprintKeyAvailable = FingerprintValidationHelper.validateFingerprint(getUserProfile());
        // Update the key view to show availability
        getKeyboardView().setCustomKeyAvailability(fingerprintKeyAvailable);
        // Tell the user when fingerprint was disabled because the enrolled fingerprints changed
        if (KoinJavaComponent.get(AccountStore.class).isShowFingerprintDisableReason() && FingerprintDisableReason.FINGERPRINT_SET_USER_CHANGED.equals(KoinJavaComponent.get(AccountStore.class).getSelectedAccount().fingerprintDisableReason)) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(getString(R.string.fingerprintChangedMessage))
                    .setCancelable(true)
                    .setTitle(getString(R.string.errorTitle))
                    .show(this, 204, this);
            // The flag is cleared right after the message is shown, so later refreshes skip it and
            // the message appears once. This fragment is passed as callback, and its dialog
            // handlers do nothing.
            KoinJavaComponent.get(AccountStore.class).setShowFingerprintDisableReason(false);
        }
    }

    /**
     * Availability is set before the redraw, so the redraw uses the new state.
     */
    protected void refreshCustomKeyboard() {
        refreshKeyAvailability();
        getKeyboardView().invalidate();
    }

    protected abstract UserProfile getUserProfile();

    protected void sendLogonAnalytics() {
        // Each call gets its own fresh attribute map with LogonType set from the current device
        // type.
        trackAction(getAnalyticsAction(), addLogonType(null, "LogonType"));
        trackEvent(getAnalyticsEvent(), addLogonType(null, "LogonType"));
    }

    protected Map<String, Object> addLogonType(Map<String, Object> attributes, String key) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }

        // Example: BOUNDDEVICE_FINGERPRINT with key LogonType puts LogonType=touchid; SOFTTOKEN
        // adds nothing. A passed-in map is changed in place and returned.
        switch (getDeviceType()) {
            case BOUNDDEVICE_USERPIN:
                attributes.put(key, "pin5");
                break;
            case BOUNDDEVICE_FINGERPRINT:
                attributes.put(key, "touchid");
                break;
            default:
                break;
        }

        return attributes;
    }

    protected abstract AnalyticsActionCase getAnalyticsAction();

    protected abstract AnalyticsEvent getAnalyticsEvent();

    // Current state
    protected boolean isFingerprintEnabled() {
        return fingerprintEnabled;
    }

    protected SecureCharBuffer getResultCallback() {
        return resultCallback;
    }

    protected DeviceType getDeviceType() {
        return deviceType;
    }

    // Biometrics: Start
    protected void showBiometricsFlow(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow flow) {
        showBiometricsPrompt(flow);
    }

    protected void showBiometricsPrompt(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow flow) {
        // Title, subtitle and description come from the view model for the given flow. The lambdas
        // forward success and error to the handlers below and return null as the Unit result the
        // callbacks expect.
        BiometricPromptFragment.show(new BiometricModel(
        getString(biometricsViewModel.getTitleResId(flow)),
        getString(biometricsViewModel.getSubtitleResId(flow)),
        getString(biometricsViewModel.getDescriptionResId(flow))
        ), this, getRequestCode(), buffer -> {onFingerprintSetup(buffer); return null;}, code -> {onFingerprintError((int)code); return null;});
    }

    private Unit onFingerprintSetup(SecureCharBuffer buffer) {
        // Setting the fingerprint type before onPasscodeEntered makes the permission check,
        // server-error handling and logon analytics treat this as a fingerprint logon.
        deviceType = DeviceType.BOUNDDEVICE_FINGERPRINT;
        onPasscodeEntered(buffer);
        return null;
    }

    private Unit onFingerprintError(int code) {
        resetOnShow = false;
        refreshCustomKeyboard();
        // Only this code shows the subclass's error message in a dialog; every other code only
        // refreshes and redraws the keyboard.
        if (code == 7) {
            // Error code 7 gets an explaining dialog
            MessageBoxBuilder msgBox = new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(getString(getErrorMessageResId()))
                    .setCancelable(true)
                    .setTitle(getString(R.string.errorTitle));
            msgBox.show(this, 204, this);
        }
        return null;
    }
    // Biometrics End
}
