/*
 * Runs the signing challenge step: it builds its header from a SigningFlowHeader, asks
 * DeviceRegistryService for a challenge in sendRequest, and hands that challenge with the selected
 * account's numbers to the base class through onPinReceived. The base class later calls sendPin
 * with the user's response, which goes to updateRegistration; handleSignResult then shows a
 * failure dialog or continues to the next screen. Dialog answers come back by request code through
 * onButtonClicked, onCustom and onIgnore, and a card number update returns through
 * onActivityResult to retry. Analytics are tracked at each stage from the callbacks and actions
 * the header carries.
 */
package util.signing3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.EdentifierCallType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.UpdateCardNumberActivity;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningConfirmationActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningChallenge;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult;
import com.calrinor.nl.mobile.payments.shared.ui.component.EdentifierSupportResponseEditText;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractEdentifierFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import util.signing2.SigningFlowHeader;
import util.signing2.SigningFlowStep;
import util.signing.header.SigningHeaderLayoutProvider;
import util.signinganalytics.SigningAnalyticsTracker;
import util.errordialog.ServerErrorDialog;
import util.network.DeviceRegistryService;
import util.handler.FragmentTaskHandler;
import util.callback7.TaskCallback;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.manager.AccountStore;

public class SigningEdentifierChallengeFragment extends AbstractEdentifierFragment {

    /**
     * Keys shared by createArguments and onCreate; the device type is stored under its own key as
     * an int.
     */
    private static final String ARG_ACTION_KEY = "ARG_ACTION_KEY";
    private static final String ARG_DATA_KEY = "ARG_DATA_KEY";
    private static final String ARG_ACCESS_TOOL_KEY = "ARG_ACCESS_TOOL_KEY";

    /**
     * Flow header from the arguments; it drives the header bar, dialog texts, follow-up intents
     * and analytics, and is used without null checks.
     */
    private SigningFlowHeader data;
    /**
     * Optional step, cancelled only after a null check before the flow leaves through the
     * secondary intent.
     */
    private SigningFlowStep action;
    /**
     * Last challenge received in sendRequest; onActivityResult clears it before a retry, and
     * startRequest passes it to the basket analytics.
     */
    private SigningChallenge result;

    /**
     * Fetched from Koin when the fragment is constructed; it must be declared before
     * analyticsHelper, whose initializer reads it.
     */
    private final Analytics analytics = KoinJavaComponent.get(Analytics.class);
    private final SigningAnalyticsTracker analyticsHelper = new SigningAnalyticsTracker(analytics);

    /**
     * Target container into which findHeaderBar inflates the header layout chosen for the flow's
     * header type.
     */
    @ViewId(R.id.signing_flow_header_container) private ViewGroup headerContainer;

    /**
     * These lookups go through requireView, so they work only while the fragment has a view and
     * throw otherwise.
     */
    @Override
    protected TextView getPinView() {
        return (TextView) requireView().findViewById(R.id.sign_code_field);
    }

    @Override
    protected TextView getDeviceLabelView() {
        return (TextView) requireView().findViewById(R.id.sign_edentifier_text);
    }

    @Override
    protected EdentifierSupportResponseEditText getPinInput() {
        return (EdentifierSupportResponseEditText) requireView().findViewById(R.id.sign_enter_response_field);
    }

    @Override
    protected TextView getTitleView() {
        // The view given to the base class as the title view is the one with the sign_button_next
        // id.
        return (TextView) requireView().findViewById(R.id.sign_button_next);
    }

    public static SigningEdentifierChallengeFragment newInstance(Bundle args) {
        SigningEdentifierChallengeFragment edentifierChallengeFragment = new SigningEdentifierChallengeFragment();
        edentifierChallengeFragment.setArguments(args);
        return edentifierChallengeFragment;
    }

