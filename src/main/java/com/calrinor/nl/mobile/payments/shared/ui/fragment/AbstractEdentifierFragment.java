/*
 * Drives a two-phase challenge/response screen. On first view creation it asks the subclass for a
 * challenge PIN through sendRequest. When the subclass reports the result through onPinReceived,
 * the screen shows the PIN and configures the response input for it. After that, a click on the
 * title view validates the typed response and passes it to sendPin. The pinSet and requestPending
 * flags select the phase and block duplicate requests. The device type comes from the fragment
 * arguments and chooses the icon, the instruction text and the localized strings.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.EdentifierCallType;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.EdentifierSupportResponseEditText;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;

import java.util.HashSet;
import java.util.Set;

import com.calrinor.nl.mobile.payments.R;
import util.ui.FormFieldHelper;

/**
 * Abstract implementation for common functionality of the EdentifierFragment.
 */
public abstract class AbstractEdentifierFragment extends ContentStateFragment implements View.OnClickListener, DualLanguageSwitch.LanguageListener,
        ButtonDialogFragment.DialogCallback
{

    /**
     * Set in onCreate from an enum ordinal stored in the fragment arguments.
     */
    private DeviceType deviceType;

    /**
     * The last challenge received. It is kept so onViewCreated can show it again when the view is
     * recreated while this fragment instance survives.
     */
    private String pin;

    /**
     * Selects what submit() does: send the entered response when true, or request a new challenge
     * when false. It is set in onPinReceived and cleared in resetPin.
     */
    private boolean pinSet;

    /**
     * True between sendRequest and either onPinReceived or onRequestFailed, so repeated submits
     * cannot start a second request.
     */
    private boolean requestPending;

    /**
     * Getter for the deviceType used.
     * 
     * @return The deviceType used as an AccessToolType
     */
    protected DeviceType getDeviceType()
    {
        return deviceType;
    }

    /**
     * Setter for the deviceType used.
     * 
     * @param accessToolType The deviceType used as an AccessToolType
     */
    protected void setDeviceType2(DeviceType accessToolType)
    {
        this.deviceType = accessToolType;
    }

    private boolean isDisplayRequired()
    {
        // The PIN is shown for SIGN or VERIFY calls on any device, and for every call type on
        // EDENTIFIER1. For example, a LOGON on EDENTIFIER2 keeps it hidden.
        return this.getCallType() == EdentifierCallType.SIGN || this.getCallType() == EdentifierCallType.VERIFY
                || this.getDeviceType() == DeviceType.EDENTIFIER1;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The stored value must be a valid DeviceType ordinal, or the array index throws. A
        // missing key reads as 0, which selects the first constant. getArguments() must not be
        // null here.
        int deviceTypeId = getArguments().getInt("ARG_ACCESS_TOOL_KEY");
        deviceType = DeviceType.values()[deviceTypeId];
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setupDeviceView();

        final TextView titleView = getTitleView();
        titleView.setText(getString(getTitleResId()));
        titleView.setOnClickListener(this);

        findHeaderBar(view).configureLanguageSwitch(onFiltersSet(), this);

        // The first time through, a challenge is requested automatically. When a PIN was already
        // received, only its display is restored, and only if the display is required.
        if (!pinSet)
        {
            submit();
        }
        else
        {
            if (isDisplayRequired())
            {
                getPinView().setText(CardNumberFormatter.groupInFours(pin));
            }
        }
    }

    @Override
    public void onLanguageChanged(final Language language)
    {
        applyLanguage(language);
    }

    private void applyLanguage(final Language language)
    {
        // Resource ids are collected so they can be localized in one call. The results are read
        // back from the SparseArray by the same ids.
        final Set<Integer> strings = new HashSet<Integer>();
        strings.add(R.string.response_hint);
        strings.add(getTitleResId());
        switch (getDeviceType())
        {
            case EDENTIFIER1:
                strings.add(getDevice1TextRes());
                break;
            case EDENTIFIER2:
                strings.add(getDevice2TextRes());
                break;
            // Other device types add no instruction, so the label view keeps its current text.
            default:
                break;
        }
        final SparseArray<String> localizedStrings = LocaleUtils.getLocalizedStrings(getActivity(), language, strings, null);
        getPinInput().setHint(localizedStrings.get(R.string.response_hint));
        getTitleView().setText(localizedStrings.get(getTitleResId()));
        switch (getDeviceType())
        {
            case EDENTIFIER1:
                getDeviceLabelView().setText(localizedStrings.get(getDevice1TextRes()));
                break;
            case EDENTIFIER2:
                getDeviceLabelView().setText(localizedStrings.get(getDevice2TextRes()));
                break;
            default:
                break;
        }
    }

    private void setupDeviceView()
    {
        // The view is only ever hidden here, so when the display is required it keeps the
        // visibility set by its layout.
        if (!isDisplayRequired())
        {
            getPinView().setVisibility(View.GONE);
        }

        getPinInput().setDeviceType(getDeviceType());

        switch (getDeviceType())
        {
            case EDENTIFIER1:
                onDevice1Setup();
                getPinView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.edentifier1, 0, 0, 0);
                getDeviceLabelView().setText(getDevice1TextRes());
                break;
            case EDENTIFIER2:
                onDevice2Setup();
                getPinView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.edentifier2, 0, 0, 0);
                getDeviceLabelView().setText(getDevice2TextRes());
                break;
            default:
                break;
        }
    }

    private int getDevice1TextRes()
    {
        return R.string.edentifier1_instruction;
    }

    private int getDevice2TextRes()
    {
        // LOGON and VERIFY have their own instructions. Every other call type, SIGN for example,
        // uses the generic text.
        if (getCallType() == EdentifierCallType.LOGON)
        {
            return R.string.edentifier2_logon_instruction;
        }
        else if (getCallType() == EdentifierCallType.VERIFY)
        {
            return R.string.edentifier2_verify_instruction;
        }
        else
        {
            return R.string.edentifier2_instruction;
        }
    }

    protected abstract HeaderBarDetailed findHeaderBar(View view);

    protected abstract boolean onFiltersSet();

    protected void onDevice1Setup()
    {
    }

    protected void onDevice2Setup()
    {
    }

    protected abstract int getTitleResId();

    protected abstract TextView getPinView();

    protected abstract TextView getTitleView();

    protected abstract EdentifierCallType getCallType();

    protected abstract void onMessageHidden();

    protected abstract boolean canRequest();

    protected abstract void sendRequest(DeviceType deviceType);

    protected abstract EdentifierSupportResponseEditText getPinInput();

    protected abstract TextView getDeviceLabelView();

    @Override
    public void onClick(final View view)
    {
        // The title view serves as the submit trigger. Clicks on any other view registered with
        // this listener are ignored.
        if (view == getTitleView())
        {
            onMessageHidden();
            validateAndSubmit();
        }
    }

    private void validateAndSubmit()
    {
        final EdentifierSupportResponseEditText pinInput = getPinInput();
        if (pinInput.validateInput(this, this))
        {
            submit();
        }
    }

    protected void submit()
    {
        // Shared entry point for both phases. While no PIN has been received it requests one;
        // afterwards it sends the typed response.
        if (pinSet)
        {
            submitEnteredPin();
        }
        else
        {
            startRequest();
        }

    }

    private void startRequest()
    {
        // canRequest is checked before the pending flag, so a refusal changes no state and shows
        // no loading.
        if (!canRequest())
        {
            return;
        }
        if (!requestPending)
        {
            requestPending = true;
            showLoading();
            sendRequest(getDeviceType());
        }
    }

    /**
     * Called by subclasses when the challenge arrives. The input is configured with the server
     * time and algorithm before the PIN is shown, and pinSet is switched so the next submit sends
     * the typed response.
     */
    protected void onPinReceived(String pin, long serverTime, int algorithm)
    {
        requestPending = false;
        pinSet = true;
        FormFieldHelper.configure(getDeviceType(), getPinInput(), pin, getCallType(), serverTime, algorithm);
        hideLoading();
        this.pin = pin;
        String pinString = CardNumberFormatter.groupInFours(pin);
        TextView pinView = getPinView();
        pinView.setText(pinString);
        // The content description is the spelled-out PIN, so accessibility services read it digit
        // by digit instead of as one number.
        pinView.setContentDescription(spellOut(pin));
    }

    protected void onRequestFailed()
    {
        // Clearing the flag lets a later submit retry, and resetPin makes that submit request a
        // new challenge.
        requestPending = false;
        resetPin();
    }

    protected void resetPin()
    {
        pinSet = false;
        pin = null;
        // Also empties the typed response, so stale input is never sent with a new challenge.
        getPinInput().setText("");
    }

    /**
     * Separates every character with a space so accessibility services read it character by character
     */
    private String spellOut(String pinValue)
    {
        if (pinValue == null)
        {
            return null;
        }
        // Each character is followed by a space. For example, "1234" becomes "1 2 3 4 ", with a
        // trailing space.
        return pinValue.replaceAll(".", "$0 ");
    }

    private void submitEnteredPin()
    {
        // Loading stays visible until the subclass calls finishLoading or another call hides it.
        showLoading();
        sendPin(getPinInput().getText().toString());
    }

    protected abstract void sendPin(String pin);

    protected void finishLoading()
    {
        hideLoading();
    }

    protected void clearPin()
    {
        resetPin();
    }

    protected void retryRequest()
    {
        // Goes through startRequest, so it does nothing while a request is still pending or when
        // canRequest refuses.
        startRequest();
    }

}
