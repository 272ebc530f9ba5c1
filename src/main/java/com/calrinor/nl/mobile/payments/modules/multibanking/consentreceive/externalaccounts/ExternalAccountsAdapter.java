/*
 * Binds Transaction items into external-account list rows, reusing recycled row views through a
 * holder kept in the view tag. Each row shows the value date, the counterparty and an IBAN from
 * ExternalAccountFormatter, plus either balance text or a status icon, chosen from the formatted
 * description and the pending flag.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;

import util.adapter2.BaseListAdapter;

public class ExternalAccountsAdapter extends BaseListAdapter<Transaction> {

    /**
     * One formatter for the adapter's life, shared by every row for balance text, status icon and
     * IBAN.
     */
    private ExternalAccountFormatter formatter;

    public ExternalAccountsAdapter() {
        formatter = new ExternalAccountFormatter();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        ExternalAccountViewHolder accountViewHolder;

        // Only a fresh row inflates and looks up its views; a recycled convertView already carries
        // its holder as the tag, so the lookups run once per row view.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.multibanking_external_accounts_list_row, parent, false);
            accountViewHolder = new ExternalAccountViewHolder();
            accountViewHolder.nameView = (TextView) convertView.findViewById(R.id.multibanking_external_account_name);
            accountViewHolder.balanceSwitcher = (TextSwitcher) convertView.findViewById(R.id.multibanking_external_account_balance);
            accountViewHolder.providerView = (TextView) convertView.findViewById(R.id.multibanking_external_account_provider);
            accountViewHolder.numberView = (TextView) convertView.findViewById(R.id.multibanking_external_account_number);
            accountViewHolder.noBalanceImage = (ImageView) convertView.findViewById(R.id.multibanking_no_balance_image);
            convertView.setTag(accountViewHolder);
        } else {
            accountViewHolder = (ExternalAccountViewHolder) convertView.getTag();
        }

        final Transaction externalAccount = getItem(position);
        CharSequence balance = formatter.formatDescription(externalAccount);

        // Three cases: non-empty text is shown in the switcher; empty text on a non-pending item
        // shows the switcher blank; empty text on a pending item hides the switcher and shows a
        // status icon. Every branch sets both views' visibility because a recycled row may still
        // show the other state.
        if (!TextUtils.isEmpty(balance)) {
            accountViewHolder.noBalanceImage.setVisibility(View.GONE);
            accountViewHolder.balanceSwitcher.setVisibility(View.VISIBLE);
            accountViewHolder.balanceSwitcher.setText(balance);
        } else if (TextUtils.isEmpty(balance) && !externalAccount.isPending()) {
            accountViewHolder.noBalanceImage.setVisibility(View.GONE);
            accountViewHolder.balanceSwitcher.setVisibility(View.VISIBLE);
            accountViewHolder.balanceSwitcher.setText("");
        } else {
            accountViewHolder.noBalanceImage.setVisibility(View.VISIBLE);
            accountViewHolder.balanceSwitcher.setVisibility(View.GONE);
            int statusIcon = formatter.getStatusIcon(externalAccount);
            accountViewHolder.noBalanceImage.setImageResource(statusIcon);
        }

        // Set on every bind so a recycled row never keeps the previous item's text.
        accountViewHolder.nameView.setText(externalAccount.getValueDate());
        accountViewHolder.providerView.setText(externalAccount.getCounterparty());
        accountViewHolder.numberView.setText(formatter.formatIban(externalAccount));

        return convertView;
    }

    private class ExternalAccountViewHolder {

        private TextView nameView;
        private TextSwitcher balanceSwitcher;
        private TextView providerView;
        private TextView numberView;
        private ImageView noBalanceImage;
    }
}
