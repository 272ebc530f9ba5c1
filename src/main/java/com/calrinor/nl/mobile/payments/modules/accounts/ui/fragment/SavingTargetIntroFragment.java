/*
 * Shows the intro screen of a saving-target flow and routes the user onward or out. The contract
 * and a finish intent travel in the fragment arguments, set up through createArguments and
 * newInstance and read back in onCreate and on each click. The next button opens the edit activity
 * with both values. The cancel paths (the header bar's right and left buttons, isActive, and a
 * click carrying the primary-button id) start the finish intent with a "target not created"
 * result. Screen views and button clicks are reported to analytics.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetEditActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsViewEvents;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent;
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarListener;

import java.util.HashMap;

import util.inject.ViewId;

public class SavingTargetIntroFragment extends BaseFragment implements View.OnClickListener,
        HeaderBarListener {

    @ViewId(id = R.id.saving_target_header_bar)
    private HeaderBarDetailedComponent headerBar;

    @ViewId(id = R.id.saving_target_intro_next_button)
    private View nextButton;

    private Contract contract;

    public static SavingTargetIntroFragment newInstance(Bundle arguments) {
        SavingTargetIntroFragment fragment = new SavingTargetIntroFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Reuses the caller's bundle when one is given, so extras already in it are kept. A null
     * bundle gets a fresh one.
     */
    public static Bundle createArguments(Bundle bundle, Contract contract, Intent finishIntent) {

        if (bundle == null) {
            bundle = new Bundle();
        }
        // Activity to start after finish of fragment
        bundle.putParcelable("finish_intent", finishIntent);
        bundle.putParcelable("contract_key", contract);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        final Bundle args = getArguments();
        // Arguments must have been set, normally through newInstance, or this dereference fails.
        contract = args.getParcelable("contract_key");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerBar.setListener(this);
        // Only the next button is registered here. Header bar buttons reach this fragment through
        // the HeaderBarListener callbacks.
        nextButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_detailed_primary_button:
                // HeaderBar cancel button.
                trackCancelClick();
                finishWithResult();
                break;
            case R.id.saving_target_intro_next_button:
                trackNextClick();
                // The finish intent is forwarded unchanged, so the edit screen gets the same
                // destination the caller supplied.
                final Intent finishIntent = getArguments().getParcelable("finish_intent");
                startActivity(SavingTargetEditActivity.getStartIntent(getActivity(), null, contract, null, false, finishIntent));
                break;
        }
    }

    @Override
    public boolean isActive() {
        // Querying this has a side effect: it starts the finish intent before reporting true.
        finishWithResult();
        return true;
    }

    private void finishWithResult() {
        // The arguments must hold a non-null "finish_intent", or putExtra fails. This only starts
        // that intent and does not close the current screen itself.
        final Intent finishIntent = getArguments().getParcelable("finish_intent");
        finishIntent.putExtra("extra_result", SavingTargetFlowActivity.RESULT_CODE_TARGET_NOT_CREATED);
        startActivity(finishIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saving_target_intro_fragment;
    }

    @Override
    protected void onResumed() {
        // Runs on every resume, so returning to this screen reports the state and view event
        // again.
        trackState(AnalyticsStateCase.SAVING_TARGET_INFO);
        trackEvent(new SavingsViewEvents.SavingTargetsInfoViewEvent());
    }

    private void trackNextClick() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_BUTTON_NEXT);
        trackEvent(new SavingsActionEvents.SavingTargetsInfoNextEvent());
    }

    private void trackCancelClick() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_BUTTON_CANCEL, createPageParams());
    }

    private HashMap<String, Object> createPageParams() {
        final HashMap<String, Object> params = new HashMap<>();
        // Tags the cancel action with the info page's state key, so it is attributed to this
        // screen.
        params.put("page.name", AnalyticsStateCase.SAVING_TARGET_INFO.getKey());
        return params;
    }

    @Override
    public void onRightButtonClick() {
        finishWithResult();
    }

    @Override
    public void onLeftButtonClick() {
        // The boolean result is ignored. The call is made only for its finishing side effect.
        isActive();
    }

}
