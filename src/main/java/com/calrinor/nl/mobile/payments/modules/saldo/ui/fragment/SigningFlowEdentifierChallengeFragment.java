/*
 * Runs the edentifier signing step: it reads the flow state, flow action, profile, session flags,
 * device id and device type from its arguments, asks SigningService (looked up through Koin) for a
 * scenario challenge, and shows that challenge so the user can type it into the device. The
 * response the user enters goes back, together with the stored challenge, to
 * completeAuthorization. On success it tracks the flow's action case and opens the flow's primary
 * intent. Error actions either retry or open a card-number update screen, and waitingForCard
 * blocks new requests until that screen returns. The header's primary button opens the secondary
 * intent, after a yes/no dialog when the state is read-only.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.EdentifierCallType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.UpdateCardNumberActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.ChangeCardNumberFragment;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.DeviceErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Signable;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.ui.component.EdentifierSupportResponseEditText;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractEdentifierFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import util.callback7.TaskCallback;
import util.signing.header.SigningHeaderLayoutProvider;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.signing.SigningService;
import util.handler.FragmentTaskHandler;

public class SigningFlowEdentifierChallengeFragment extends AbstractEdentifierFragment
{

    /**
     * Bundle keys that createArguments writes and onCreate reads back, so a key changed in one
     * place must change in the other.
     */
    private static final String ARG_DATA_KEY = "ARG_DATA_KEY";
    private static final String ARG_FLOW_ACTION_KEY = "ARG_FLOW_ACTION_KEY";
    private static final String ARG_PROFILE_KEY = "ARG_PROFILE_KEY";
    private static final String ARG_USER_TOKEN_KEY = "ARG_USER_TOKEN_KEY";
    private static final String ARG_DEVICE_ID_KEY = "ARG_DEVICE_ID_KEY";
    private static final String ARG_ACCESS_TOOL_KEY = "ARG_ACCESS_TOOL_KEY";
    /**
     * Saved-state key for waitingForCard, written in onSaveInstanceState and read in restoreState.
     */
    private static final String SAVED_IS_WAITING_FORCARD = "SAVED_IS_WAITING_FORCARD";
    private static final String EXTRA_RESULT_KEY = "extra_result";

    /**
     * Action codes matched in onCustom; any other code passed to onCustom finishes the host
     * activity.
     */
    private static final int RESPONSE_ACTION_RETRY = 464;
    private static final int RESPONSE_ACTION_FETCH_NEW_CARD_NUMBER = 554;
    /**
     * Request code for UpdateCardNumberActivity, matched in onActivityResult.
     */
    private static final int REQUEST_UPDATE_CARD = 503;
    /**
     * Request code of the yes/no confirmation dialog, matched in onButtonClicked.
     */
    private static final int DIALOG_CODE_PAYMENT_CONFIRM = 101;

    /**
     * findHeaderBar inflates the header into this container and then reads child 0, so the
     * container must be empty before that inflation.
     */
    @ViewId(R.id.signing_flow_header_container)
    private ViewGroup headerContainer;

    private SigningFlowState data;
    private UserProfile profile;
    private SessionFlags userToken;
    private String deviceId;
    private Signable flowAction;
    /**
     * Challenge result kept from the last successful fetchScenario; sendPin hands it unchanged to
     * completeAuthorization, and it stays null until a request succeeds.
     */
    private UserTokenScenarioResult2.ScenarioChallenge signingResponse;

    /**
     * True while the card-number update screen is open; canRequest returns false during that time.
     */
    private boolean waitingForCard = false;


    public static SigningFlowEdentifierChallengeFragment newInstance(final Bundle args)
    {
        final SigningFlowEdentifierChallengeFragment fragment = new SigningFlowEdentifierChallengeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * accessTool is stored as its ordinal and onCreate turns it back into a DeviceType with
     * values()[index], so accessTool must not be null and the enum order must match on both sides.
     */
    public static Bundle createArguments(final SigningFlowState data, Signable flowAction, final UserProfile profile, final SessionFlags userToken, final String deviceId, DeviceType accessTool)
    {
        final Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_DATA_KEY, data);
        arguments.putParcelable(ARG_FLOW_ACTION_KEY, flowAction);
        arguments.putParcelable(ARG_PROFILE_KEY, profile);
        arguments.putParcelable(ARG_USER_TOKEN_KEY, userToken);
        arguments.putString(ARG_DEVICE_ID_KEY, deviceId);
        arguments.putInt(ARG_ACCESS_TOOL_KEY, accessTool.ordinal());
        return arguments;
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.signing_flow_edentifier_challenge_fragment;
    }


    @Override
    protected int getTitleResId()
    {
        return R.string.core_button_send;
    }


    @Override
    protected TextView getPinView()
    {
        // These getters look the view up through requireView on each call, so they can only be
        // used while the fragment's view exists, otherwise requireView throws
        // IllegalStateException.
        return (TextView) requireView().findViewById(R.id.sign_code_field);
    }


    @Override
    protected TextView getDeviceLabelView()
    {
        return (TextView) requireView().findViewById(R.id.sign_edentifier_text);
    }


    @Override
    protected EdentifierSupportResponseEditText getPinInput()
    {
        return (EdentifierSupportResponseEditText) requireView().findViewById(R.id.sign_enter_response_field);
    }


    @Override
    protected TextView getTitleView()
    {
        return (TextView) requireView().findViewById(R.id.sign_button_next);
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        data = arguments.getParcelable(ARG_DATA_KEY);
        flowAction = (Signable) arguments.getParcelable(ARG_FLOW_ACTION_KEY);
        profile = arguments.getParcelable(ARG_PROFILE_KEY);
        userToken = arguments.getParcelable(ARG_USER_TOKEN_KEY);
        deviceId = arguments.getString(ARG_DEVICE_ID_KEY);
        int accessToolKey = arguments.getInt(ARG_ACCESS_TOOL_KEY);
        // The stored ordinal indexes DeviceType.values() to restore the type passed to
        // createArguments.
        setDeviceType2(DeviceType.values()[accessToolKey]);
    }


    @Override
    protected HeaderBarDetailed findHeaderBar(final View view)
    {
        // The header layout is picked from the flow's header type and attached to headerContainer,
        // which makes the new header bar child 0.
        inflateView(new SigningHeaderLayoutProvider().getHeaderLayout(data.getHeaderType()), headerContainer, true);
        final HeaderBarDetailed headerBar = (HeaderBarDetailed) headerContainer.getChildAt(0);
        headerBar.setTitle(getString(R.string.core_label_useEdentifier));
        headerBar.setSuperTitle(data.getFooterText());
        headerBar.setPrimaryActionButtonListener(this);
        // When the flow needs no confirmation, the primary button is cleared with null, so the
        // header case in onClick has nothing to fire it.
        if (!data.isConfirmationRequired())
        {
            headerBar.setPrimaryActionButton(null);
        }
        return headerBar;
    }


    @Override
    protected EdentifierCallType getCallType()
    {
        return EdentifierCallType.SIGN;
    }


    @Override
    protected boolean canRequest()
    {
        // Blocks a new challenge request while the user is updating the card number.
        return !waitingForCard;
    }


    @Override
    protected void onMessageHidden()
    {
        trackEvent(new AnalyticsEvents.SigningEvents.SigningActionEvents.EdentifierResponseNextAction());
    }


    @Override
    protected void sendRequest(final DeviceType deviceType)
    {
        // The TaskCallback is wrapped in a FragmentTaskHandler bound to this fragment.
        final FragmentTaskHandler callback = new FragmentTaskHandler<>(this, new TaskCallback<UserTokenScenarioResult2.ScenarioChallenge>()
        {
            @Override
            public void onResult(UserTokenScenarioResult2.ScenarioChallenge result)
            {
                // Passes the challenge text plus the profile's base and sequence numbers to the
                // display, then keeps the whole result for sendPin.
                onPinReceived(result.getSigningChallenge().getChallenge(), profile.baseNumber, profile.sequenceNumber);
                signingResponse = result;
            }


            @Override
            public void onError(ServerDataException exception)
            {
                // The failure is reported with the deviceType this request was made for, which is
                // not necessarily the current getDeviceType().
                onRequestFailed();
                showError(new DeviceErrorData(getActivity(), exception, deviceType));
            }
        });

        KoinJavaComponent.get(SigningService.class).fetchScenario(profile, userToken, deviceType, deviceId, callback);
    }


    @Override
    protected void sendPin(String pin)
    {
        final FragmentTaskHandler callback = new FragmentTaskHandler<>(this, new TaskCallback<Void>()
        {
            @Override
            public void onResult(Void result)
            {
                // Success stops the loading state and then calls isDisplayRequired, which tracks
                // the action case and opens the primary intent.
                finishLoading();
                SigningFlowEdentifierChallengeFragment.this.isDisplayRequired();
            }


            @Override
            public void onError(ServerDataException exception)
            {
                // The entered response is cleared on failure, but signingResponse is kept, so the
                // user can type again against the same challenge.
                clearPin();
                showError(new DeviceErrorData(getActivity(), exception, getDeviceType()));
            }
        });
        KoinJavaComponent.get(SigningService.class).completeAuthorization(profile, userToken, deviceId, signingResponse, pin, flowAction, callback);
    }


    @Override
    public void onCustom(int errorActionCode)
    {
        super.onCustom(errorActionCode);
        switch (errorActionCode)
        {
            case RESPONSE_ACTION_RETRY:
                retryRequest();
                break;
            case RESPONSE_ACTION_FETCH_NEW_CARD_NUMBER:
                // waitingForCard is set here so that canRequest refuses requests until
                // onActivityResult handles REQUEST_UPDATE_CARD.
                startActivityForResult(UpdateCardNumberActivity.getStartIntent(getActivity()), REQUEST_UPDATE_CARD);
                waitingForCard = true;
                break;
            default:
                // Any code other than the two handled above finishes the activity.
                getActivity().finish();
                break;
        }
    }


    /**
     * Cancelling a dialog leaves the screen as it is; onIgnore finishes the activity instead.
     */
    @Override
    public void onCancelled(final int requestCode)
    {
    }


    @Override
    public void onIgnore(final int requestCode)
    {
        getActivity().finish();
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REQUEST_UPDATE_CARD:
                if (resultCode == Activity.RESULT_OK)
                {
                    // The profile from the update screen replaces the one from the arguments, so
                    // the retried request uses its base and sequence numbers.
                    this.profile = ChangeCardNumberFragment.getNewProfile(data.getExtras());
                    waitingForCard = false;
                    // The pin is reset before the retry so that the next challenge starts with an
                    // empty input.
                    resetPin();
                    retryRequest();
                } else
                {
                    // Any result other than RESULT_OK, including a cancel, finishes the activity.
                    getActivity().finish();
                }
                break;
        }
    }


    private void isDisplayRequired()
    {
        // The action case is tracked only when it is set, but the primary intent is always
        // started.
        if (data.getActionCase() != null)
        {
            trackAction(data.getActionCase());
        }
        startActivity(data.getPrimaryIntent());
    }


    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.header_bar_detailed_primary_button:
                setupDeviceView();
                break;
        }
    }


    private void setupDeviceView()
    {
        // A read-only state asks for confirmation first, and the dialog's YES leads to
        // getDevice2TextRes; otherwise the secondary intent opens at once.
        if (data.isReadOnly())
        {
            getDevice1TextRes();
        } else
        {
            getDevice2TextRes();
        }
    }


    private void getDevice1TextRes()
    {
        final MessageBoxBuilder builder = new MessageBoxBuilder();
        // The answer comes back to onButtonClicked with DIALOG_CODE_PAYMENT_CONFIRM.
        builder.setButtons(DialogButtonType.YES_NO).setTitle(data.getTitle()).setMessage(data.getSubtitle()).setCancelable(true).show(this, DIALOG_CODE_PAYMENT_CONFIRM, this);
    }


    private void getDevice2TextRes()
    {
        validateAndSubmit();
    }


    private void validateAndSubmit()
    {
        final Intent intent = data.getSecondaryIntent();
        // The secondary intent is started with extra_result set to RESULT_CANCELED.
        intent.putExtra(EXTRA_RESULT_KEY, Activity.RESULT_CANCELED);
        startActivity(intent);
    }


    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data)
    {
        switch (requestCode)
        {
            case DIALOG_CODE_PAYMENT_CONFIRM:
                // Only YES goes on; NO or any other button leaves the screen unchanged.
                if (DialogButton.YES.equals(button))
                {
                    getDevice2TextRes();
                }
                break;
        }
    }


    @Override
    protected void onDevice1Setup()
    {
        super.onDevice1Setup();
        // Tracks the flow's success state when it has one, and the default EDENTIFIER1 overview
        // state otherwise.
        if (data.getSuccessState() == null)
        {
            trackState(AnalyticsStateCase.PAYMENT_EDENTIFIER1_SELECTED_OVERVIEW);
        } else
        {
            trackState(data.getSuccessState());
        }
    }


    @Override
    protected void onDevice2Setup()
    {
        super.onDevice2Setup();
        // Tracks the flow's cancel state when it has one, and the default EDENTIFIER2 overview
        // state otherwise.
        if (data.getCancelState() == null)
        {
            trackState(AnalyticsStateCase.PAYMENT_EDENTIFIER2_SELECTED_OVERVIEW);
        } else
        {
            trackState(data.getCancelState());
        }
    }


    @Override
    protected boolean onFiltersSet()
    {
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only waitingForCard is saved here; the other fields are read again from the arguments in
        // onCreate.
        outState.putBoolean(SAVED_IS_WAITING_FORCARD, waitingForCard);
    }


    @Override
    protected void restoreState(Bundle savedInstanceState)
    {
        super.restoreState(savedInstanceState);
        // Falls back to false when the key is missing from the saved bundle.
        waitingForCard = savedInstanceState.getBoolean(SAVED_IS_WAITING_FORCARD, false);
    }
}
