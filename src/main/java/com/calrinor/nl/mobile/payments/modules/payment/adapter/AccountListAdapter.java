/*
 * List adapter that shows one contract per row in the account row layout. It reuses recycled rows
 * and lets ContractViewBinder fill them.
 */
package com.calrinor.nl.mobile.payments.modules.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.List;

import util.adapter2.BaseListAdapter;
import util.accountcard.ContractViewBinder;

/**
 * Adapter for accounts
 */
public class AccountListAdapter extends BaseListAdapter<Contract> {

    /**
     * Passed with every row to ContractViewBinder. This code does not assign it beyond its null
     * start.
     */
    private List<ContractUpdate> accounts = null;

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final Context context = parent.getContext();
        View view = convertView;
        if (view == null) {
            // A row is inflated only when there is no recycled view, and it is not attached to the
            // parent yet, as a list adapter requires.
            view = LayoutInflater.from(context).inflate(R.layout.accounts_list_row, parent, false);
        }

        ContractViewBinder.bindContract(context, view, getItem(position), accounts);

        return view;
    }
}
