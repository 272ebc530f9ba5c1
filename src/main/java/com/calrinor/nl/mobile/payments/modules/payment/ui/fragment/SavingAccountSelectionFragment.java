/*
 * Lets the user pick one prepaid contract for the saving flow. The base ContractSelectionFragment
 * supplies the list, the adapter and contractPresenter. This subclass adds the prepaid contract
 * source, single selection, a header row and analytics on resume. Picking a row opens
 * SavingInputActivity with that contract and the destination contract from the arguments. The
 * header's primary button starts the saving flow's finish intent marked as cancelled.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingInputActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.PaymentViews.ChooseCounterAccount;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;

import java.util.List;

import util.inject.ViewId;

public class SavingAccountSelectionFragment extends ContractSelectionFragment implements View.OnClickListener {

    private static final String EXTRA_DESTINATION_CONTRACT = "extra_destination_contract";
    private static final String EXTRA_RESULT = "extra_result";

    @ViewId(id = R.id.payment_header_bar)
    private FlowHeaderBarView headerBar;

    public static SavingAccountSelectionFragment newInstance(Bundle args) {
        SavingAccountSelectionFragment fragment = new SavingAccountSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle buildArguments(Bundle args, Contract contract) {
        if (args == null) {
            args = new Bundle();
        }

        // The destination contract is stored under its key unchanged. openSavingInput reads it
        // back as is, so a null here reaches SavingInputActivity as null.
        args.putParcelable(EXTRA_DESTINATION_CONTRACT, contract);
        return args;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerBar.setPrimaryActionButtonListener(this);
    }

    @Override
    protected List<Contract> getContracts() {
        return contractPresenter.getPrepaidContracts();
    }

    @Override
    protected boolean isMultiSelect() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saving_account_selection_fragment;
    }

    @Override
    protected void onResumed() {
        // Each resume records both the screen state and a new ChooseCounterAccount event.
        trackState(AnalyticsStateCase.AUTOMATIC_SAVING_SELECT_ACCOUNT_SCREEN);

        ChooseCounterAccount event = new ChooseCounterAccount();
        trackEvent(event);
    }

    @Override
    protected void initViews() {
        // The header is inflated for contractList without being attached. It is then added with no
        // data and as not selectable, so it scrolls with the list but is not offered as a
        // contract.
        View headerView = inflateView(R.layout.saving_flow_select_origin_account_header, contractList, false);
        contractList.addHeaderView(headerView, null, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_bar_detailed_primary_button:
                onFiltersSet();
                break;
            case R.id.btn_retry:
                loadContent();
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, but the adapter does not. With one header, tapping
        // position 3 maps to adapter item 2.
        int adapterPosition = position - contractList.getHeaderViewsCount();
        Contract contract = adapter.getItem(adapterPosition);
        openSavingInput(contract);
    }

    private void onFiltersSet() {
        // The finish intent is marked RESULT_CANCELED under "extra_result" and started as a new
        // activity.
        Intent result = SavingFlowActivity.getFinishIntent(getActivity());
        result.putExtra(EXTRA_RESULT, Activity.RESULT_CANCELED);
        startActivity(result);
    }

    private void openSavingInput(Contract contract) {
        Intent intent = SavingInputActivity.getStartIntent(
            getActivity(),
            contract,
            (Contract) getArguments().getParcelable(EXTRA_DESTINATION_CONTRACT));

        startActivity(intent);
    }

}
