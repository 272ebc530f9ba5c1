/*
 * Runs the registration step in which a logon challenge is fetched and shown for the user's
 * device, and the typed response is then confirmed. A request first goes through
 * SilentAppCompatViewModel. A Rejected state shows a blocking app-compat dialog. Any other state
 * fetches the challenge from RegistrationService and keeps it in loginChallenge. The entered pin
 * is confirmed against that stored challenge. After that, the bound-device status of the selected
 * account decides between the create-password screen and a max-devices flow, whose result returns
 * through onActivityResult. Error-dialog codes and the header's quit dialog can retry, open the
 * app store or end the flow.
 */
package util.dailylimit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.EdentifierCallType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.appcompat.analytics.AppCompatEventPage;
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterCreatePasswordActivity;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterFlowActivity;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterMaxDevicesActivity;
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DeviceBindingMaxDevicesFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallengeResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDevicesStatus;
import com.calrinor.nl.mobile.payments.shared.ui.component.EdentifierSupportResponseEditText;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractEdentifierFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import util.manager.AccountStore;
import util.appcompat2.AppCompatFragment;
import util.appcompat2.AppCompatNavigationViewModel;
import util.appcompat2.SilentAppCompatViewModel;
import util.appcompat.state.AppCompatNavigation;
import util.appcompat.state.AppCompatOutcome;
import util.inject.ViewId;
import util.network.BoundDeviceService;
import org.koin.java.KoinJavaComponent;
import util.error.dialog.EdentifierBlockedError;
import util.error.RetryErrorDialog;
import kotlin.jvm.JvmClassMappingKt;
import util.registration.RegistrationService;
import util.store.ExternalIntentHelper;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.parcel.ContextUtils;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

/**
 * The fragment holds registrationData from its arguments for the whole step, and loginChallenge
 * from the latest successful fetch. sendPin sends whatever that fetch stored, which is null before
 * the first success.
 */
public class EdentifierLogonChallengeFragment extends AbstractEdentifierFragment {

    @ViewId(R.id.signing_flow_header_container)
    private ViewGroup headerContainer;

    /**
     * This is the same view id that getPinInput looks up. handleChallengeState makes it
     * non-focusable when the app-compat state is rejected.
     */
    @ViewId(R.id.sign_enter_response_field)
    private EdentifierSupportResponseEditText responseField;

    private RegistrationValue registrationData;

    private SilentAppCompatViewModel viewModel;

    /**
     * This is set only in the success callback of getDevice2TextRes and read only by sendPin.
     */
    private LoginChallengeResult loginChallenge;

