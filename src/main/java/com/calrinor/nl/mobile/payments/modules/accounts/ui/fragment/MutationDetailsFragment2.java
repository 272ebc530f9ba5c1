/*
 * Base for a mutation details popup built on LogoEditFragment. It maps the layout's root,
 * container, header and body views to the roles LogoEditFragment asks for, reads the contract from
 * the arguments and exposes the detail views to subclasses. Long-pressing the account copies it
 * through IbanCopier and records an analytics action. Subclasses implement getLogoViewModel, which
 * runs when the view is created and again from onFiltersSet.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import util.inject.ViewId;
import util.snackbar.IbanCopier;

public abstract class MutationDetailsFragment2 extends LogoEditFragment implements View.OnClickListener,
        View.OnLongClickListener {

    @ViewId(id = R.id.mutation_name) protected TextView mutationName;
    @ViewId(id = R.id.mutation_account) protected TextView mutationAccount;

    @ViewId(id = R.id.mutation_execution_date) protected TextView executionDate;

    @ViewId(id = R.id.mutation_amount) protected TextView mutationAmount;
    @ViewId(id = R.id.mutation_description) protected TextView mutationDescription;
    @ViewId(id = R.id.mutation_left_button) protected TextView leftButton;
    @ViewId(id = R.id.mutation_divider_left) protected View leftDivider;
    @ViewId(id = R.id.mutation_action_top_divider) protected View actionTopDivider;

    @ViewId(id = R.id.mutation_right_button) protected TextView rightButton;

    @ViewId(id = R.id.mutation_middle_button) protected View middleButton;
    @ViewId(id = R.id.mutation_middle_text) protected TextView middleText;
    @ViewId(id = R.id.middle_button_icon) protected ImageView middleIcon;

    @ViewId(id = R.id.mutation_divider_middle) protected View middleDivider;

    @ViewId(id = R.id.mutation_message) protected TextView messageText;

    /**
     * Set in onCreate from the "extra_param_contract" argument; null if that key is missing.
     */
    protected Contract contract;

    /**
     * Each getter looks its view up in the inflated layout through requireView, which throws if
     * called before the view exists or after it is destroyed.
     */
    @Override
    protected View getDismissView() {
        return requireView().findViewById(R.id.details_root);
    }

    @Override
    protected View getPopupView() {
        return requireView().findViewById(R.id.details_container);
    }

    @Override
    protected View getTargetView() {
        return requireView().findViewById(R.id.details_header);
    }

    @Override
    protected View getArrowView() {
        return requireView().findViewById(R.id.details_body);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contract = getArguments().getParcelable("extra_param_contract");
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getLogoViewModel();
        mutationAccount.setOnLongClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 101 is acted on: the activity then finishes with
        // result code 13.
        if(requestCode == 101 && resultCode == Activity.RESULT_OK){
            getActivity().setResult(13);
            getActivity().finish();
        }
    }

    @Override
    public boolean onLongClick(final View v) {
        // Copies exactly the text the account view shows on screen.
        IbanCopier.copyIban(getActivity(), mutationAccount.getText().toString());
        getImageViewModel();

        return true;
    }

    protected abstract void getLogoViewModel();


    @Override
    protected void onFiltersSet() {
        getLogoViewModel();
    }

    /**
     * Records the details screen state each time LogoEditFragment calls onResumed.
     */
    @Override
    protected void onResumed() {
        trackState(AnalyticsStateCase.MUTATIONS_DETAILS_OVERVIEW);
    }

    /**
     * Only records the copy-IBAN analytics action.
     */
    private void getImageViewModel() {
        trackAction(AnalyticsActionCase.MUTATION_DETAILS_COPY_IBAN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mutation_details_fragment;
    }
}
