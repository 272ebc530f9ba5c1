/*
 * Shows a passcode or biometric screen for signing a flow action. Its data comes from an arguments
 * bundle built by createArguments and unpacked into fields in onCreate. onViewCreated may open the
 * biometric prompt, inflates a header chosen by the signing data's header type, and wires the
 * header's primary button and language switch. loadContent calls
 * SigningService.authorizeWithSigning. Its callback resets the passcode input, then either starts
 * the primary intent and tracks success, or shows the error and tracks the failure. Cancelling
 * goes through a YES/NO dialog or straight to the secondary or tertiary intent held in
 * SigningFlowState.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningNoAction;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningYesAction;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SigningEvents.SigningActionEvents.SuccessfulSigningAction;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SigningEvents.SigningActionEvents.WrongIdentificationCodeAction;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SigningEvents.SigningViewEvents.SigningScreenView;
import com.calrinor.nl.mobile.payments.shared.error.data.DeviceErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Signable;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.PasscodeBaseFragment;
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper;
import com.eldevex.framework.error.exception.ServerDataException;
import util.inject.ViewId;
import util.callback7.TaskCallback;
import util.devicetype.DeviceTypeMapper;
import util.signing.header.SigningHeaderLayoutProvider;
import org.koin.java.KoinJavaComponent;
import util.signing.SigningService;
import util.handler.FragmentTaskHandler;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * This fragment shows the instructions for digital signing
 * and the keyboard to input the digital signing.
 */

public class SigningSoftTokenFragment extends PasscodeBaseFragment implements View.OnClickListener, DualLanguageSwitch.LanguageListener, ButtonDialogFragment.DialogCallback
{

    /**
     * The ID used to identify a result from a confirmation dialog for canceling Identification.
     */
    private static final int CANCEL_DIALOG_REQUEST_CODE = 101;

    /**
     * The arguments for this Fragment.
     */
    private static final String ARG_DATA_KEY = "ARG_DATA_KEY";

    /**
     * The arguments for this Fragment.
     */
    private static final String ARG_FLOW_ACTION_KEY = "ARG_FLOW_ACTION_KEY";

    /**
     * The arguments for this Fragment.
     */
    private static final String ARG_PROFILE_KEY = "ARG_PROFILE_KEY";

    /**
     * The arguments for this Fragment.
     */
    private static final String ARG_USER_TOKEN_KEY = "ARG_USER_TOKEN_KEY";

    /**
     * The arguments for this Fragment.
     */
    private static final String ARG_DEVICE_ID_KEY = "ARG_DEVICE_ID_KEY";

    /**
     * Container for the header.
     */
    @ViewId(value = R.id.signing_header_container)
    private ViewGroup headerContainer;

    /**
     * Label for the local instructions text.
     */
    @ViewId(value = R.id.signing_instructions)
    private TextView instructionsText;

    /**
     * Set in onViewCreated from the first child of headerContainer; it is null before that.
     */
    private HeaderBarDetailed headerBar;

    /**
     * The signing data to display.
     */
    private SigningFlowState data;

    /**
     * The flow action passed to the signing service.
     */
    private Signable flowAction;

    /**
     * The profile used for signing.
     */
    private UserProfile profile;

    /**
     * The user token used for signing.
     */
    private SessionFlags userToken;

    /**
     * The device id used for signing.
     */
    private String deviceId;

    /**
     * Primary button of the header. It is null until onViewCreated runs, which is why
     * setInputEnabled checks for null.
     */
    private View primaryButton;

