/*
 * Daily-limit step of the device-registration flow, built on BaseDailyLimitFragment's picker and
 * header. When the limit is fetched, it requests the card list, and the results go to a handler
 * bound to this fragment. When the message is hidden, the picked value becomes the session id of
 * locked session flags, and the signing activity starts with finish intents for success, cancel
 * and signing-cancel. The "extra_settings_configuration" argument picks between settings mode and
 * registration mode. Settings mode has no quit button and no confirmation texts. Registration mode
 * adds a quit dialog and requires confirmation in the signing step.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DeviceBindingBaseFlowActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenFlowActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.BaseDailyLimitFragment;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.IntegerListResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;

import util.network.AuthService;
import util.network.CardService;
import org.koin.java.KoinJavaComponent;
import util.handler.FragmentTaskHandler;
import util.manager.AccountStore;
import util.device6.DeviceRegistration;
import util.paging.PageBuilder;

import java.util.EnumSet;

public class DeviceRegistrationFragment extends BaseDailyLimitFragment {

    private boolean settingsConfiguration;

    /**
     * The bundle should come from withSettingsConfiguration, because onCreate reads its flag from
     * getArguments() and needs non-null arguments.
     */
    public static DeviceRegistrationFragment newInstance(Bundle arguments) {
        DeviceRegistrationFragment fragment = new DeviceRegistrationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Creates a bundle when given null and returns the same bundle, so it can be passed straight
     * to newInstance.
     */
    public static Bundle withSettingsConfiguration(Bundle bundle, boolean isSettingsConfiguration) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("extra_settings_configuration", isSettingsConfiguration);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key reads as false, so registration mode is the default.
        settingsConfiguration = getArguments().getBoolean("extra_settings_configuration");
    }

    @Override
    protected void fetchDailyLimit() {
        // Fetching the daily limit is redirected to loadContent, which also starts the card list
        // request.
        loadContent();
    }

    @Override
    protected boolean onFiltersSet() {
        return true;
    }

    @Override
    protected IntegerListResult createRangeSelector(AmountBundle bundle) {
        return PageBuilder.buildAllPages(bundle);
    }

    @Override
    protected boolean shouldAnimateIn() {
        return true;
    }

    @Override
    protected void configureHeader() {
        // In settings mode the quit button is removed. Otherwise taps on it reach onClick, which
        // opens the quit dialog.
        if (settingsConfiguration) {
            headerBar.setPrimaryActionButton(null);
        }
        else {
            // Trigger quit flow.
            headerBar.setPrimaryActionButtonListener(this);
        }
        nextButton.setText(R.string.core_button_next);
    }

    @Override
    protected void loadContent() {
        super.loadContent();

        // This fragment is both the owner and the callback of the handler, so the card list result
        // comes back to it.
        FragmentTaskHandler handler = new FragmentTaskHandler<>(this, this);
        KoinJavaComponent.get(CardService.class).listCards(handler);
    }

    @Override
    public void onClick(View button) {
        // The base class handles its own buttons first. Only the header's primary button is
        // handled here.
        super.onClick(button);

        if (button.getId() == R.id.header_bar_detailed_primary_button) {
            // Show verification quit flow.
            showQuitDialog();
        }
    }

    @Override
    protected void onMessageHidden() {
        // The picker's current value is converted with Long.valueOf to become the session id of a
        // locked session.
        SessionFlags sessionFlags = new SessionFlags.Builder()
                .withLocked()
                .withSessionId(Long.valueOf(dailyLimitPicker.getCurrentSelectedValue()))
                .build();

        // Each exit gets its own intent: primary finishes with RESULT_OK, secondary finishes with
        // RESULT_CANCELED, and tertiary cancels signing.
        SigningFlowState.Builder signingBuilder = new SigningFlowState.Builder()
                .withPrimaryIntent(DeviceBindingBaseFlowActivity.getFinishIntent(getActivity()).putExtra("extra_result", Activity.RESULT_OK))
                .withTertiaryIntent(SigningUserTokenFlowActivity.getCancelSigningIntent(getActivity()))
                .withSecondaryIntent(DeviceBindingBaseFlowActivity.getFinishIntent(getActivity()).putExtra("extra_result", Activity.RESULT_CANCELED))
                .withHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
                .withFooterText(getString(R.string.profile_title_deviceRegistration))
                .withSkippable(true)
                .withPrimaryActionCase(AnalyticsActionCase.DEVICE_BINDING_SIGN_BUTTON);

        // Only registration mode asks for confirmation and read-only display. The subtitle is
        // chosen on clearNotifications(), the same way showQuitDialog chooses its message.
        if (!settingsConfiguration) {
            signingBuilder.withConfirmationRequired(true)
                    .withReadOnly(true);

            if (KoinJavaComponent.get(AuthService.class).clearNotifications()) {
                signingBuilder.withTitle(getString(R.string.register_dialog_verifyQuitTitle))
                        .withSubtitle(getString(R.string.register_dialog_verifyNoLoginQuitText));
            }
            else {
                signingBuilder.withTitle(getString(R.string.register_dialog_verifyQuitTitle))
                        .withSubtitle(getString(R.string.register_dialog_verifyQuitText));
            }
        }
        // The selected account is read at this moment and passed with the state, so a later change
        // of account does not affect this start intent.
        UserProfile selectedProfile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
        SigningFlowState signingFlowState = signingBuilder.build();
        // The device registration is restricted to the EDENTIFIER1 device type, with an empty
        // string as its second argument.
        Intent intent = SigningUserTokenFlowActivity.getStartIntent(getActivity(),
                new DeviceRegistration(EnumSet.of(DeviceType.EDENTIFIER1), ""), signingFlowState, null, selectedProfile, sessionFlags, null);

        startActivity(intent);
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle extras) {
        // Request code 0 matches the one showQuitDialog passes to show(). Only YES leaves the
        // flow; NO just closes the dialog.
        if (requestCode == 0 && DialogButton.YES.equals(button)) {
            exitFlow();
        }
    }

    /**
     * Yes/no dialog whose message depends on clearNotifications(). Its answer comes back through
     * onButtonClicked with request code 0.
     */
    private void showQuitDialog() {
        MessageBoxBuilder builder = new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setTitle(R.string.register_dialog_verifyQuitTitle);
                if (KoinJavaComponent.get(AuthService.class).clearNotifications()) {
                    builder.setMessage(R.string.register_dialog_verifyNoLoginQuitText);
                } else {
                    builder.setMessage(R.string.register_dialog_verifyQuitText);
                }
                builder.show(this, 0, this);
    }

    private void exitFlow() {
        // Leaving is signalled by starting the finish activity with RESULT_CANCELED as an extra,
        // not through setResult.
        Intent resultIntent = DeviceBindingBaseFlowActivity.getFinishIntent(getActivity());
        resultIntent.putExtra("extra_result", Activity.RESULT_CANCELED);
        startActivity(resultIntent);
    }

    @Override
    protected void onResumed() {
        // Records the analytics state each time the base class reports a resume.
        trackState(AnalyticsStateCase.REGISTRATION_SET_DAILY_LIMIT);
    }

    @Override
    public boolean isActive() {
        // Each call to isActive also starts the cancel finish intent before returning the base
        // class's answer.
        exitFlow();

        return super.isActive();
    }
}
