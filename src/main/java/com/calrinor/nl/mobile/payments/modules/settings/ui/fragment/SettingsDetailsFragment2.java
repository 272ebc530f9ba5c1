/*
 * Shows the login-and-confirm settings list, opens one sub-screen for the tapped row, and shows a
 * toast with the outcome. onCreate makes sure a presenter exists. onViewCreated asks that
 * presenter whether the profile can use fingerprint and builds the rows from the answer.
 * onItemClick turns the tapped SettingItem into an intent and a request code. onActivityResult
 * reads that same request code back to pick the confirmation message, so the numbers in both
 * switches must stay paired.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingItem;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsChangePasswordFlowActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDailyLimitActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsFingerprintSwitchActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsVerifyPasswordActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.UpdateCardNumberActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.SettingsDetailsPresenter;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.eldevex.icelibs.ui.component.ToastTextView;
import util.adapter.SettingsAdapter;
import util.inject.ViewId;
import util.paymentalerts.SettingsLocalDataProvider;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsDetailsFragment2 extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewId(R.id.settings_details_header)
    private HeaderBarDetailed headerBar;

    @ViewId(R.id.settings_details_list)
    private ListView settingsList;

    @ViewId(R.id.toast_view)
    private ToastTextView toastView;

    /**
     * Backs the ListView, and onItemClick reads rows back from it by position, so it must be set
     * before any click arrives.
     */
    private SettingsAdapter adapter;
    private SettingsDetailsPresenter presenter;
    /**
     * Rebuilt on every onViewCreated, so coming back from the back stack gives a fresh list rather
     * than a second fingerprint row.
     */
    private ArrayList<SettingItem> settingItems;

    /**
     * Factory that attaches the given bundle as the fragment arguments.
     */
    public static SettingsDetailsFragment2 newInstance(Bundle arguments) {
        SettingsDetailsFragment2 fragment = new SettingsDetailsFragment2();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a presenter that is already set and creates the local data provider only when none
        // exists, so the field is non-null by the time onViewCreated calls it.
        if (presenter == null) {
            presenter = new SettingsLocalDataProvider();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerBar.setTitle(getString(R.string.profile_title_loginAndConfirm));
        settingItems = new ArrayList<>(Arrays.asList(SettingItem.CHANGE_PASSCODE, SettingItem.CHANGE_DAILY_LIMIT_NEW, SettingItem.CHANGE_CARD_NUMBER));
        // Inserting at index 1 puts fingerprint right after the passcode row, giving passcode,
        // fingerprint, daily limit, card number; without fingerprint support the three base rows
        // keep their listed order.
        if (presenter.canUseFingerprint(presenter.getProfile())) {
            settingItems.add(1, SettingItem.FINGERPRINT);
        }
        adapter = new SettingsAdapter();
        adapter.setItems2(settingItems);
        settingsList.setAdapter(adapter);

        com.appdynamics.eumagent.runtime.c_2.a(settingsList, this);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter holds the same list built in onViewCreated, so position i matches the order
        // shown on screen.
        SettingItem settingItem = adapter.getItem(i);
        int requestCode;
        Intent intent = null;
        // Each case pairs an intent with the request code that onActivityResult switches on: 1
        // daily limit, 2 card number, 3 passcode, 4 fingerprint.
        switch (settingItem) {
            case CHANGE_DAILY_LIMIT_NEW:
            // CHANGE_DAILY_LIMIT opens the same daily limit screen with code 1 as
            // CHANGE_DAILY_LIMIT_NEW.
            case CHANGE_DAILY_LIMIT:
                intent = SettingsDailyLimitActivity.getStartIntent(getActivity(), null);
                requestCode = 1;
                break;
            case CHANGE_CARD_NUMBER:
                intent = UpdateCardNumberActivity.getStartIntent(getActivity());
                requestCode = 2;
                break;
            case CHANGE_PASSCODE:
                intent = SettingsVerifyPasswordActivity.getStartIntent(getActivity());
                // The verify-password intent is passed into the change-password flow's start
                // intent, and only the resulting flow intent is launched.
                intent = SettingsChangePasswordFlowActivity.getStartIntent(getActivity(), intent);
                requestCode = 3;
                break;
            case FINGERPRINT:
                intent = SettingsFingerprintSwitchActivity.getStartIntent(getActivity(), null);
                requestCode = 4;
                break;
            default:
                // Any other row starts nothing, and returning here also keeps requestCode from
                // being read while unassigned.
                return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the standard flows only RESULT_OK shows a toast, and any other result code shows
        // nothing.
        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    toastView.show(getString(R.string.profile_dialog_identificationCodeChanged),
                            com.calrinor.nl.mobile.payments.R.drawable.core_icon_toastcheckmark);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    toastView.show(getString(R.string.profile_dialog_cardNumberChanged),
                            com.calrinor.nl.mobile.payments.R.drawable.core_icon_toastcheckmark);
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    toastView.show(getString(R.string.profile_dialog_dailyLimitChanged),
                            com.calrinor.nl.mobile.payments.R.drawable.core_icon_toastcheckmark);
                }
                break;
            case 0:
                if (resultCode == Activity.RESULT_OK){
                    toastView.show(getString(R.string.register_dialog_vblSuccessfull),
                            com.calrinor.nl.mobile.payments.R.drawable.core_icon_toastcheckmark);
                }
                break;
            // Both 100 and 200 show the saved message, but only 100 is also tracked as a confirmed
            // registration; any other code, RESULT_OK included, shows nothing.
            case 4:
                // result codes of the fingerprint switch; 100 confirms a new registration
                if (resultCode == 100 || resultCode == 200) {
                    toastView.show(getString(R.string.profile_dialog_changesSaved), com.calrinor.nl.mobile.payments.R.drawable.core_icon_toastcheckmark);
                }
                if (resultCode == 100) {
                    trackFingerprintRegistrationConfirm();
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    toastView.show(getString(R.string.profile_dialog_changesSaved), com.calrinor.nl.mobile.payments.R.drawable.core_icon_toastcheckmark);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource that BaseFragment uses for this screen.
        return R.layout.settings_details_fragment;
    }

    @Override
    protected void onResumed() {
        // Reports the settings screen state whenever BaseFragment signals a resume.
        trackState(AnalyticsStateCase.SETTINGS_LOGIN_TRANSFER);
    }

    private void trackFingerprintRegistrationConfirm() {
        // Called only for result code 100 on request 4.
        trackAction(AnalyticsActionCase.FINGERPRINT_REGISTRATION_CONFIRM);
    }

}
