/*
 * Shows the Fund Account screen for one contract. The contract comes from the fragment arguments,
 * ContractViewBinder fills the layout from it, and tapping the header bar closes the host
 * activity.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import util.accountcard.ContractViewBinder;
import util.inject.ViewId;

/**
 * Fragment which represents Fund Account screen.<br>
 */
public class ProfileFundAccountFragment extends BaseFragment implements View.OnClickListener {

    @ViewId(id = R.id.account_header_bar)
    private View headerBar;

    private Contract contract;

    @Override
    protected int getLayoutId() {
        return R.layout.profile_fund_account_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read from the arguments only while unset, so a later onViewCreated on the same instance
        // reuses the same contract.
        if (contract == null) {
            Bundle bundle = getArguments();
            contract = bundle.getParcelable("param_extra_contract");
        }

        com.appdynamics.eumagent.runtime.c_2.a(headerBar, this);

        ContractViewBinder.bindContract(getActivity(), view, contract, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            // The header bar is the only view handled, and it closes the screen.
            case R.id.account_header_bar: {
                getActivity().finish();
                break;
            }
        }
    }
}
