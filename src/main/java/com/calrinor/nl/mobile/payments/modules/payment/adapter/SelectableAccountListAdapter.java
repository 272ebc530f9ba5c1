package com.calrinor.nl.mobile.payments.modules.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import util.adapter5.PagingAdapter;
import util.accountcard.ContractViewBinder;

/**
 * Adapter for accounts. The contract at the first position can be shown as selected.
 */
public class SelectableAccountListAdapter extends PagingAdapter<Contract> {

    /**
     * Flag if first item is selected or not.
     */
    private boolean selected;

    /**
     * Creates new adapter.
     *
     * @param selected flag indicating that first item is selected.
     */
    public SelectableAccountListAdapter(boolean selected) {
        // The flag is fixed at construction and applies to position 0 only.
        this.selected = selected;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.accounts_list_row, parent, false);
        }

        // The binder gets null where AccountListAdapter passes its accounts list.
        ContractViewBinder.bindContract(context, view, getItem(position), null);

        // only the first item in the list can be shown as selected
        if (position == 0) {
            view.findViewById(R.id.account_container).setSelected(selected);
        } else {
            // Explicitly cleared because a recycled view may still be in the selected state from
            // position 0.
            view.findViewById(R.id.account_container).setSelected(false);
        }
        return view;
    }
}
