/*
 * Runs the last registration step, in which a signing challenge is fetched for the registration's
 * account and card and the typed response completes the registration. onCreate builds two values
 * that both requests reuse: a profile holding the account and card numbers, and session flags
 * carrying the chosen daily limit. sendRequest fetches a device token, keeps its password
 * challenge and shows its signing challenge. sendPin then sends the pin, the stored passcode and
 * that password challenge. The registration result selects one of three outcomes: an OS-blocked
 * dialog, a restart through the login screen, or the update-profile screen with app and OS update
 * flags.
 */
package util.dailylimit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.EdentifierCallType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment;
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationResult;
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterFlowActivity;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterUpdateProfileActivity;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterUserEdentifier2Activity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.ui.component.EdentifierSupportResponseEditText;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractEdentifierFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import org.jetbrains.annotations.NotNull;

import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.error.dialog.EdentifierBlockedError;
import util.registration.RegistrationService;
import util.store.ExternalIntentHelper;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.text2.Translations;
import util.parcel.ContextUtils;

public class EdentifierSignChallengeFragment extends AbstractEdentifierFragment implements ButtonDialogFragment.DialogCallback {

    @ViewId(R.id.signing_flow_header_container)
    private ViewGroup headerContainer;

    private RegistrationValue registrationData;

    /**
     * This is built once in onCreate from the account and card numbers, and passed unchanged to
     * both the token fetch and the completion call.
     */
    private UserProfile deviceInfo;

    /**
     * The flags are enabled and locked, and the chosen daily limit serves as the session id. The
     * same instance goes to both requests.
     */
    private SessionFlags sessionRequest;

    /**
     * This is filled by sendRequest's callback and sent back in sendPin. It stays null until a
     * token fetch succeeds.
     */
    private UserTokenScenarioResult2.ScenarioChallenge.PasswordChallenge passwordChallenge;

    public static EdentifierSignChallengeFragment newInstance(Bundle args) {
        EdentifierSignChallengeFragment fragment = new EdentifierSignChallengeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle createArguments(RegistrationValue registrationValue) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_DATA_KEY", registrationValue);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signing_flow_edentifier_challenge_fragment;
    }

    @Nullable
    @Override
    protected TextView getPinView() {
        return requireView().findViewById(R.id.sign_code_field);
    }

    @Nullable
    @Override
    protected TextView getDeviceLabelView() {
        return requireView().findViewById(R.id.sign_edentifier_text);
    }

    @Nullable
    @Override
    protected EdentifierSupportResponseEditText getPinInput() {
        return requireView().findViewById(R.id.sign_enter_response_field);
    }

    @Nullable
    @Override
    protected TextView getTitleView() {
        return requireView().findViewById(R.id.sign_button_next);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // When arguments or the key are missing, the dereference below throws, so the fragment
        // needs a bundle from createArguments.
        registrationData = arguments.getParcelable("ARG_DATA_KEY");
        // Only EDENTIFIER1 is kept as it is. Every other device type, including null, is treated
        // as EDENTIFIER2.
        if (registrationData.getDeviceType() == DeviceType.EDENTIFIER1) {
            setDeviceType2(DeviceType.EDENTIFIER1);
        } else {
            setDeviceType2(DeviceType.EDENTIFIER2);
        }
        deviceInfo = new UserProfile();
        deviceInfo.baseNumber = registrationData.getAccountNumber();
        deviceInfo.sequenceNumber = registrationData.getCardNumber();
        // The chosen daily limit becomes the session id. For example, a chosen limit of 500 gives
        // session id 500.
        sessionRequest = new SessionFlags.Builder()
                .withEnabled()
                .withLocked()
                .withSessionId(Long.valueOf(registrationData.getChosenDailyLimit()))
                .build();
    }

