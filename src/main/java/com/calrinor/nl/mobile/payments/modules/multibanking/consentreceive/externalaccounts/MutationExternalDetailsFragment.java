/*
 * Shows one mutation's details from its arguments: onViewCreated reads the parcelled Mutation,
 * fills the views through MutationDetailsFormatter and, on a first creation, plays an entrance
 * animation from the vertical offset the caller passed. A tap on the root, or back in the hosting
 * activity, calls expandDetails, which starts the exit animation once. A long press on the account
 * line copies the message field and records an analytics action.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Mutation;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.appdynamics.eumagent.runtime.c_2;

import util.decoration2.ScreenTransitions;
import util.inject.ViewId;
import util.snackbar.IbanCopier;

/*
 * Mutation Details Fragment
 */
public class MutationExternalDetailsFragment extends ContentStateFragment implements View.OnClickListener, View.OnLongClickListener {

    @ViewId(id = R.id.external_details_root)
    private View rootView;
    @ViewId(id = R.id.external_details_container)
    private View containerView;
    @ViewId(id = R.id.external_mutation_details_header)
    private View headerView;
    @ViewId(id = R.id.external_details_body)
    private View bodyView;

    @ViewId(id = R.id.external_mutation_name)
    private TextView nameView;
    @ViewId(id = R.id.external_mutation_account)
    private TextView accountView;
    @ViewId(id = R.id.external_mutation_amount)
    private TextView amountView;
    @ViewId(id = R.id.mutation_execution_date)
    private TextView executionDateView;
    @ViewId(id = R.id.external_mutation_description)
    private TextView descriptionView;

    /**
     * Set in onViewCreated from the arguments; updateForAllFilters and onLongClick rely on it
     * being set by then.
     */
    private Mutation mutation;
    /**
     * Guards expandDetails so repeated taps or back presses start the exit animation only once;
     * nothing here resets it.
     */
    private boolean detailsExpanded = false;

    public static MutationExternalDetailsFragment newInstance(Bundle aBundle) {
        MutationExternalDetailsFragment fragment = new MutationExternalDetailsFragment();
        fragment.setArguments(aBundle);
        return fragment;
    }

    /**
     * A null bundle is replaced with a new one; otherwise the caller's bundle is modified and
     * returned, so its other extras travel with the mutation and offset.
     */
    public static Bundle withMutationArgs(Bundle aBundle, final Mutation aMutation, int offsetY) {
        if (aBundle == null) {
            aBundle = new Bundle();
        }
        aBundle.putParcelable("extra_param_mutation", aMutation);
        aBundle.putInt("extra_param_offset_y", offsetY);
        return aBundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mutation_external_details_fragment;
    }

    @Override
    public void onViewCreated(final View aView, final Bundle aSavedInstanceState) {
        super.onViewCreated(aView, aSavedInstanceState);
        // Must precede updateForAllFilters, which formats this mutation.
        mutation = getArguments().getParcelable("extra_param_mutation");

        c_2.a(rootView, this);

        accountView.setOnLongClickListener(this);

        updateForAllFilters();

        // Skipped on recreation so restoring the screen does not replay the entrance.
        if (!isRecreated()) {
            animateEntrance(aView);
        }
    }

    private void animateEntrance(final View aView) {
        ScreenTransitions.animateEnter(aView, rootView, containerView, bodyView,
                getArguments().getInt("extra_param_offset_y", 0), null);
    }

    @Override
    public void onClick(View aView) {
        switch (aView.getId()) {
            case R.id.external_details_root:
                expandDetails();
                break;
        }
    }

    @Override
    public boolean onLongClick(final View v) {
        // Copies the message field, the value the account line shows grouped in fours, then tracks
        // the copy; returning true consumes the long press.
        IbanCopier.copyIban(getActivity(), mutation.getMessage());
        copyIban();
        return true;
    }

    /**
     * Name, account and description come with their own fallback labels; amount and date are
     * formatted directly.
     */
    private void updateForAllFilters() {
        MutationDetailsFormatter formatter = new MutationDetailsFormatter(getActivity(), mutation);

        nameView.setText(formatter.getAccountNameText());
        accountView.setText(formatter.getAccountNumberText());
        amountView.setText(formatter.formatAmount());
        executionDateView.setText(formatter.formatExecutionDate());
        descriptionView.setText(formatter.getDescriptionText());
    }


    public void expandDetails() {
        if (!detailsExpanded) {
            detailsExpanded = true;
            ScreenTransitions.animateExit(getActivity(), rootView, containerView, headerView, bodyView,
                    getArguments().getInt("extra_param_offset_y"), -1);
        }
    }

    @Override
    protected void onResumed() {
        trackState(AnalyticsStateCase.MULTIBANKING_TRANSACTION_DETAILS);
        trackEvent(new AnalyticsEvents.ActionEvents.PaymentViews.MulbMutationDetails());
    }

    /**
     * Private analytics methods
     **/
    private void copyIban() {
        trackAction(AnalyticsActionCase.MUTATION_DETAILS_COPY_IBAN);
    }
}
