/*
 * Shows a fingerprint on/off switch inside the awareness flow and guides the user through enabling
 * it. On resume it asks the controller for the bound-device usage status unless a restored value
 * exists. From that status the controller derives a FingerprintStatus, and
 * FingerprintMessageProvider decides between showing content, with an optional warning, and
 * showing an error. Pressing Save with the switch on leads through a risk dialog, then the terms
 * activity, then a biometric prompt, and finally the confirmation activity. Every dialog reports
 * back through onButtonClicked, keyed by its request code. The fragment registers with the
 * controller in onCreate and unregisters in onDestroy, receiving the prompt's request key through
 * onMessage in between.
 */
package com.calrinor.nl.mobile.payments.modules.biometrics.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Switch;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.FingerprintStatus;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsFingerprintTermsActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.BiometricPromptFragment;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.FingerprintMessageProvider;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageStatus;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricMessageListener;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricModel;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ImageDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import kotlin.Unit;

import util.addresschange.FingerprintAnalytics;
import util.callback7.TaskCallback;
import org.koin.java.KoinJavaComponent;
import util.handler.FragmentTaskHandler;
import util.manager.AccountStore;
import util.network.AuthService;
import util.network.BoundDeviceService;
import util.parcel.BundleHelper;
import util.inject.ViewId;

public class FingerprintAwarenessSwitchFragment extends ContentStateFragment implements View.OnClickListener, BiometricMessageListener, ButtonDialogFragment.DialogCallback {
    // Request-codes for dialogs & activity-results
    private static final int RED_DIALOG_REQUEST_CODE = 101;
    /**
     * The dialog request codes must differ from each other because onButtonClicked switches on
     * them. REQUEST_CODE_FINGERPRINT_TERMS is only used for the terms activity result.
     */
    private static final int TERMS_DIALOG_REQUEST_CODE = 203;
    private static final int FIRST_TIME_DIALOG_REQUEST_CODE = 204;
    private static final int REQUEST_CODE_FINGERPRINT_TERMS = 1;

    /**
     * Bundle key under which usageStatus is saved and restored across recreation.
     */
    private static final String OUTSTATE_BOUNDEVICE_USAGE = "outstate_fingerprint_usagestatus";

    @ViewId(value = R.id.manage_header)
    protected HeaderBarDetailed manageHeader;

    /**
     * Controller for the entire page
     */
    private FingerprintController controller;

    /**
     * User's profile
     */
    private UserProfile profile;

    /**
     * Status of the current used profile on the backend
     */
    private BoundDeviceUsageStatus usageStatus;

    /**
     * Save submits this switch's checked state, and isActive uses it to choose between the
     * save/exit dialog and leaving the flow.
     */
    @ViewId(value = R.id.fingerprint_switch)
    private Switch fingerprintSwitch;

    @ViewId(value = R.id.fingerprint_disabled_warning_container)
    private View disabledWarningContainer;

    @ViewId(value = R.id.fingerprint_disabled_warning_text)
    private TextView disabledWarningText;

    /**
     * Save is the only view whose clicks onClick handles.
     */
    @ViewId(value = R.id.fingerprint_save)
    private View saveButton;

    /**
     * The title and super title views start the fade-in on a first creation.
     */
    @ViewId(value = R.id.header_bar_detailed_title)
    private View headerTitle;

    @ViewId(value = R.id.header_bar_detailed_super_title)
    private View headerSuperTitle;

    /**
     * Fingerprint is activated
     */
    private boolean fingerprintOn;

    // request key of the biometric prompt
    private String requestKey = "";

    /**
     * The extras may be null; the hosting activity always passes null.
     */
    public static FingerprintAwarenessSwitchFragment newInstance(Bundle extras) {
        // Create new fragment
        final FingerprintAwarenessSwitchFragment fragment = new FingerprintAwarenessSwitchFragment();

        fragment.setArguments(extras);

        return fragment;
    }