    @Override
    protected HeaderBarDetailed findHeaderBar(View view) {
        // The header layout is attached to headerContainer, and child 0 is taken as the header.
        // This holds only while the container is empty before inflating.
        inflateView(R.layout.register_respond_edentifier_header, headerContainer, true);
        HeaderBarDetailed result = (HeaderBarDetailed) headerContainer.getChildAt(0);
        result.setTitle(getString(R.string.core_label_useEdentifier));
        // Fills the step format with 7 of 7, marking the final step.
        result.setSuperTitle(getString(R.string.register_title_step_format_android, "7", "7"));
        result.setPrimaryActionButtonListener(this);
        return result;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.header_bar_detailed_primary_button) {
            ContextUtils.hideKeyboard(view);

            // Request code 0 ties this quit dialog to the first branch of onButtonClicked.
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.YES_NO)
                    .setMessage(getString(R.string.register_dialog_verifyRegisterQuitText))
                    .setCancelable(true)
                    .setTitle(getString(R.string.register_dialog_verifyQuitTitle))
                    .show(this, 0, this);
        }
    }

    @Override
    public void onButtonClicked(int requestCode, @NotNull DialogButton button, @Nullable Bundle data) {
        // Request code 0 with YES ends the flow. Request code 400 with READ_MORE comes from the
        // OS-blocked dialog. Any other combination does nothing.
        if (requestCode == 0 && button.equals(DialogButton.YES)) {
            startActivity(RegisterFlowActivity.getFinishIntent(getActivity()));
        } else if (requestCode == 400 && button.equals(DialogButton.READ_MORE)) {
            // Open update Android link
            Translations translations = KoinJavaComponent.get(Translations.class);
            // The update URL is read from Translations under this key and opened with the activity
            // as context.
            String link = translations.getString("FORCED_UPDATE_OS_ANDROID_UPDATE_URL");
            ContextUtils.openUrl(getActivity(), link);
        }
    }

    @Override
    protected EdentifierCallType getCallType() {
        return EdentifierCallType.SIGN;
    }

    @Override
    protected void onMessageHidden() {
        trackEvent(new AnalyticsEvents.Registration.Actions.SignChallengeTapEvent());
    }

    @Override
    protected void onResumed() {
        trackEvent(new AnalyticsEvents.Registration.Pages.SignChallengeViewEvent());
    }

    @Override
    protected int getTitleResId() {
        return R.string.core_button_send;
    }

    @Override
    protected void sendRequest(DeviceType deviceTypeToSend) {
        // The fetched token carries two challenges. The password challenge is kept for sendPin,
        // and the signing challenge is shown through onPinReceived with the account and card
        // numbers.
        TaskCallback<UserTokenScenarioResult2> deviceTokenCallback = new TaskCallback<UserTokenScenarioResult2>() {
            @Override
            public void onResult(UserTokenScenarioResult2 data) {
                passwordChallenge = data.getUserTokenScenarioChallenge().getPasswordChallenge();
                String challenge = data.getUserTokenScenarioChallenge().getSigningChallenge().getChallenge();
                onPinReceived(challenge, registrationData.getAccountNumber(), registrationData.getCardNumber());
            }

            @Override
            public void onError(ServerDataException e) {
                onRequestFailed();
                showError(new EdentifierBlockedError(getActivity(), e));
            }
        };

        FragmentTaskHandler<UserTokenScenarioResult2> callbackHandler = new FragmentTaskHandler<>(this, deviceTokenCallback);
        RegistrationService registrationService = KoinJavaComponent.get(RegistrationService.class);
        // This call receives the same profile and session flags that sendPin sends later, so both
        // requests describe the same session.
        registrationService.fetchDeviceToken(deviceInfo, sessionRequest, getDeviceType(), callbackHandler);
    }

    @Override
    protected boolean canRequest() {
        return true;
    }

    @Override
    public void onCancelled(int requestCode) { }

    @Override
    protected boolean onFiltersSet() {
        return true;
    }

    @Override
    protected void sendPin(String pin) {
        // OS_BLOCKED gets its own dialog, and every other result goes through
        // handleRegistrationResult. On error, the typed pin is cleared and the blocked-error
        // dialog is shown.
        TaskCallback<RegistrationResult> callback = new TaskCallback<RegistrationResult>() {
            @Override
            public void onResult(RegistrationResult data) {
                finishLoading();
                if (data == RegistrationResult.OS_BLOCKED) {
                    showOsBlockedDialog();
                } else {
                    handleRegistrationResult(data);
                }
            }

            @Override
            public void onError(ServerDataException e) {
                clearPin();
                showError(new EdentifierBlockedError(getActivity(), e));
            }
        };

        FragmentTaskHandler<RegistrationResult> callbackHandler = new FragmentTaskHandler<>(this, callback);
        RegistrationService registrationService = KoinJavaComponent.get(RegistrationService.class);
        // getPassCode reads the passcode carried inside registrationData, and passwordChallenge is
        // the value stored by the last successful token fetch.
        registrationService.completeRegistration(deviceInfo, sessionRequest, pin, registrationData.getPassCode(), passwordChallenge, callbackHandler);
    }

    private void showOsBlockedDialog() {
        // The dialog cannot be cancelled, so the user has to press a button. Request code 400
        // sends the answer to the READ_MORE branch of onButtonClicked.
        new MessageBoxBuilder()
                .setMessage(KoinJavaComponent.get(Translations.class).getString("FORCED_UPDATE_OS_ANDROID_BLOCKED_MESSAGE"))
                .setTitle(R.string.core_dialog_forcedUpdateTitle)
                .setButtons(DialogButtonType.UPDATEAPP_IGNORE)
                .setCancelable(false)
                .setButtons(DialogButtonType.READ_MORE)
                .show(this, 400, this);
    }

    private void handleRegistrationResult(RegistrationResult registrationResult) {
        // REGISTRATION_ONLY_SUCCESS restarts through the login screen. The four FULL_SUCCESS
        // results map to the two update flags. For example, FULL_SUCCESS_OUTDATED_OS calls
        // openUpdateProfile(false, true), which forces the OS update but not the app update. Any
        // other result does nothing.
        switch (registrationResult) {
            case REGISTRATION_ONLY_SUCCESS:
                validateAndSubmit();
                break;

            case FULL_SUCCESS:
                openUpdateProfile(false, false);
                break;

            case FULL_SUCCESS_OUTDATED_OS:
                openUpdateProfile(false, true);
                break;

            case FULL_SUCCESS_OUTDATED_APP:
                openUpdateProfile(true, false);
                break;

            case FULL_SUCCESS_OUTDATED_APP_AND_OS:
                openUpdateProfile(true, true);
                break;

            default:
                break;
        }
    }

    /**
     * Wraps the start intent of RegisterUserEdentifier2Activity, with FLAG_ACTIVITY_CLEAR_TOP,
     * inside RegisterFlowActivity's start intent. If that activity is already in the task, the
     * activities above it are removed.
     */
    private void setupDeviceView() {
        Intent endRegistrationWithEdentifierActivity = getDevice1TextRes();
        endRegistrationWithEdentifierActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(RegisterFlowActivity.getStartIntent(getActivity(), endRegistrationWithEdentifierActivity));
    }

    private Intent getDevice1TextRes() {
        return RegisterUserEdentifier2Activity.getStartIntent(getActivity(), registrationData);
    }

    private void getDevice2TextRes() {
        // Ends the registration flow through its finish intent.
        startActivity(RegisterFlowActivity.getFinishIntent(getActivity()));
    }

    private void openUpdateProfile(boolean forceUpdateApp, boolean forceUpdateOS) {
        startActivity(RegisterUpdateProfileActivity.getStartIntent(getActivity(), null, forceUpdateApp, forceUpdateOS));
    }

    private void validateAndSubmit() {
        // Clears the task and opens the launcher with login arguments that carry
        // LOGOUT_FAILED_LOGIN_IN_REGISTRATION as the logout reason.
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(getActivity(),
                LoginFragment.createArguments(LogoutReason.LOGOUT_FAILED_LOGIN_IN_REGISTRATION)));
    }

    @Override
    public void onCustom(int errorCode) {
        // The answer event is tracked for every code before branching. Codes 430 and 464 retry the
        // request, 542 opens the app store, 572 ends the flow, and every other code restarts the
        // step through setupDeviceView.
        trackEvent(new AnalyticsEvents.Registration.Actions.SignChallengeAnswerEvent());
        switch (errorCode) {
            case 430:
            case 464:
                retryRequest();
                break;

            case 542:
                ExternalIntentHelper.openAppStore(requireContext());
                break;

            case 572:
                getDevice2TextRes();
                break;

            default:
                setupDeviceView();
        }
    }

    @Override
    public void onIgnore(int errorCode) {
        // Ignoring any error closes the hosting activity.
        getActivity().finish();
    }
}
