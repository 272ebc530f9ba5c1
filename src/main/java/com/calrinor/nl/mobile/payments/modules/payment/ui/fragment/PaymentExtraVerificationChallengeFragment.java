/*
 * Runs an extra verification step on an external device during payment signing. sendRequest asks
 * PaymentServiceApi.loadDeviceInfo for a challenge, shows its reference data, and passes the
 * challenge and the selected account's numbers to onPinReceived; the response the user types then
 * goes through sendPin to loadContract. On success, returnVerification wraps the result in a
 * DeviceInfo under the key getVerificationResult reads and starts the success intent from the
 * SigningFlowParams. Declining from the header, confirming the cancel dialog or a failed card
 * update starts the failure intent with RESULT_CANCELED instead. Custom dialog answers start the
 * card-number update, retry the request or finish the activity.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.EdentifierCallType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.VerificationChallengeResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DeviceInfo;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningFlowParams;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.UpdateCardNumberActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.ui.component.EdentifierSupportResponseEditText;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractEdentifierFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import util.manager.AccountStore;
import util.inject.ViewId;
import util.callback7.TaskCallback;
import util.errordialog.ServerErrorDialog;
import util.signing.header.SigningHeaderLayoutProvider;
import org.koin.java.KoinJavaComponent;
import util.paymentservice2.PaymentServiceApi;
import util.handler.FragmentTaskHandler;

/**
 * Get verification of external device
 *
 */
public class PaymentExtraVerificationChallengeFragment extends AbstractEdentifierFragment {

    public static PaymentExtraVerificationChallengeFragment newInstance(Bundle arguments) {
        PaymentExtraVerificationChallengeFragment instance = new PaymentExtraVerificationChallengeFragment();
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Reads the key that returnVerification writes, so the screen started by the success intent
     * can unpack the DeviceInfo.
     */
    public static DeviceInfo getVerificationResult(Intent data) {
        return data.getParcelableExtra("extra_payment_verification_result");
    }

    /**
     * The device type is stored as its ordinal, so the value depends on the declaration order of
     * DeviceType. A null deviceType throws.
     */
    public static Bundle buildArguments(SigningFlowParams params, DeviceType deviceType) {

        Bundle args = new Bundle();

        args.putParcelable("ARG_DATA_KEY", params);

        args.putInt("ARG_ACCESS_TOOL_KEY", deviceType.ordinal());

        return args;
    }

    private SigningFlowParams challengeData;

    @ViewId(value = R.id.signing_header_container)
    private ViewGroup signingHeaderContainer;

    @ViewId(value = R.id.recipient_account_field)
    private TextView recipientAccountField;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findHeaderBar and every exit path use challengeData, so the arguments must carry it.
        challengeData = getArguments().getParcelable("ARG_DATA_KEY");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_extra_verification_challenge_fragment;
    }

    @Override
    protected EdentifierCallType getCallType() {
        return EdentifierCallType.VERIFY;
    }