    /**
     * Standard instance method.
     *
     * @param arguments The bundle containing the arguments for this fragment.
     * @return fragment
     */
    public static androidx.fragment.app.Fragment newInstance(Bundle arguments)
    {
        // The bundle is expected to come from createArguments, because onCreate reads its fields
        // by those keys.
        androidx.fragment.app.Fragment fragment = new SigningSoftTokenFragment();

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Returns the arguments need to create a new instance of this Fragment.
     *
     * @param data        the signing data
     * @param signable    the flow action
     * @param deviceTypes the device types
     * @param profile     the profile
     * @param userToken   the user token
     * @param deviceId    the device id
     * @return the arguments.
     */
    public static Bundle createArguments(SigningFlowState data, Signable signable, EnumSet<DeviceType> deviceTypes, UserProfile profile, SessionFlags userToken, String deviceId)
    {
        // Device types are stored through the inherited putDeviceTypes helper instead of one of
        // this class's keys, so they are read back wherever that helper's counterpart is used.
        Bundle args = new Bundle();

        args.putParcelable(ARG_DATA_KEY, data);
        args.putParcelable(ARG_FLOW_ACTION_KEY, signable);
        args.putParcelable(ARG_PROFILE_KEY, profile);
        args.putParcelable(ARG_USER_TOKEN_KEY, userToken);
        args.putString(ARG_DEVICE_ID_KEY, deviceId);
        putDeviceTypes(args, deviceTypes);

        return args;
    }

    @Override
    protected KeyboardView getKeyboardView()
    {
        // requireView throws IllegalStateException if called while the fragment has no view, so
        // this is usable only between view creation and destruction.
        return requireView().findViewById(R.id.core_software_keyboard);
    }

    @Override
    protected PasscodeInput getPasscodeInput()
    {
        return requireView().findViewById(R.id.passcode_input);
    }

    @Override
    public UserProfile getUserProfile()
    {
        // Read from the arguments on each call rather than from the profile field; both come from
        // the same key.
        return getArguments().getParcelable(ARG_PROFILE_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // All fields are filled here, before onViewCreated runs; onViewCreated dereferences data,
        // so the bundle must contain it.
        data = bundle.getParcelable(ARG_DATA_KEY);
        flowAction = bundle.getParcelable(ARG_FLOW_ACTION_KEY);
        profile = bundle.getParcelable(ARG_PROFILE_KEY);
        userToken = bundle.getParcelable(ARG_USER_TOKEN_KEY);
        deviceId = bundle.getString(ARG_DEVICE_ID_KEY);
    }

    @Override
    public void onResume()
    {
        // Key availability is refreshed only when fingerprint is enabled, and this is done before
        // the base class's onResume runs.
        if (isFingerprintEnabled())
        {
            refreshKeyAvailability();
        }

        super.onResume();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        // A null savedInstanceState means first creation, so the biometric prompt is not shown
        // again when the fragment is restored; it also needs fingerprint enabled and a profile
        // that passes validation.
        if (savedInstanceState == null && isFingerprintEnabled() && FingerprintValidationHelper.validateFingerprint(getUserProfile()))
        {
            showBiometricsFlow(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.USER_TOKEN);
        }

        super.onViewCreated(view, savedInstanceState);

        inflateView(new SigningHeaderLayoutProvider().getHeaderLayout(data.getHeaderType()), headerContainer, true);
        // Relies on the inflated header being the container's only or first child and a
        // HeaderBarDetailed; any other root type would throw a ClassCastException here.
        headerBar = (HeaderBarDetailed) headerContainer.getChildAt(0);
        headerBar.setTitle(getString(R.string.tasklist_title_identification));

        headerBar.setSuperTitle(data.getFooterText());

        // Kept so setInputEnabled can enable or disable the button while signing is in progress or
        // input is locked.
        primaryButton = headerBar.findViewById(R.id.header_bar_detailed_primary_button);
        headerBar.setPrimaryActionButtonListener(this);

        // When no confirmation is required the header's primary action is cleared, but the
        // primaryButton reference captured above is still kept.
        if (!data.isConfirmationRequired())
        {
            headerBar.setPrimaryActionButton(null);
        }

        // This fragment is the listener, so choosing a language in the header calls
        // onLanguageChanged and reloads the instruction text.
        headerBar.configureLanguageSwitch(data.isSkippable(), this);
    }

    @Override
    public void onLanguageChanged(Language language)
    {
        loadInstructionText(language);
    }

    /**
     * Looks up only the enter-PIN string in the chosen language, not the app's current locale;
     * choosing English, for example, puts the English text of core_label_enterPin into the
     * instructions label.
     */
    private void loadInstructionText(Language language)
    {
        Set<Integer> stringIds = new HashSet<>();

        stringIds.add(R.string.core_label_enterPin);

        SparseArray<String> strings = LocaleUtils.getLocalizedStrings(getActivity(), language, stringIds, null);

        instructionsText.setText(strings.get(R.string.core_label_enterPin));
    }

    /**
     * Invoked when view is clicked.
     */
    @Override
    public void onClick(View v)
    {
        // Only the header's primary button is handled here; other clicks are ignored.
        switch (v.getId())
        {
            case R.id.header_bar_detailed_primary_button:

                onPrimaryActionClicked();

                break;
            default:
                break;
        }
    }

    private void onPrimaryActionClicked()
    {
        // Read-only signing data asks for confirmation first; otherwise the cancelled result is
        // sent at once without a dialog.
        if (data.isReadOnly())
        {
            showSigningDialog();
        }
        else
        {
            proceedWithoutSigning();
        }
    }

    @Override
    protected void handleBack()
    {
        // A cancellable flow asks through the same YES/NO dialog; otherwise back leaves through
        // the tertiary intent with no prompt.
        if (data.isCancellable())
        {
            showSigningDialog();
        }
        else
        {
            startAlternativeActivity();
        }
    }

    @Override
    protected AnalyticsActionCase getAnalyticsAction()
    {
        return AnalyticsActionCase.SOFT_TOKEN_SIGNING;
    }

    private void showSigningDialog()
    {
        // Title and message come from the signing data, so the dialog wording changes with each
        // flow.
        MessageBoxBuilder messageBoxBuilder = new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO).setTitle(data.getTitle()).setMessage(data.getSubtitle());

        messageBoxBuilder.setCancelable(true).show(this, CANCEL_DIALOG_REQUEST_CODE, this);
    }

    @Override
    protected void setInputEnabled(boolean enabled)
    {
        if (primaryButton != null)
        {
            primaryButton.setEnabled(enabled);
        }
    }

    /**
     * Call the SigningService to execute signing.
     */
    @Override
    protected void loadContent()
    {
        // The base class's loading step runs first, then the signing request is sent.
        super.loadContent();
        TaskCallback<Void> taskCallback = new TaskCallback<Void>()
        {
            @Override
            public void onError(ServerDataException error)
            {
                // Used on both outcomes to reset the passcode input; on error this comes before
                // the error is shown and tracked.
                onPasscodeCancelled();
                showError(new DeviceErrorData(getActivity(), error, getDeviceType()));
                trackSigningError(error);
            }

            @Override
            public void onResult(Void data)
            {
                // On success the passcode input is reset, the primary intent is started, and only
                // then is success tracked.
                onPasscodeCancelled();
                launchResultActivity();
                trackSigningSuccess();
            }
        };

        FragmentTaskHandler<Void> fragmentTaskHandler = new FragmentTaskHandler<>(this, taskCallback);

        SigningService signingService = KoinJavaComponent.get(SigningService.class);

        // Sends the profile, user token, current device type, device id, inherited result callback
        // and flow action; the outcome arrives through the task handler's callback above.
        signingService.authorizeWithSigning(profile, userToken, getDeviceType(), deviceId, getResultCallback(), flowAction, fragmentTaskHandler);
    }

    private void launchResultActivity()
    {
        // On success the next screen is taken from the signing data rather than being fixed in
        // this fragment.
        startActivity(data.getPrimaryIntent());
    }

    private void proceedWithoutSigning()
    {
        returnCanceledResult();
    }

    private void startAlternativeActivity()
    {
        // Used only when back is pressed in a flow that cannot be cancelled.
        startActivity(data.getTertiaryIntent());
    }

    private void returnCanceledResult()
    {
        // The cancel result is carried as the extra_result extra with RESULT_CANCELED (0) on the
        // secondary intent, which is then started as a new activity rather than returned through
        // setResult.
        Intent intent = data.getSecondaryIntent();
        intent.putExtra("extra_result", Activity.RESULT_CANCELED);
        startActivity(intent);
    }

    /**
     * Invoked when button is clicked on the dialog.
     *
     * @param requestCode = dialogId
     * @param button      = buttonClicked
     * @param data        = Bundle
     */
    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data)
    {
        switch (requestCode)
        {
            case CANCEL_DIALOG_REQUEST_CODE:

                // YES sends the cancelled result and then logs the cancellation; NO only logs; any
                // other button does nothing.
                if (DialogButton.YES.equals(button))
                {
                    proceedWithoutSigning();
                    trackEvent(new CancelSigningYesAction());
                }
                else if (DialogButton.NO.equals(button))
                {
                    trackEvent(new CancelSigningNoAction());
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode)
    {
        // Dismissing the dialog is logged the same way as pressing NO.
        trackEvent(new CancelSigningNoAction());
    }

    @Override
    protected void onResumed()
    {
        trackEvent(new SigningScreenView());
    }

    private void trackSigningError(ServerDataException error)
    {
        // The signing method label comes from the current device type and is attached to both the
        // failure and the success events.
        String stringDeviceType = DeviceTypeMapper.map(getDeviceType());
        AnalyticsEvent event = AnalyticsEventFactory.create(new WrongIdentificationCodeAction(), "signing_method", stringDeviceType);

        // With a server error the event is wrapped again to add its code; a server error code of
        // 42 gives event_custom error_42, and a null error or server error keeps the event without
        // it.
        if (error != null && error.serverError != null)
        {
            event = AnalyticsEventFactory.create(event, "event_custom", "error_" + error.serverError.code);
        }

        trackEvent(event);
    }

    private void trackSigningSuccess()
    {
        String stringDeviceType = DeviceTypeMapper.map(getDeviceType());
        AnalyticsEvent event = AnalyticsEventFactory.create(new SuccessfulSigningAction(), "signing_method", stringDeviceType);
        trackEvent(event);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.signing_softtoken_fragment;
    }

    @Override
    protected int getRequestCode()
    {
        // The biometric container's view id doubles as this fragment's request code.
        return R.id.biometric_container;
    }

    @Override
    protected int getErrorMessageResId()
    {
        return R.string.fingerprint_dialog_blockedBiometricFailureSigning_v2;
    }

    @Override
    protected AnalyticsEvent getAnalyticsEvent()
    {
        return null;
    }

    @Override
    public void onCancelRequested()
    {
        // A cancel request reopens the biometric prompt with the same USER_TOKEN flow used when
        // the view is first created.
        showBiometricsFlow(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.USER_TOKEN);
    }


}
