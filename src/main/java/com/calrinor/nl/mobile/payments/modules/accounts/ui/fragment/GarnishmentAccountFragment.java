/*
 * Shows a single garnishment contract as one page of a view pager and lets the user leave the
 * screen or copy the contract's IBAN. newInstance packs the contract, the pager position and the
 * pager fragment's tag into the arguments. onViewCreated reads them back, binds the contract into
 * the layout and registers this page with the pager fragment found under that tag. Taps on the
 * header bar finish the host activity, and a long press copies the IBAN.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;

import util.accountcard.ContractViewBinder;
import util.snackbar.IbanCopier;
import util.inject.ViewId;
import util.callback5.ItemSelector;
import util.callback5.Toggleable;

public class GarnishmentAccountFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, Toggleable {

    /**
     * Restored from the arguments in onViewCreated only while still null, so a value already held
     * by this instance is kept.
     */
    private Contract contract;

    @ViewId(R.id.account_header_bar)
    private View headerBar;

    public GarnishmentAccountFragment() {

    }

    /**
     * A caller's bundle is reused and extended rather than replaced, so extra arguments it already
     * holds survive alongside the three values added here.
     */
    public static GarnishmentAccountFragment newInstance(Bundle arguments, Contract contract, int pos, String tag) {
        GarnishmentAccountFragment fragment = new GarnishmentAccountFragment();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putParcelable("param_extra_contract", contract);
        arguments.putInt("param_pager_position", pos);
        arguments.putString("param_pager_tag", tag);
        fragment.setArguments(arguments);
        return fragment;
    }

    // lifecycle methods

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (contract == null) {
            contract = getArguments().getParcelable("param_extra_contract");
        }

        com.appdynamics.eumagent.runtime.c_2.a(headerBar, this);
        // A long press anywhere on the header bar triggers the IBAN copy in onLongClick.
        headerBar.setOnLongClickListener(this);

        // register to receive prev/next navigation from the view pager
        String tag = getArguments().getString("param_pager_tag");
        // The tag names the pager fragment, which must implement ItemSelector or this cast throws.
        // When no fragment has that tag the page simply is not registered for prev/next selection.
        ItemSelector itemSelector = (ItemSelector) getFragmentManager().findFragmentByTag(tag);
        if (itemSelector != null) {
            itemSelector.select(getArguments().getInt("param_pager_position"), this);
        }

        showContractMenu(view);
    }

    // view initialization

    @Override
    protected int getLayoutId() {
        return R.layout.garnishment_account_fragment;
    }

    // listener methods

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_header_bar:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Relies on contract having been set in onViewCreated. Returning true consumes the long
        // press so no click follows it.
        IbanCopier.copyIban(getActivity(), contract.contractIban);
        return true;
    }

    // public calls

    @Override
    public void onSelected() {

    }

    @Override
    public void onDeselected() {

    }


    // helper methods

    private void showContractMenu(View view) {
        ContractViewBinder.bindContract(getActivity(), view, contract, null);
    }
}