    @Override
    protected boolean canRequest() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.core_button_send;
    }

    @Override
    protected boolean onFiltersSet() {
        return true;
    }

    @Override
    protected HeaderBarDetailed findHeaderBar(View v) {

        // The header layout is chosen by the params' header type and inflated into the container.
        // Child 0 is then cast, so the container must be empty beforehand and the layout's root
        // must be a HeaderBarDetailed.
        final int headerLayoutId = new SigningHeaderLayoutProvider().getHeaderLayout(challengeData.getHeaderType());

        inflateView(headerLayoutId, signingHeaderContainer, true);

        final HeaderBarDetailed headerBar = (HeaderBarDetailed) signingHeaderContainer.getChildAt(0);

        headerBar.setTitle(getString(R.string.core_label_useEdentifier));

        headerBar.setSuperTitle(challengeData.getTitle());

        headerBar.setPrimaryActionButtonListener(this);

        // Without a required review, the primary button is set to null. With one, its clicks reach
        // onClick through the listener set above.
        if (!challengeData.isReviewRequired()) {
            headerBar.setPrimaryActionButton(null);
        }

        return headerBar;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the header primary button leads to
        // setupDeviceView.
        super.onClick(v);

        if (v.getId() == R.id.header_bar_detailed_primary_button) {
            setupDeviceView();
        }
    }

    @Override
    protected void sendRequest(DeviceType accessTool) {

        FragmentTaskHandler
                resultHandler = new FragmentTaskHandler<VerificationChallengeResult>(this, new TaskCallback<VerificationChallengeResult>() {

            @Override
            public void onResult(VerificationChallengeResult result) {
                // The challenge string goes to onPinReceived together with the selected account's
                // base and sequence numbers. The reference data is grouped by
                // CardNumberFormatter.groupInFours before it is shown in recipientAccountField.
                final String verificationChallengeString = result.verificationChallenge.challenge;

                final String recipientReferenceData = CardNumberFormatter.groupInFours(result.verificationChallenge.referenceData);

                recipientAccountField.setText(recipientReferenceData);

                final UserProfile userData = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();

                onPinReceived(verificationChallengeString, userData.baseNumber, userData.sequenceNumber);
            }

            @Override
            public void onError(ServerDataException e) {
                // On a server error, the base class is told the request failed, and then the error
                // dialog is shown.
                onRequestFailed();

                showError(new ServerErrorDialog(getActivity(), e));
            }
        });

        PaymentServiceApi paymentService = KoinJavaComponent.get(PaymentServiceApi.class);
        paymentService.loadDeviceInfo(accessTool, resultHandler);
    }

    @Override
    protected void sendPin(String pin) {

        FragmentTaskHandler
                resultHandler = new FragmentTaskHandler<SigningKeyValue>(this, new TaskCallback<SigningKeyValue>() {

            @Override
            public void onResult(SigningKeyValue result) {
                // Loading is finished before the result is passed to returnVerification.
                finishLoading();
                returnVerification(result);
            }

            @Override
            public void onError(ServerDataException e) {
                // A rejected response clears the PIN field before the server error is shown.
                clearPin();

                showError(new ServerErrorDialog(getActivity(), e));
            }
        });

        PaymentServiceApi paymentService = KoinJavaComponent.get(PaymentServiceApi.class);

        paymentService.loadContract(pin, resultHandler);
    }

    @Override
    protected void onMessageHidden() {
        // An EdentifierResponseNextAction event is tracked each time the message is hidden.
        trackEvent(new AnalyticsEvents.SigningEvents.SigningActionEvents.EdentifierResponseNextAction());
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton pressedButton, Bundle extras) {
        switch (requestCode) {
            case 101:
                // Request code 101 is the one getDevice1TextRes uses, and YES leaves through the
                // failure intent.
                if (DialogButton.YES.equals(pressedButton)) {
                    isDisplayRequired();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCustom(int positiveTextFlag) {
        // The base class sees the flag first. Flag 554 opens the card-number update screen with
        // request code 503, 464 retries the request, and any other flag finishes the activity.
        super.onCustom(positiveTextFlag);

        switch (positiveTextFlag) {
            case 554:
                startActivityForResult(UpdateCardNumberActivity.getStartIntent(getActivity()), 503);
                break;
            case 464:
                retryRequest();
                break;
            default:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onIgnore(int negativeTextFlag) {
        // A negative answer finishes the hosting activity without starting the failure intent.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // new card number, resend
            case 503:
                // With RESULT_OK the PIN is reset before retrying, so earlier input is not reused.
                // Any other result leaves through the failure intent.
                if (resultCode == Activity.RESULT_OK) {
                    resetPin();
                    retryRequest();
                } else {
                    isDisplayRequired();
                }
                break;
            default:
                break;
        }
    }

    /**
     * requireView throws IllegalStateException when no view exists, so these lookups work only
     * while the fragment's view is created.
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
        return (TextView) requireView().findViewById(R.id.sign_button_next);
    }

    @Override
    public void onCancelled(int inRequestCode) {
    }

    /**
     * When the params give no success intent, nothing happens and the screen stays open. The extra
     * is written into the intent object held by challengeData.
     */
    private void returnVerification(SigningKeyValue verification) {

        DeviceInfo result = new DeviceInfo(verification, getDeviceType());

        Intent finishIntent = challengeData.getSuccessIntent();

        if (finishIntent != null) {
            finishIntent.putExtra("extra_payment_verification_result", result);
            startActivity(finishIntent);
        }
    }

    /**
     * Follows the same pattern with the failure intent, adding RESULT_CANCELED under
     * "extra_result"; a null intent leaves the screen as it is.
     */
    private void isDisplayRequired() {

        Intent finishIntent = challengeData.getFailureIntent();

        if (finishIntent != null) {
            finishIntent.putExtra("extra_result", Activity.RESULT_CANCELED);
            startActivity(finishIntent);
        }
    }

    private void setupDeviceView() {

        // When signing is required, the user is asked to confirm first; otherwise the flow is left
        // at once.
        if (challengeData.isSigningRequired()) getDevice1TextRes();

        else isDisplayRequired();
    }

    private void getDevice1TextRes() {

        // The title and message come from the params' cancel and confirm texts, and request code
        // 101 is matched in onButtonClicked.
        new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO).setTitle(challengeData.getCancelText()).setMessage(challengeData.getConfirmText()).setCancelable(true)
                .show(this, 101, this);
    }

}