    /**
     * The controller is built only if none is set yet, from four services looked up through Koin.
     * Registering here pairs with the unregister call in onDestroy, so onMessage calls can arrive
     * while the fragment exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (controller == null) {
            controller = new FingerprintSettingsPresenter(KoinJavaComponent.get(BoundDeviceService.class), KoinJavaComponent.get(AccountStore.class), KoinJavaComponent.get(FingerprintManager.class), KoinJavaComponent.get(AuthService.class));
        }

        // Fetch user's profile
        profile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();

        // Register
        controller.register(this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /**
         * Restore instance state
         */
        if (savedInstanceState != null) {
            // A restored status lets onResume call updateView directly instead of loading again.
            usageStatus = BundleHelper.getEnum(savedInstanceState, BoundDeviceUsageStatus.class, FingerprintAwarenessSwitchFragment.OUTSTATE_BOUNDEVICE_USAGE);
        }

        useStateView(R.id.fingerprint_content_state);

        com.appdynamics.eumagent.runtime.c_2.a(saveButton, this);
        // The header fade-in runs only when isRecreated() reports false, while the header titles
        // are set every time.
        if(!isRecreated()){
            fadeInHeaders(view);
        }
        setHeaderTitles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister from the controller
        controller.unregister(this);
    }

    private void fadeInHeaders(final View view) {
        // The animation starts just before the first frame is drawn, so the headers never appear
        // at full opacity before fading.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the fade run once; otherwise every later
                // pre-draw pass would restart it.
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                ObjectAnimator titleAnimatorX = ObjectAnimator.ofFloat(headerTitle, View.ALPHA, 0f, 1f);

                ObjectAnimator titleAnimatorY = ObjectAnimator.ofFloat(headerSuperTitle, View.ALPHA, 0f, 1f);

                AnimatorSet animatorSet2 = new AnimatorSet();

                animatorSet2.playTogether(titleAnimatorX, titleAnimatorY);

                // Both headers fade from alpha 0 to 1 together over 300 ms.
                animatorSet2.setDuration(300);

                animatorSet2.start();

                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        // Once a status has been loaded or restored, later resumes only refresh the view. If a
        // load failed, usageStatus stays null and the next resume tries again.
        super.onResume();

        // Fetch usage data if needed
        if (usageStatus != null) {
            updateView();
        } else {
            loadContent();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.settings_fingerprint_switch_fragment;
    }

    @Override
    protected void loadContent() {
        // The callbacks go through a FragmentTaskHandler bound to this fragment, and the
        // controller performs the load.
        super.loadContent();

        // Load usage data
        final FragmentTaskHandler<BoundDeviceUsageStatus> handler =
                new FragmentTaskHandler<>(this, new TaskCallback<BoundDeviceUsageStatus>() {
                    @Override
                    public void onResult(BoundDeviceUsageStatus data) {

                        usageStatus = data;

                        // A device that is not ACTIVE while the profile has a signature gets its
                        // fingerprint disable reason set to SERVER_ERROR, and the change is saved
                        // through AccountStore. This happens before updateView, which passes that
                        // reason to the analytics.
                        if ((usageStatus != BoundDeviceUsageStatus.ACTIVE) && profile.hasSignature()) {
                            // Device isn't active, store fingerprint setting as inactive.
                            profile.setFingerprintDisableReason(FingerprintDisableReason.SERVER_ERROR);
                            KoinJavaComponent.get(AccountStore.class).updateAccount(profile, true);
                        }

                        updateView();
                    }

                    @Override
                    public void onError(ServerDataException error) {
                        // The error leaves usageStatus null, so no status-based view is drawn.
                        showError(new ErrorData(getActivity(), error));
                    }

                });
        controller.loadUsageStatus(handler);
    }

    @Override
    public void onClick(View target) {
        final int viewId = target.getId();

        // Submits the current switch state first, then records the save click.
        if (viewId == R.id.fingerprint_save) {
            onToggleChanged(fingerprintSwitch.isChecked());
            trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.SaveTouchIdSettingClick());
        }
    }

    /**
     * Switch on shows the Yes/No risk warning. Switch off shows a non-cancelable dialog answered
     * under RED_DIALOG_REQUEST_CODE, where LATER_TXT leaves the flow and ENABLE turns the switch
     * on.
     */
    private void onToggleChanged(boolean touchIdOn) {
        if (touchIdOn) {
            // Show warning text & open terms screen
            onFiltersSet();
            trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.TouchIdOnClick());
        } else {
            // Confirm keeping fingerprint off
            trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.TouchIdOffClick());
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.CAMPAIGN_TOUCHID_SETTING)
                    .setMessage(R.string.profile_fingerprint_dialog_campaignChangeFingerprintNoChangeText)
                    .setCancelable(false)
                    .setTitle(R.string.fingerprint_dialog_campaignChangeFingerprintNoChangeTitle)
                    .showWith(this, ImageDialogFragment.newInstance(), RED_DIALOG_REQUEST_CODE, this);
        }
    }

    private void updateView() {
        // Update switch with correct value
        fingerprintOn = fingerprintSwitch.isChecked();
        fingerprintSwitch.setChecked(fingerprintOn);

        // The controller turns the loaded usage status into the FingerprintStatus that drives the
        // messages below.
        FingerprintStatus status = controller.getFingerprintStatus(usageStatus);

        FingerprintMessageProvider messageProvider = new FingerprintMessageProvider(getResources(), status, profile);

        // Analytics are recorded before the branch, so both the content and the error outcome are
        // tracked.
        trackStatus(status, profile.fingerprintDisableReason);

        if (messageProvider.isFingerprintAllowed()) {
            // Show content
            showContent();

            // Show warning when fingerprint is blocked
            String switchWarning = messageProvider.getBlockedMessage();
            // A null or empty warning hides the container; any other text shows it.
            if (!TextUtils.isEmpty(switchWarning)) {
                disabledWarningContainer.setVisibility(View.VISIBLE);
                disabledWarningText.setText(switchWarning);
            } else {
                disabledWarningContainer.setVisibility(View.GONE);
            }
        } else {
            // An error of CLIENT type is built only as a carrier; its message is replaced by the
            // provider's error text before it is shown.
            ServerDataException reason = new ServerDataException(IceException.IceExceptionType.CLIENT);
            ErrorData errorData = new ErrorData(getActivity(), reason);
            errorData.message = messageProvider.getErrorMessage();
            showError(errorData);
        }
    }

    /**
     * Always returns true. With the switch on, it asks a cancelable save/exit question answered
     * under TERMS_DIALOG_REQUEST_CODE. With the switch off, it returns to
     * FingerprintAwarenessFlowActivity, whose finish intent uses CLEAR_TOP and SINGLE_TOP to bring
     * the existing instance forward and drop the activities above it.
     */
    @Override
    public boolean isActive() {
        if (fingerprintSwitch.isChecked()) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.SAVE_EXIT)
                    .setMessage(getString(R.string.profile_fingerprint_dialog_campaignChangeFingerprintCancelText))
                    .setCancelable(true)
                    .setTitle(getString(R.string.fingerprint_dialog_campaignChangeFingerprintCancelTitle))
                    .show(this, TERMS_DIALOG_REQUEST_CODE, this);
        } else {
            // Skip the new feature
            final Intent intent = FingerprintAwarenessFlowActivity.getFinishIntent(getActivity());
            startActivity(intent);
        }
        return true;
    }

    /**
     * Cancelable Yes/No risk warning. Only YES, handled under FIRST_TIME_DIALOG_REQUEST_CODE,
     * opens the terms screen.
     */
    private void onFiltersSet() {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(getString(R.string.fingerprint_dialog_riskWarning))
                .setCancelable(true)
                .setTitle(getString(R.string.core_dialog_titleWarning))
                .show(this, FIRST_TIME_DIALOG_REQUEST_CODE, this);
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data) {
        // The same overlay-yes event is recorded for every button and request code before the
        // switch.
        trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.TouchIdOverlayYesClick());
        switch (requestCode) {
            case RED_DIALOG_REQUEST_CODE:
                // LATER_TXT leaves the flow. ENABLE only checks the switch, so the user still has
                // to press Save.
                if (button.equals(DialogButton.LATER_TXT)) {
                    final Intent intent = FingerprintAwarenessFlowActivity.getFinishIntent(getActivity());
                    startActivity(intent);
                } else if (button.equals(DialogButton.ENABLE)) {
                    fingerprintSwitch.setChecked(true);
                }
                break;
            case TERMS_DIALOG_REQUEST_CODE:
                // EXIT leaves the flow. SAVE checks the switch without submitting it.
                if (button.equals(DialogButton.EXIT)) {
                    final Intent intent = FingerprintAwarenessFlowActivity.getFinishIntent(getActivity());
                    startActivity(intent);
                } else if (button.equals(DialogButton.SAVE)) {
                    fingerprintSwitch.setChecked(true);
                }
                break;
            case FIRST_TIME_DIALOG_REQUEST_CODE:
                // Any answer other than YES does nothing, so the switch stays on.
                if (button.equals(DialogButton.YES)) {
                    // Open terms screen
                    final Intent intent = SettingsFingerprintTermsActivity.getStartIntent(getActivity(), null);
                    startActivityForResult(intent, REQUEST_CODE_FINGERPRINT_TERMS);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dismissing a cancelable dialog is recorded as an overlay-no click, and nothing else changes.
     */
    @Override
    public void onCancelled(int requestCode) {
        trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.TouchIdOverlayNoClick());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the terms screen opens the biometric prompt; any other result
        // leaves the page as it is.
        if (requestCode == REQUEST_CODE_FINGERPRINT_TERMS && resultCode == Activity.RESULT_OK) {
            // Open Biometric dialog
            final BiometricModel data1 = new BiometricModel(
                    getString(R.string.fingerprint_dialog_enableReasonTitle),
                    null,
                    getString(R.string.core_button_cancel));

            // The prompt uses the request key last delivered through onMessage, which is an empty
            // string until a message arrives. Success opens the confirmation screen, and the
            // result callback ignores its value.
            BiometricPromptFragment.showBiometric(
                    requestKey,
                    data1,
                    this,
                    R.id.biometric_container,
                    this::openConfirmation,
                    this::onBiometricResult
            );
        }
    }

    /**
     * Returns null to satisfy the Kotlin Unit return type of the callback.
     */
    private Unit openConfirmation() {

        final Intent intent = FingerprintAwarenessConfirmationActivity.Companion.getStartIntent(getActivity());
        startActivity(intent);
        return null;
    }

    /**
     * Each analytics conversion runs on its own FingerprintAnalytics instance. The state is
     * tracked only when non-null, and the TouchIdSettingView event is sent whenever
     * toAnalyticsEvent returns non-null, whatever that value is.
     */
    private void trackStatus(FingerprintStatus status, FingerprintDisableReason disableReason) {
        final AnalyticsStateCase analyticsEvent = new FingerprintAnalytics(status, disableReason).toAnalyticsStateCase();
        if (analyticsEvent != null) {
            trackState(analyticsEvent);
        }

        if (new FingerprintAnalytics(status, disableReason).toAnalyticsEvent() != null) {
            trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdViews.TouchIdSettingView());
        }
    }

    /**
     * Saving usageStatus lets a recreated fragment skip reloading it in onResume.
     */
    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        BundleHelper.putEnum(outstate, usageStatus, OUTSTATE_BOUNDEVICE_USAGE);
    }

    /**
     * Called by the controller this fragment registered with. The newest message replaces the key
     * used for the next biometric prompt.
     */
    @Override
    public void onMessage(String message) {
        requestKey = message;
    }


    /**
     * The super title and title are set on every view creation, whether or not the headers fade
     * in.
     */
    private void setHeaderTitles() {
        manageHeader.setSuperTitle(getString(R.string.profileDetails_title));
        manageHeader.setTitle(getString(R.string.profileDetail_fingerprint_title));
    }

    /**
     * Returns null to satisfy the Kotlin Unit return type.
     */
    private Unit onBiometricResult(int result) {
        // result is ignored
        return null;
    }

}
