/*
 * Settings screen for changing the daily limit, built on BaseDailyLimitFragment. It fetches the
 * limit through a PasscodeController. When the user saves a different value, it requests new
 * session flags carrying the picked amount, then starts SigningUserTokenFlowActivity with the
 * device data that comes back. loadingState records whether loadContent should repeat the fetch or
 * the submit. A signing result other than a cancel is passed to the hosting activity, which is
 * then finished. Saving an unchanged value finishes at once with RESULT_OK.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenFlowActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.PasscodeController;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsViewGroup;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.IntegerListResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.eldevex.framework.error.exception.ServerDataException;
import util.callback7.TaskCallback;
import util.paging.PageBuilder;
import util.paymentalerts.SettingsRemoteDataProvider;
import util.device6.DeviceRegistration;
import util.handler.FragmentTaskHandler;

public class SettingsSetDailyLimitFragment extends BaseDailyLimitFragment {

    /**
     * The different possible loading states.
     */
    private enum LoadingState {
        /**
         * The fetching of the daily limit information.
         */
        FETCH_DAILY_LIMIT,
        /**
         * The retrieval of signing methods to start the signing process.
         */
        GET_SIGNING_METHODS,
    }

    /**
     * Starts at fetch, so loadContent loads the limit until a submit has begun.
     */
    private LoadingState loadingState = LoadingState.FETCH_DAILY_LIMIT;

    /**
     * Created in onCreate if it is not already set.
     */
    private PasscodeController presenter;

    public SettingsSetDailyLimitFragment() {}

    public static SettingsSetDailyLimitFragment newInstance(Bundle args) {
        SettingsSetDailyLimitFragment fragment = new SettingsSetDailyLimitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = new SettingsRemoteDataProvider();
        }
    }

    @Override
    protected void configureHeader() {
        headerBar.setPrimaryActionButton(null);
        headerBar.setSuperTitle(getString(R.string.profileDetails_title));
        // The shared next button acts as a save button on this screen.
        nextButton.setText(R.string.core_button_save);
    }

    @Override
    protected IntegerListResult createRangeSelector(AmountBundle dailyLimitInfo) {
        // Uses buildPages, while the base keeps a buildAllPages list as its default selector.
        return PageBuilder.buildPages(dailyLimitInfo);
    }

    @Override
    protected void loadContent() {
        // Runs both for the first load and for a retry; the current state decides which request is
        // repeated.
        switch (loadingState) {
            case FETCH_DAILY_LIMIT:
                fetchDailyLimit();
                break;
            case GET_SIGNING_METHODS:
                submitSelectedLimit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void fetchDailyLimit() {
        // Reset so a later loadContent repeats the fetch and not the submit.
        loadingState = LoadingState.FETCH_DAILY_LIMIT;
        useStateView(R.id.daily_limit_root);
        showLoading();
        // This fragment is the callback, so the result reaches the base onResult and then
        // applyDailyLimitInfo.
        FragmentTaskHandler<AmountBundle> id = new FragmentTaskHandler<>(this, this);
        presenter.loadSessionState(id);
    }

    private void submitSelectedLimit() {
        final long amount = dailyLimitPicker.getCurrentSelectedValue();

        // The picked value is compared in whole units; an unchanged limit skips the request and
        // just closes.
        if (amount != dailyLimitInfo.getEffective().getWholeUnits()) {
            //change to the new limit and ask for signing.
            final UserProfile userProfile = presenter.getProfile();
            // The picked amount is passed to the builder's withSessionId.
            final SessionFlags sessionFlags = new SessionFlags.Builder()
                    .withSessionId(amount)
                    .build();

            // Request to change the daily limit of the session to the new amount.
            enableDialogs();
            showLoading();
            FragmentTaskHandler<DeviceRegistration> handler = new FragmentTaskHandler<>(this, new TaskCallback<DeviceRegistration>() {
                @Override
                public void onResult(DeviceRegistration deviceData) {
                    hideLoading();
                    // Signing starts only after the request returns device data.
                    launchSigning(userProfile, sessionFlags, deviceData);
                }

                @Override
                public void onError(ServerDataException exception) {
                    showError(new ErrorData(getActivity(), exception));
                }
            });

            // Set before the request, so a retry through loadContent submits again instead
            // of refetching.
            loadingState = LoadingState.GET_SIGNING_METHODS;
            presenter.updateCredentials(userProfile, sessionFlags, handler);
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private void launchSigning(UserProfile userProfile, SessionFlags sessionFlags, DeviceRegistration deviceData) {
        // Create the required intents for the signing process.
        final SigningFlowState.Builder signFlowBuilder = new SigningFlowState.Builder()
                .withPrimaryIntent(SigningUserTokenFlowActivity.getFinishSuccessIntent(getActivity()))
                .withTertiaryIntent(SigningUserTokenFlowActivity.getCancelSigningIntent(getActivity()))
                .withSecondaryIntent(SigningUserTokenFlowActivity.getFinishSuccessIntent(getActivity()))
                .withHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
                .withFooterText(getString(R.string.profile_label_changeDailyLimit))
                .withSkippable(true)
                .withStepIndex(R.string.profile_content_signDailyLimitExplanation);

        // Primary and secondary both use the finish-success intent, and tertiary cancels. Started
        // with request code 0, which onActivityResult handles.
        final Intent intent = SigningUserTokenFlowActivity.getStartIntent(
                getActivity(),
                deviceData,
                signFlowBuilder.build(),
                null,
                userProfile,
                sessionFlags,
                null
        );

        startActivityForResult(intent, 0);
    }

    @Override
    protected void onMessageHidden() {
        // Ask the presenter to start the signing process and update the daily limit of the session.
        if (getCurrentLimit() < dailyLimitPicker.getCurrentSelectedValue()) {
            trackEvent(new SettingsActions.TransactionsWithoutEdentifierIncreaseEvent());
        } else if (getCurrentLimit() > dailyLimitPicker.getCurrentSelectedValue()) {
            trackEvent(new SettingsActions.TransactionsWithoutEdentifierDecreaseEvent());
        }
        // The save event is tracked on every call, but an increase or decrease event only when the
        // picked value differs, so an equal value gives just the save event.
        trackEvent(new SettingsActions.TransactionsWithoutEdentifierSaveEvent());
        // The base onClick tracks its own increase or decrease action after this returns; the SIGN
        // dialog path calls this method directly and skips that tracking.
        submitSelectedLimit();
    }

    @Override
    public boolean isActive() {
        // No list yet, or the picker still at the index applyDailyLimitInfo stored (the range
        // count), means nothing changed.
        if (rangeSelector == null || dailyLimitPicker.getCurrentIndex() == rangeSelector.getCount()) {
            return false;
        } else {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.SIGN_GOBACK)
                    .setMessage(getString(R.string.profile_dialog_saveDailyLimitTitle))
                    .setCancelable(true)
                    .setTitle(getString(R.string.core_dialog_titleWarning))
                    .show(this, 0, this);
            // Returns true after showing a warning with SIGN and GOBACK buttons under request code
            // 0.
            return true;
        }
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data) {
        if (requestCode == 0) {
            if (button.equals(DialogButton.GOBACK)) {
                // finish runs only while the fragment is attached, because it needs getActivity.
                if (isAdded()) {
                    getActivity().finish();
                }
            } else if (button.equals(DialogButton.SIGN)) {
                // SIGN takes the same path as tapping save.
                onMessageHidden();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 here is the signing activity; a cancelled signing leaves this screen open.
        if (requestCode == 0 && resultCode != Activity.RESULT_CANCELED) {
            // Pass the signing result on to the hosting activity.
            getActivity().setResult(resultCode);
            getActivity().finish();
        }
    }

    @Override
    protected void onResumed() {
        trackEvent(new SettingsViewGroup.TransactionsWithoutEdentifierEvent());
    }

    @Override
    protected boolean onFiltersSet() {
        // Always true, so the remaining amount is always shown on this screen.
        return true;
    }

    @Override
    protected boolean shouldAnimateIn() {
        return true;
    }
}