    /**
     * The device type is stored as its ordinal, so a null deviceType throws here.
     */
    public static Bundle createArguments(SigningFlowHeader data, SigningFlowStep target, DeviceType
            deviceType) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_KEY, data);
        args.putParcelable(ARG_ACTION_KEY, target);
        args.putInt(ARG_ACCESS_TOOL_KEY, deviceType.ordinal());
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signing_flow_edentifier_challenge_fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.core_button_send;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        data = args.getParcelable(ARG_DATA_KEY);
        action = args.getParcelable(ARG_ACTION_KEY);
        int accessToolNumber = args.getInt(ARG_ACCESS_TOOL_KEY);
        // The ordinal is turned back into a DeviceType by index into values(), which relies on the
        // same enum order as when the bundle was written.
        setDeviceType2(DeviceType.values()[accessToolNumber]);
    }

    /**
     * Inflates the layout chosen for the header type into headerContainer, sets its texts and
     * listener, and returns it to the base class.
     */
    @Override
    protected HeaderBarDetailed findHeaderBar(View root) {
        int layoutResId = new SigningHeaderLayoutProvider().getHeaderLayout(data.getHeaderType());

        inflateView(layoutResId, headerContainer, true);
        // The header is taken as the container's first child, which is the new header only if the
        // container was empty before inflation.
        HeaderBarDetailed headerBar = (HeaderBarDetailed) headerContainer.getChildAt(0);
        headerBar.setTitle(getString(R.string.core_label_useEdentifier));
        headerBar.setSuperTitle(data.getFooterText());
        headerBar.setPrimaryActionButtonListener(this);
        // The primary button is taken away with null when the header says no authentication is
        // required, so isDisplayRequired is reachable only when it is.
        if (!data.isAuthenticationRequired()) {
            headerBar.setPrimaryActionButton(null);
        }
        return headerBar;
    }

    /**
     * Reports the header's dismissible flag to the base class.
     */
    @Override
    protected boolean onFiltersSet() {
        return data.isDismissible();
    }

    @Override
    protected boolean canRequest() {
        return true;
    }

    @Override
    protected EdentifierCallType getCallType() {
        return EdentifierCallType.SIGN;
    }

    /**
     * The base class handles its own clicks first; only the header's primary button is handled
     * here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_bar_detailed_primary_button:
                isDisplayRequired();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMessageHidden() {
        trackEvent(new AnalyticsEvents.SigningEvents.SigningActionEvents.EdentifierResponseNextAction());
    }

    /**
     * Loads a challenge for the given device type; the handler is tied to this fragment and
     * reports to the callback below.
     */
    @Override
    protected void sendRequest(DeviceType deviceType) {
        FragmentTaskHandler<SigningChallenge> challengeHandler = new FragmentTaskHandler<>(this,
                new TaskCallback<SigningChallenge>() {
                    @Override
                    public void onResult(SigningChallenge result) {
                        // Requires a selected account in AccountStore; its base and sequence
                        // numbers are sent with the challenge to onPinReceived.
                        UserProfile selectedAccount =
                                KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
                        onPinReceived(result.challenge, selectedAccount.baseNumber,
                                selectedAccount.sequenceNumber);
                        // Stored after onPinReceived so startRequest can report this challenge in
                        // the basket analytics.
                        SigningEdentifierChallengeFragment.this.result = result;
                    }

                    @Override
                    public void onError(ServerDataException exception) {
                        // The base class is told the request failed before the server error dialog
                        // appears.
                        onRequestFailed();
                        showError(new ServerErrorDialog(getActivity(), exception));
                    }
                });
        KoinJavaComponent.get(DeviceRegistryService.class).loadDeviceTypes(deviceType, challengeHandler);
    }

    /**
     * Sends the entered response together with the step; a result ends loading and goes to
     * handleSignResult.
     */
    @Override
    protected void sendPin(String pin) {
        FragmentTaskHandler<SigningResult> handler = new FragmentTaskHandler<>(this,
                new TaskCallback<SigningResult>() {
                    @Override
                    public void onResult(SigningResult result) {
                        finishLoading();
                        handleSignResult(result);
                    }

                    @Override
                    public void onError(ServerDataException exception) {
                        // On a server error the entered response is cleared so the user must type
                        // it again.
                        clearPin();
                        showError(new ServerErrorDialog(getActivity(), exception));
                    }
                });
        KoinJavaComponent.get(DeviceRegistryService.class).updateRegistration(pin, action, handler);
    }

    /**
     * The base class sees the request id first; 464 retries, 554 opens the card number update with
     * request code 503, and every other id closes the activity.
     */
    @Override
    public void onCustom(int requestId) {
        super.onCustom(requestId);
        switch (requestId) {
            case 464:
                retryRequest();
                break;
            case 554:
                // the card number has to be updated first
                startActivityForResult(UpdateCardNumberActivity.getStartIntent(getActivity()),
                        503);
                break;
            default:
                getActivity().finish();
        }
    }

    /**
     * Any ignore answer closes the hosting activity, whatever the request id.
     */
    @Override
    public void onIgnore(int requestId) {
        getActivity().finish();
    }

    /**
     * Inside this method the parameter data is the returned Intent and hides the flow header field
     * of the same name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 503) {
            // Only RESULT_OK from the card number update resets the response field, drops the old
            // challenge and retries; any other result closes the activity.
            if (resultCode == Activity.RESULT_OK) {
                resetPin();
                result = null;
                retryRequest();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCancelled(int requestId) {

    }

    /**
     * Any failed item, even one, leads to the failure dialog instead of the success path.
     */
    private void handleSignResult(SigningResult result) {
        if (result.getSignItemFailuresAmount() > 0) {
            showFailureDialog(result);
        } else {
            proceedAfterSign(result);
        }
    }

    /**
     * When every item failed, for example 3 of 3, the header's message is shown; when only some
     * failed, for example 1 of 3, its button text is shown. The dialog cannot be cancelled, and
     * its OK answer under request code 98 leaves through getDevice2TextRes.
     */
    private void showFailureDialog(SigningResult result) {
        String message;
        if (result.getSignItemTotalAmount() == result.getSignItemFailuresAmount()) {
            message = data.getMessage();
        } else {
            message = data.getButtonText();
        }
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.OK)
                .setMessage(message)
                .setTitle(R.string.core_dialog_titleWarning)
                .setCancelable(false)
                .show(this, 98, this);
    }

    /**
     * With a PIN required the YES/NO dialog with request code 101 decides; otherwise the step is
     * cancelled and the flow leaves at once.
     */
    private void isDisplayRequired() {

        if (data.isPinRequired()) {
            setupDeviceView();
        } else {
            getDevice1TextRes();
        }
    }

    private void setupDeviceView() {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setTitle(data.getHelpText())
                .setMessage(data.getErrorText())
                .setCancelable(true)
                .show(this, 101, this);
    }

    /**
     * Cancels the step if there is one, then leaves through the secondary intent.
     */
    private void getDevice1TextRes() {
        if (action != null) {
            action.cancel();
        }
        getDevice2TextRes();
    }

    /**
     * getSecondaryIntent must not return null because it is used unchecked; the result is sent as
     * RESULT_CANCELED in extra_result.
     */
    private void getDevice2TextRes() {
        Intent intent = data.getSecondaryIntent();
        intent.putExtra("extra_result", Activity.RESULT_CANCELED);
        startActivity(intent);
    }

    /**
     * Tracks analytics first, then chooses the next screen from the signing item and whether the
     * result has cosigners.
     */
    private void proceedAfterSign(SigningResult result) {
        startRequest();
        Intent intent;
        SigningItem item = data.getSigningRequest();
        // With no item, or an item not eligible for the cosigner state, the success toast is shown
        // and the primary intent gets RESULT_OK; an eligible item opens the confirmation screen
        // for that item.
        if (item == null || !data.getSigningRequest().isEligible(result.hasCosigners())) {
            validateAndSubmit();
            intent = data.getPrimaryIntent();
            intent.putExtra("extra_result", Activity.RESULT_OK);
        } else {
            intent = SigningConfirmationActivity.getStartIntent(getActivity(), item);
        }
        startActivity(intent);
    }

    /**
     * Shows a centred success toast with the header's title, only when that title is non-null.
     */
    private void validateAndSubmit() {
        String message = data.getTitle();
        if (message != null) {
        	View layout = inflateView(
        			R.layout.toast_success, null);
            TextView txtToast = (TextView) layout.findViewById(R.id.txt_toast);
            txtToast.setText(message);

            Toast toast = new Toast(getActivity());// Context required
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * YES tracks and then cancels and leaves; NO only tracks analytics; request code 98 comes from
     * the failure dialog, and other codes are ignored because there is no default case.
     */
    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle bundle) {
        switch (requestCode) {
            case 101:
                if (DialogButton.YES.equals(button)) {
                    handleConfirmed();
                    getDevice1TextRes();
                } else if (DialogButton.NO.equals(button)) {
                    submitEnteredPin();
                }
                break;
            case 98:
                getDevice2TextRes();
                break;
        }
    }

    /**
     * Without a secondary action a fixed overview state is tracked; an action with a null state
     * tracks nothing.
     */
    @Override
    protected void onDevice1Setup() {
        super.onDevice1Setup();
        if (data.getSecondaryAction() == null) {
            trackState(AnalyticsStateCase.PAYMENT_EDENTIFIER1_SELECTED_OVERVIEW);
        } else if (data.getSecondaryAction().getState() != null) {
            trackState(data.getSecondaryAction().getState(), data.getSecondaryAction().getExtras());
        }
    }

    /**
     * Same rule as onDevice1Setup for the tertiary action, and the view events are tracked in
     * every case.
     */
    @Override
    protected void onDevice2Setup() {
        super.onDevice2Setup();
        if (data.getTertiaryAction() == null) {
            trackState(AnalyticsStateCase.PAYMENT_EDENTIFIER2_SELECTED_OVERVIEW);
        } else if (data.getTertiaryAction().getState() != null) {
            trackState(data.getTertiaryAction().getState(), data.getTertiaryAction().getExtras());
        }
        analyticsHelper.trackViewEvents(data);
    }

    /**
     * Reports the tertiary callback's action only when it and its action case exist, then reports
     * the basket with the current challenge and device type.
     */
    private void startRequest() {
        if (data.getTertiaryCallback() != null && data.getTertiaryCallback().getActionCase() != null) {
            trackAction(data.getTertiaryCallback().getActionCase(), data.getTertiaryCallback().getExtras());
        }
        analyticsHelper.trackSigningBasket(data, result, getDeviceType());
    }

    /**
     * Runs on the NO answer and only tracks analytics; the flow stays on this screen.
     */
    private void submitEnteredPin() {
        if (data.getSecondaryCallback() != null && data.getSecondaryCallback().getActionCase() != null) {
            trackAction(data.getSecondaryCallback().getActionCase(), data.getSecondaryCallback().getExtras());
        }
        analyticsHelper.trackPrimaryActions(data);
    }

    /**
     * Runs on the YES answer before the step is cancelled and the flow leaves.
     */
    private void handleConfirmed() {
        if (data.getPrimaryCallback() != null && data.getPrimaryCallback().getActionCase() != null) {
            trackAction(data.getPrimaryCallback().getActionCase(), data.getPrimaryCallback().getExtras());
        }
        analyticsHelper.trackSecondaryActions(data);
    }
}
