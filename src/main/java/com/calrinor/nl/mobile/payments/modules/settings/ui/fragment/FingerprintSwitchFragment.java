/*
 * Shows and saves the user's fingerprint setting as a single switch, using a usage status that the
 * presenter loads from the server. On resume, the fragment either refreshes from a usage status it
 * restored or loads a new one. A status other than ACTIVE marks the profile's fingerprint as
 * disabled for a server error before the switch, warning and error state are drawn. Save compares
 * the switch with fingerprintEnabled. Switching on goes through a risk dialog, the terms activity
 * and a biometric prompt. Switching off loads signing methods and then starts a signing flow. Both
 * paths end by setting an activity result and finishing.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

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
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenFlowActivity;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.FingerprintDisableSetting;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.FingerprintStatus;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsFingerprintTermsActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.FingerprintController;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.FingerprintMessageProvider;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageStatus;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricMessageListener;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricModel;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import kotlin.Unit;
import util.addresschange.FingerprintAnalytics;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.parcel.ContextUtils;
import util.device6.DeviceRegistration;
import util.manager.AccountStore;
import util.network.AuthService;
import util.network.BoundDeviceService;
import util.paymentalerts.FingerprintSettingsInteractor;
import util.parcel.BundleHelper;
import util.signing.SigningService;

public class FingerprintSwitchFragment extends ContentStateFragment implements View.OnClickListener, BiometricMessageListener, ButtonDialogFragment.DialogCallback
{

    /**
     * Bundle key under which usageStatus is written in onSaveInstanceState and read back in
     * onViewCreated; both sides must use this same key.
     */
    private final String OUTSTATE_KEY_USAGE_STATUS = "outstate_fingerprint_usagestatus";
    @ViewId(value = R.id.header_bar_detailed_super_title)
    private View headerSuperTitle;
    @ViewId(value = R.id.header_bar_detailed_title)
    private View headerTitle;
    @ViewId(value = R.id.fingerprint_switch)
    private Switch fingerprintSwitch;
    @ViewId(value = R.id.fingerprint_disabled_warning_container)
    private View fingerprintWarningContainer;
    @ViewId(value = R.id.fingerprint_disabled_warning_text)
    private TextView fingerprintWarningText;
    @ViewId(value = R.id.fingerprint_save)
    private View saveButton;
    @ViewId(value = R.id.manage_header)
    protected HeaderBarDetailed manageHeader;

    /**
     * Supplies the usage status and fingerprint status and relays biometric messages to onMessage;
     * it is created in onCreate only when not already set.
     */
    private FingerprintController presenter;
    /**
     * Last saved fingerprint state, taken from userProfile.hasSignature(); the save button and
     * isActive compare it with the switch to decide whether anything changed.
     */
    private boolean fingerprintEnabled;
    private UserProfile userProfile;
    /**
     * Server usage status for this device; while it is null, onResume calls loadContent instead of
     * refreshUi.
     */
    private BoundDeviceUsageStatus usageStatus;
    /**
     * Filled by onMessage and handed to the biometric prompt once the terms are accepted; it stays
     * empty until a message arrives.
     */
    private String userToken = "";

    public static FingerprintSwitchFragment newInstance(Bundle extras)
    {
        FingerprintSwitchFragment fragment = new FingerprintSwitchFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (presenter == null)
        {
            presenter = new FingerprintSettingsInteractor(KoinJavaComponent.get(BoundDeviceService.class),
                    KoinJavaComponent.get(AccountStore.class),
                    KoinJavaComponent.get(FingerprintManager.class),
                    KoinJavaComponent.get(AuthService.class));
        }
        // Registers for onMessage callbacks; removeBiometricListener in onDestroyView is the
        // matching call.
        presenter.addBiometricListener(this);
        // Read once here; loadContent changes and stores this same object, and refreshUi reads it.
        userProfile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // On recreation, the usage status comes back from the bundle and the saved state is reread
        // from the profile, so onResume can call refreshUi without a new server request.
        if (savedInstanceState != null)
        {
            usageStatus = BundleHelper.getEnum(savedInstanceState, BoundDeviceUsageStatus.class,
                    OUTSTATE_KEY_USAGE_STATUS);
            fingerprintEnabled = userProfile.hasSignature();
        }

        useStateView(R.id.fingerprint_content_state);
        setHeaderTitles();
        // click listener registered through the AppDynamics instrumentation
        com.appdynamics.eumagent.runtime.c_2.a(saveButton, this);
        if (!isRecreated())
        {
            // The header fade runs only on first creation, not after a recreation.
            fadeInViews(view);
        }
    }
    
	private void fadeInViews(final View view)
	{
		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				// The listener is removed before animating so the fade starts once, on the first
				// frame; returning true lets that frame draw.
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				// Both header titles fade from transparent to opaque together over 300 ms.
				ObjectAnimator headerTitleAnim = ObjectAnimator.ofFloat(headerTitle, View.ALPHA, 0f, 1f);
				ObjectAnimator headerSuperTitleAnim = ObjectAnimator.ofFloat(headerSuperTitle, View.ALPHA, 0f, 1f);
				AnimatorSet set = new AnimatorSet();
				set.playTogether(headerTitleAnim, headerSuperTitleAnim);
				set.setDuration(300);
				set.start();
				return true;
			}
		});
	}


    @Override
    public void onResume()
    {
        super.onResume();

        if (usageStatus != null)
        {
            refreshUi();
        }
        else
        {
            loadContent();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        presenter.removeBiometricListener(this);
    }

    @Override
    protected void loadContent()
    {
        super.loadContent();
        TaskCallback<BoundDeviceUsageStatus> callback = new TaskCallback<BoundDeviceUsageStatus>()
        {
            @Override
            public void onResult(BoundDeviceUsageStatus result)
            {
                usageStatus = result;

                //set flag if server returns non active code, update userprofile if not already disabled
                if (usageStatus != BoundDeviceUsageStatus.ACTIVE && userProfile.hasSignature())
                {
                    userProfile.setFingerprintDisableReason(FingerprintDisableReason.SERVER_ERROR);
                    KoinJavaComponent.get(AccountStore.class).updateAccount(userProfile, true);
                }
                // Read only after the possible update above, so the switch reflects the profile as
                // it now stands.
                fingerprintEnabled = userProfile.hasSignature();
                refreshUi();
            }

            @Override
            public void onError(ServerDataException exception)
            {
                showError(new ErrorData(getActivity(), exception));
            }
        };
        FragmentTaskHandler taskHandler = new FragmentTaskHandler<>(this, callback);
        // The result arrives in the callback above: success stores the status and refreshes,
        // failure shows the error state.
        presenter.loadUsageStatus(taskHandler);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.fingerprint_save)
        {
            boolean checked = fingerprintSwitch.isChecked();
            // An unchanged switch means there is nothing to save, so the activity finishes with
            // RESULT_OK; a changed switch goes to applyChange.
            if (fingerprintEnabled == checked)
            {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
            else
            {
                applyChange(checked);
            }
        }
    }

    /**
     * Turning on starts the risk dialog, turning off starts deactivation signing. Save analytics
     * are tracked right after that step starts, not when it completes.
     */
    private void applyChange(final boolean checked)
    {
        if (checked)
        {
            showRiskWarningDialog();
        }
        else
        {
            onFiltersSet();
        }
        trackSaveAnalytics(checked);
    }

    private void refreshUi()
    {
        // The switch is reset to the saved state on every refresh. For example: the user switches
        // on and saves, says Yes to the risk dialog, then backs out of the terms screen. onResume
        // then runs refreshUi with the loaded status, and the switch drops back to off.
        fingerprintSwitch.setChecked(fingerprintEnabled);
        FingerprintStatus status = presenter.getFingerprintStatus(usageStatus);
        FingerprintMessageProvider messageProvider = new FingerprintMessageProvider(getResources(), status,
                userProfile);
        // Analytics for the status and the profile's disable reason are tracked on every refresh,
        // not only on the first load.
        trackFingerprintStatus(status, userProfile.fingerprintDisableReason);
        // When fingerprint is allowed, the content shows with an optional warning banner. When it
        // is not, the error state shows the provider's error message, and the CLIENT
        // ServerDataException only serves to build the ErrorData.
        if (messageProvider.isFingerprintAllowed())
        {
            showContent();
            String message = messageProvider.getBlockedMessage();
            // A null or empty blocked message hides the banner.
            if (!TextUtils.isEmpty(message))
            {
                fingerprintWarningContainer.setVisibility(View.VISIBLE);
                fingerprintWarningText.setText(message);
            }
            else
            {
                fingerprintWarningContainer.setVisibility(View.GONE);
            }
        }
        else
        {
            ServerDataException exception = new ServerDataException(
                    IceException.IceExceptionType.CLIENT);
            ErrorData error = new ErrorData(getActivity(), exception);
            error.message = messageProvider.getErrorMessage();
            showError(error);
        }
    }

    /**
     * Returns false when the switch matches the saved state. Otherwise it shows a save/exit
     * dialog, whose answer arrives in onButtonClicked under code 203, and returns true.
     */
    @Override
    public boolean isActive()
    {
        //compare last saved with current switch state
        if (fingerprintEnabled == fingerprintSwitch.isChecked())
        {
            return false;
        }

        new MessageBoxBuilder()
                .setButtons(DialogButtonType.SAVE_EXIT)
                .setMessage(getString(R.string.profile_dialog_saveText))
                .setCancelable(true)
                .setTitle(getString(R.string.profile_dialog_saveTitle))
                .show(this, 203, this);
        return true;
    }

    /**
     * Reached when the switch was turned off; it only forwards to deactivation signing.
     */
    private void onFiltersSet()
    {
        startDeactivationSigning();
    }

    /**
     * The Yes/No answer comes back to onButtonClicked under code 204.
     */
    private void showRiskWarningDialog()
    {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(getString(R.string.fingerprint_dialog_riskWarning))
                .setCancelable(true)
                .setTitle(getString(R.string.core_dialog_titleWarning))
                .show(this, 204, this);
    }

    /**
     * start deactivation signing
     */
    private void startDeactivationSigning()
    {
        // The profile is fetched again from AccountStore rather than taken from the field, and the
        // session flags are built as pending.
        final UserProfile profile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
        final SessionFlags sessionFlags = new SessionFlags.Builder()
                .withPending().build();

        // The keyboard is hidden and the loading state shown before the request. Success restores
        // the content and opens the signing flow; failure shows the error state.
        ContextUtils.hideKeyboard(requireView());
        showLoading();
        FragmentTaskHandler callback = new FragmentTaskHandler<>(this, new TaskCallback<DeviceRegistration>()
        {
            @Override
            public void onResult(DeviceRegistration result)
            {
                showContent();
                startSigningFlow(profile, sessionFlags, result);
            }

            @Override
            public void onError(ServerDataException exception)
            {
                showError(new ErrorData(getActivity(), exception));
            }
        });
        KoinJavaComponent.get(SigningService.class).loadSigningMethods(profile, sessionFlags, callback);
    }


    private void startSigningFlow(final UserProfile profile, final SessionFlags sessionFlags,
                                  final DeviceRegistration deviceRegistration)
    {
        // The success intent is the primary one, and the cancel intent serves as both secondary
        // and tertiary; the state and action cases label analytics for the signing screens.
        SigningFlowState.Builder signingStateBuilder = new SigningFlowState.Builder()
                .withPrimaryIntent(SigningUserTokenFlowActivity.getFinishSuccessIntent(getActivity()))
                .withTertiaryIntent(SigningUserTokenFlowActivity.getCancelSigningIntent(getActivity()))
                .withSecondaryIntent(SigningUserTokenFlowActivity.getCancelSigningIntent(getActivity()))
                .withHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
                .withTitle(getString(R.string.fingerprint_title_enableFingerprint))
                .withStartState(AnalyticsStateCase.FINGERPRINT_SIGN_EDENTIFIER)
                .withSuccessState(AnalyticsStateCase.FINGERPRINT_SIGN_EDENTIFIER1)
                .withCancelState(AnalyticsStateCase.FINGERPRINT_SIGN_EDENTIFIER2)
                .withSecondaryStateCase(AnalyticsStateCase.FINGERPRINT_DEACTIVATION_SIGN_PIN5)
                .withFirstActionCase(AnalyticsActionCase.FINGERPRINT_DEACTIVATION_DIALOG)
                .withSecondActionCase(AnalyticsActionCase.FINGERPRINT_DEACTIVATION_SIGNING)
                .withPrimaryActionCase(AnalyticsActionCase.FINGERPRINT_DEACTIVATION_CANCEL);


        FingerprintDisableSetting setting = new FingerprintDisableSetting();

        // The device registration, built flow state, disable setting, profile, session flags and
        // the profile's phone together make up the signing intent.
        Intent intent = SigningUserTokenFlowActivity.getStartIntent(getActivity(), deviceRegistration, signingStateBuilder.build(), setting, profile, sessionFlags, profile.phone);
        // The outcome returns to onActivityResult under request code 2.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onButtonClicked(int code, DialogButton button, Bundle extras)
    {
        // Code 203 comes from the save/exit dialog and 204 from the risk warning. Under 203, any
        // button other than EXIT or SAVE does nothing. SAVE applies the current switch state the
        // same way the save button does.
        switch (code)
        {
            case 203:
                if (button.equals(DialogButton.EXIT))
                {
                    getActivity().finish();
                    trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.TouchIdOverlayNoClick());
                }
                else if (button.equals(DialogButton.SAVE))
                {
                    boolean checked = fingerprintSwitch.isChecked();
                    applyChange(checked);
                    trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.TouchIdOverlayYesClick());
                }
                break;
            case 204:
                // Under 204, only YES opens the terms screen, with request code 1; every other
                // button is tracked as a No click.
                if (button.equals(DialogButton.YES))
                {
                    trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.TouchIdOverlayYesClick());
                    Intent termsIntent = SettingsFingerprintTermsActivity.getStartIntent
                            (getActivity(), null);
                    startActivityForResult(termsIntent, 1);
                }
                else
                {
                    trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.TouchIdOverlayNoClick());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(int code)
    {
        // Dismissing either dialog without a button is tracked as a No click, whatever the code.
        trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.TouchIdOverlayNoClick());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 2:
                // Signing succeeded, so the host activity gets result 200 and finishes; any other
                // result code leaves this screen open.
                if (resultCode == Activity.RESULT_OK)
                {
                    getActivity().setResult(200);
                    getActivity().finish();
                }
                break;
            case 1:
                // The terms were accepted, so the biometric prompt is shown in biometric_container
                // with the stored userToken and the two callbacks below.
                if (resultCode == Activity.RESULT_OK)
                {
                    BiometricModel biometricModel = new BiometricModel(getString(R.string.fingerprint_dialog_enableReasonTitle), null, getString(R.string.core_button_cancel));
                    BiometricPromptFragment.showBiometric(userToken, biometricModel, this, R.id.biometric_container, this::onMessageHidden, this::finishActivity);
                }
                break;
        }
    }

    /**
     * Sets activity result 100 and finishes; it returns null as the Unit value the callback type
     * requires.
     */
    private Unit onMessageHidden()
    {
        getActivity().setResult(100);
        getActivity().finish();
        return null;
    }

    /**
     * Finishes without setting a result; resultCode is not used.
     */
    private Unit finishActivity(int resultCode)
    {
        getActivity().finish();
        return null;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.settings_fingerprint_switch_fragment;
    }

    private void trackFingerprintStatus(final FingerprintStatus status, final FingerprintDisableReason fingerprintDisableReason)
    {
        // Two FingerprintAnalytics objects are built from the same inputs. Each conversion may
        // return null, in which case that kind of tracking is skipped.
        AnalyticsStateCase stateCase = new FingerprintAnalytics(status,fingerprintDisableReason).toAnalyticsStateCase();
        if (stateCase != null)
        {
            trackState(stateCase);
        }

        AnalyticsEvent analyticsEvent = new FingerprintAnalytics(status,fingerprintDisableReason).toAnalyticsEvent();
        if (analyticsEvent != null)
        {
            trackEvent(analyticsEvent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Stored so that a recreated fragment can skip reloading, as described in onViewCreated
        // and onResume.
        BundleHelper.putEnum(outState, usageStatus, OUTSTATE_KEY_USAGE_STATUS);
    }


    /**
     * Tracks saving the fingerprint setting for the given switch state.
     */
    private void trackSaveAnalytics(final boolean checked)
    {
        // Each save tracks three items: a direction-specific action case, a direction-specific
        // event and the common save event.
        if (checked)
        {
            trackAction(AnalyticsActionCase.FINGERPRINT_REGISTRATION_SAVE_ON);
            trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.TouchIdOnClick());
        }
        else
        {
            trackAction(AnalyticsActionCase.FINGERPRINT_REGISTRATION_SAVE_OFF);
            trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.TouchIdOffClick());
        }
        trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdActions.SaveTouchIdSettingClick());
    }

    @Override
    public void onMessage(final String message)
    {
        // The message is stored as is; a later message replaces an earlier one.
        userToken = message;
    }

    private void setHeaderTitles()
    {
        manageHeader.setSuperTitle(getString(R.string.profileDetails_title));
        manageHeader.setTitle(getString(R.string.profileDetail_fingerprint_title));
    }
}
