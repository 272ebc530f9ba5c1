/*
 * Shows a from-account and a to-account as one vertical card with a background. The constructor
 * inflates the summary layout into this view and then lets ViewInjector fill the @ViewId fields
 * from it. bindContracts then writes each contract's logo, name, type label, subtitle and status
 * text into the matching row through ContractTextFormatter. Both rows are filled the same way, so
 * a change to one row's fields must be made in both bind methods.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import util.accounts2.ContractTextFormatter;
import util.inject.ViewId;

public class AccountTransactionSummaryView extends LinearLayout {

    /**
     * Kept for resource lookups when binding.
     */
    private Context context;

    @ViewId(id = R.id.payment_summary_logo_from)
    private LogoView fromLogo;

    @ViewId(id = R.id.payment_summary_name_from)
    private TextView fromName;

    @ViewId(id = R.id.payment_summary_account_type_from)
    private TextView fromAccountType;

    @ViewId(id = R.id.payment_summary_account_number_from)
    private TextView fromAccountNumber;

    @ViewId(id = R.id.payment_summary_account_balance_from)
    private TextView fromBalance;

    @ViewId(id = R.id.payment_summary_logo_to)
    private LogoView toLogo;

    @ViewId(id = R.id.payment_summary_name_to)
    private TextView toName;

    @ViewId(id = R.id.payment_summary_account_type_to)
    private TextView toAccountType;

    @ViewId(id = R.id.payment_summary_account_number_to)
    private TextView toAccountNumber;

    @ViewId(id = R.id.payment_summary_account_balance_to)
    private TextView toBalance;

    public AccountTransactionSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);

        setBackgroundResource(R.drawable.core_container_background);

        // Attached directly (true), so the layout's views become children of this LinearLayout,
        // where the injector looks them up.
        LayoutInflater.from(context).inflate(R.layout.account_transaction_summary_view, this, true);

        // Must follow the inflate: before it the @ViewId fields are null, and the bind methods
        // dereference them directly.
        ViewInjector.injectInto(this, this, AccountTransactionSummaryView.class.getSuperclass());

    }


    /**
     * Call only after construction; each call overwrites all ten views, so rebinding with other
     * contracts replaces the earlier content.
     */
    public void bindContracts(Contract fromAccount, Contract toAccount) {
        bindFromAccount(fromAccount);
        bindToAccount(toAccount);
    }


    private void bindFromAccount(Contract fromAccount) {
        ContractTextFormatter formatter = new ContractTextFormatter();
        // The contract's type is passed along with the placeholder icon, whose drawable comes from
        // the formatter's resource id.
        fromLogo.loadLogoPlaceholder(context.getResources().getDrawable(formatter.getIconResId(fromAccount)), formatter.getContractType(fromAccount));
        fromName.setText(formatter.getDisplayName(context.getResources(), fromAccount));
        fromAccountType.setText(formatter.getContractLabel(context.getResources(), fromAccount));
        fromAccountNumber.setText(formatter.getSubtitle(fromAccount));
        fromBalance.setText(formatter.getStatusText(context.getResources(), fromAccount));
    }


    private void bindToAccount(Contract toAccount) {
        ContractTextFormatter formatter = new ContractTextFormatter();
        toLogo.loadLogoPlaceholder(context.getResources().getDrawable(formatter.getIconResId(toAccount)), formatter.getContractType(toAccount));
        toName.setText(formatter.getDisplayName(context.getResources(), toAccount));
        toAccountType.setText(formatter.getContractLabel(context.getResources(), toAccount));
        toAccountNumber.setText(formatter.getSubtitle(toAccount));
        toBalance.setText(formatter.getStatusText(context.getResources(), toAccount));
    }

}
