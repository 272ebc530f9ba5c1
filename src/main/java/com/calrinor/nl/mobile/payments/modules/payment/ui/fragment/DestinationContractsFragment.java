/*
 * A single-select list that offers the credit-card contracts from the inherited contract
 * presenter. Tapping one hands it back to the hosting activity as an OK result and closes the
 * activity.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.List;

public class DestinationContractsFragment extends ContractSelectionFragment {

    /**
     * The origin contract goes under "extra_param_origin_contract", the same key
     * SelectDestinationFragment.buildArguments writes and reads.
     */
    public static DestinationContractsFragment newInstance(final Contract originContract) {

        final DestinationContractsFragment fragment = new DestinationContractsFragment();

        final Bundle arguments = new Bundle();
        arguments.putParcelable("extra_param_origin_contract", originContract);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final Intent data = new Intent();
        trackEvent(new AnalyticsEvents.ActionEvents.MpayAction.SelectOwnAccountEvent());
        // The "new_selected_contract" key matches SelectOriginAccountFragment.getSelectedContract,
        // so the caller can read the choice back with that helper.
        data.putExtra("new_selected_contract", adapter.getItem(position));

        // The result is set before finish so the data travels with the closing activity.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    protected List<Contract> getContracts() {
        return contractPresenter.getCreditCards();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_select_destination_contracts_fragment;
    }

    @Override
    protected void initViews() {}

    @Override
    protected boolean isMultiSelect() {
        return false;
    }

}