    public static EdentifierLogonChallengeFragment newInstance(Bundle args) {
        EdentifierLogonChallengeFragment fragment = new EdentifierLogonChallengeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the registration value under the same key that onCreate reads back. Pass the returned
     * bundle to newInstance.
     */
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
        // requireView throws when no view exists, so these lookups work only while the fragment's
        // view is alive.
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
        // The next button doubles as the title view. Its text comes from getTitleResId.
        return requireView().findViewById(R.id.sign_button_next);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws when no arguments were set, and requireNonNull throws when the
        // key is missing. The fragment therefore cannot start without a bundle from
        // createArguments.
        Parcelable parcelable = requireArguments().getParcelable("ARG_DATA_KEY");
        Objects.requireNonNull(parcelable);
        registrationData = (RegistrationValue) parcelable;
        // Only EDENTIFIER1 is kept as it is. Every other device type, including null, is treated
        // as EDENTIFIER2.
        if (registrationData.getDeviceType() == DeviceType.EDENTIFIER1) {
            setDeviceType2(DeviceType.EDENTIFIER1);
        } else {
            setDeviceType2(DeviceType.EDENTIFIER2);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // sendRequest dereferences viewModel, so the view models are obtained and observed here,
        // ahead of super.onViewCreated.
        isDisplayRequired();

        super.onViewCreated(view, savedInstanceState);
    }

    private void isDisplayRequired() {
        // Both observers use the view lifecycle owner. They are therefore removed when the view is
        // destroyed and registered again the next time onViewCreated runs.
        viewModel = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(SilentAppCompatViewModel.class), null, null);
        viewModel.getState().observe(getViewLifecycleOwner(), state -> handleChallengeState(state));

        AppCompatNavigationViewModel viewModel2 = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(AppCompatNavigationViewModel.class), null, null);
        viewModel2.getNavigation().observe(getViewLifecycleOwner(), navigation -> handleNavigation(navigation));
    }

    /**
     * Each state published after triggerAppCompatState lands here. Rejected blocks input and shows
     * the app-compat dialog, and every other state goes on to fetch the logon challenge.
     */
    private void handleChallengeState(AppCompatOutcome state) {
        if (state instanceof AppCompatOutcome.Rejected) {
            AppCompatOutcome.Rejected rejected = (AppCompatOutcome.Rejected) state;

            // The response field is locked, the request is marked failed and loading is hidden
            // before the dialog appears, so the screen behind it is idle.
            responseField.setFocusable(false);
            onRequestFailed();
            hideLoading();

            AppCompatFragment.show(getParentFragmentManager(), rejected.getState(), AppCompatEventPage.EDENTIFIER_REGISTRATION);
        } else {
            getDevice2TextRes();
        }
    }

    private void handleNavigation(AppCompatNavigation navigation) {
        // Every navigation event except InfoPageTarget first starts the flow's finish intent.
        if (!(navigation.getTarget() instanceof AppCompatNavigation.AppCompatTarget.InfoPageTarget)) {
            startActivity(RegisterFlowActivity.getFinishIntent(getActivity()));
        }

        // After the finish intent, Proceed and Cancel both dismiss the app-compat dialog first.
        // Proceed then opens the app store, and Cancel opens the system settings screen. A target
        // of any other type gets only the finish intent.
        AppCompatNavigation.AppCompatTarget target = navigation.getTarget();
        if (target instanceof AppCompatNavigation.AppCompatTarget.Proceed) {
            setupDeviceView();
            ExternalIntentHelper.openAppStore(requireContext());

        } else if (target instanceof AppCompatNavigation.AppCompatTarget.Cancel) {
            setupDeviceView();
            startActivity(new Intent("android.settings.SETTINGS"));

        } else if (target instanceof AppCompatNavigation.AppCompatTarget.InfoPageTarget) {
            AppCompatNavigation.AppCompatTarget.InfoPageTarget infoPageTarget = (AppCompatNavigation.AppCompatTarget.InfoPageTarget) target;
            // The tcm id carried by the target selects the web content to show. This is the one
            // target that leaves the registration flow running.
            startActivity(RelevantWebContentActivity.createIntent(requireContext(), infoPageTarget.getTcmId()));
        }
    }

    /**
     * Looks up the app-compat dialog in the parent fragment manager and dismisses it. When none is
     * showing, nothing happens.
     */
    private void setupDeviceView() {
        AppCompatFragment existing = AppCompatFragment.find(getParentFragmentManager());
        if (existing != null) {
            existing.dismiss();
        }
    }

    @Override
    protected HeaderBarDetailed findHeaderBar(View view) {
        // The header layout is attached to headerContainer, and child 0 is taken as the header.
        // This holds only while the container is empty before inflating.
        inflateView(R.layout.register_respond_edentifier_header, headerContainer, true);
        HeaderBarDetailed result = (HeaderBarDetailed) headerContainer.getChildAt(0);
        result.setTitle(getString(R.string.core_label_useEdentifier));
        // Fills the step format with 3 of 7.
        result.setSuperTitle(getString(R.string.register_title_step_format_android, "3", "7"));
        // The header's primary button calls onClick in this fragment, which asks before leaving.
        result.setPrimaryActionButtonListener(this);
        return result;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick handles every view first. Only the header's primary button additionally
        // opens the quit dialog.
        if (view.getId() == R.id.header_bar_detailed_primary_button) {
            ContextUtils.hideKeyboard(view);

            getDevice1TextRes();
        }
    }

    private void getDevice1TextRes() {
        // Request code 0 ties this dialog to the check in onButtonClicked.
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(getString(R.string.register_dialog_verifyRegisterQuitText))
                .setCancelable(true)
                .setTitle(getString(R.string.register_dialog_verifyQuitTitle))
                .show(this, 0, this);
    }

    @Override
    public void onButtonClicked(int requestCode, @NotNull DialogButton button, @Nullable Bundle data) {
        // Only a YES answer to the quit dialog ends the flow. Any other answer leaves the step as
        // it is.
        if (requestCode == 0 && button.equals(DialogButton.YES)) {
            startActivity(RegisterFlowActivity.getFinishIntent(getActivity()));
        }
    }

    @Override
    protected EdentifierCallType getCallType() {
        return EdentifierCallType.LOGON;
    }

    @Override
    protected void onMessageHidden() {
        trackEvent(new AnalyticsEvents.Registration.Actions.LogonChallengeTapEvent());
    }

    @Override
    protected void onResumed() {
        trackEvent(new AnalyticsEvents.Registration.Pages.LogonChallengeViewEvent());
    }

    @Override
    protected int getTitleResId() {
        return R.string.core_button_next;
    }

    @Override
    protected void sendRequest(DeviceType deviceTypeToSend) {
        // This only asks the view model for a fresh state. The challenge itself is fetched later,
        // from handleChallengeState, when that state is not Rejected.
        viewModel.triggerAppCompatState();
    }

    @Override
    protected boolean canRequest() {
        return true;
    }

    @Override
    public void onCancelled(int requestCode) { }

    @Override
    protected void sendPin(String pin) {
        // On success, loading ends and the bound-device check starts. On failure, the typed pin is
        // cleared and the blocked-error dialog is shown.
        TaskCallback<Void> callback = new TaskCallback<Void>() {
            @Override
            public void onResult(Void data) {
                finishLoading();
                validateAndSubmit();
            }

            @Override
            public void onError(ServerDataException e) {
                clearPin();
                showError(new EdentifierBlockedError(getActivity(), e));
            }
        };

        FragmentTaskHandler<Void> callbackHandler = new FragmentTaskHandler<>(this, callback);

        RegistrationService registrationService = KoinJavaComponent.get(RegistrationService.class);
        // The pin is confirmed against loginChallenge as stored by the last successful fetch.
        registrationService.confirmRegistration(registrationData, loginChallenge, pin, callbackHandler);
    }

    @Override
    protected boolean onFiltersSet() {
        return true;
    }

    private void getDevice2TextRes() {
        // On success, the result is stored for sendPin, and its challenge string is shown through
        // onPinReceived together with the account and card numbers. On error, the request is
        // marked failed and the blocked-error dialog is shown.
        TaskCallback<LoginChallengeResult> deviceTokenCallback = new TaskCallback<LoginChallengeResult>() {
            @Override
            public void onResult(LoginChallengeResult data) {
                loginChallenge = data;
                onPinReceived(data.getLoginChallenge().getChallenge(), registrationData.getAccountNumber(), registrationData.getCardNumber());
            }

            @Override
            public void onError(ServerDataException e) {
                onRequestFailed();
                showError(new EdentifierBlockedError(getActivity(), e));
            }
        };

        FragmentTaskHandler<LoginChallengeResult> callbackHandler = new FragmentTaskHandler<>(this, deviceTokenCallback);
        RegistrationService registrationService = KoinJavaComponent.get(RegistrationService.class);
        registrationService.fetchInstructionAsync(registrationData, callbackHandler);
    }

    private void validateAndSubmit() {
        submitEnteredPin();
    }

    /**
     * Passes registrationData under the argument key that RegisterCreatePasswordFragment reads in
     * onViewCreated.
     */
    private void startRequest() {
        startActivity(RegisterCreatePasswordActivity.getStartIntent(getActivity(), RegisterCreatePasswordFragment.createArguments(registrationData)));
    }

    private void submitEnteredPin() {
        // NEVER_BOUND and HAS_BOUND go straight to password creation. EXCEED_DEVICES_LIMIT starts
        // the max-devices flow under request code 100, which onActivityResult checks. Any other
        // status only hides loading.
        TaskCallback<BoundDevicesStatus> callback = new TaskCallback<BoundDevicesStatus>() {
            @Override
            public void onResult(BoundDevicesStatus data) {
                hideLoading();
                switch (data) {
                    case NEVER_BOUND:
                    case HAS_BOUND:
                        startRequest();
                        break;

                    case EXCEED_DEVICES_LIMIT:
                        // The inner finish intent is passed into the max-devices screen, and that
                        // screen's intent is wrapped in DeviceBindingMaxDevicesFlowActivity's
                        // start intent, so one flow activity hosts both.
                        Intent innerIntent = DeviceBindingMaxDevicesFlowActivity.getFinishIntent(getActivity());
                        UserProfile profile = resolveDevice();
                        Intent maxDevicesIntent = RegisterMaxDevicesActivity.getStartIntent(getActivity(), null, innerIntent, profile, true, R.string.profile_settings_content_deleteDeviceWarningRegister_v2);
                        Intent intent = DeviceBindingMaxDevicesFlowActivity.getStartIntent(getActivity(), maxDevicesIntent);
                        startActivityForResult(intent, 100);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onError(ServerDataException e) {
                // A failure here shows the retry dialog, not the blocked-error dialog used by the
                // challenge calls.
                showError(new RetryErrorDialog(getActivity(), e));
            }
        };

        FragmentTaskHandler<BoundDevicesStatus> handler = new FragmentTaskHandler<>(this, callback);
        // The status is fetched for the account currently selected in AccountStore.
        UserProfile userProfile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
        BoundDeviceService boundDeviceService = KoinJavaComponent.get(BoundDeviceService.class);
        boundDeviceService.fetchDeviceStatus(userProfile, handler);
    }

    /**
     * Builds a candidate profile from the registration's account and card numbers. When
     * AccountStore finds a match, the stored account is returned; otherwise the unsaved candidate
     * is returned, so the result is never null.
     */
    private UserProfile resolveDevice() {
        UserProfile bulkbookingCandidate = new UserProfile();
        bulkbookingCandidate.baseNumber = registrationData.getAccountNumber();
        bulkbookingCandidate.sequenceNumber = registrationData.getCardNumber();
        AccountStore accountStore = KoinJavaComponent.get(AccountStore.class);
        UserProfile loadedProfile = accountStore.findAccount(bulkbookingCandidate);
        if (loadedProfile != null) {
            return loadedProfile;
        }

        return bulkbookingCandidate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the max devices flow started in submitEnteredPin
        if (requestCode == 100) {
            // RESULT_OK continues to password creation. RESULT_CANCELED resets the pin and retries
            // the challenge request. Any other result code does nothing.
            if (resultCode == Activity.RESULT_OK) {
                startRequest();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                resetPin();
                retryRequest();
            }
        }
    }

    @Override
    public void onCustom(int errorCode) {
        // The answer event is tracked for every code before branching. Codes 420, 421 and 464
        // retry the request, 542 opens the app store, and every other code closes the hosting
        // activity.
        trackEvent(new AnalyticsEvents.Registration.Actions.LogonChallengeAnswerEvent());
        switch (errorCode) {
            case 420:
            case 421:
            case 464:
                retryRequest();
                break;

            case 542:
                ExternalIntentHelper.openAppStore(requireContext());
                break;

            default:
                requireActivity().finish();
        }
    }

    @Override
    public void onIgnore(int errorCode) {
        // Ignoring any error closes the hosting activity.
        requireActivity().finish();
    }
}
