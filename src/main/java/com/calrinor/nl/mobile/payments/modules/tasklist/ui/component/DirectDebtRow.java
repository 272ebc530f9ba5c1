/*
 * Shows a direct debit task as up to four text fields: from name, from account, to account and
 * amount. The views are found in onFinishInflate, so the row must come from layout inflation
 * before setContent is called. Each field is hidden when its value is missing.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import util.accountcard.AmountFormatter;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;

/**
 * UI Component for the representation of a Direct Debt, which lists the from name, the from account,
 * the to account and the amount.
 */
public class DirectDebtRow extends LinearLayout {

    TextView fromName;

    TextView fromAccount;

    TextView toAccount;

    TextView fromAmount;

    public DirectDebtRow(Context context) {
        this(context, null);
    }

    public DirectDebtRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectDebtRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups run once the XML children exist. The fields stay null for a row built only
        // in code, because onFinishInflate is not called then.
        fromName = (TextView) findViewById(R.id.tasklist_item_from_name);
        fromAccount = (TextView) findViewById(R.id.tasklist_item_from_account);
        toAccount = (TextView) findViewById(R.id.tasklist_item_to_account);
        fromAmount = (TextView) findViewById(R.id.tasklist_item_from_amount);
    }

    public void setContent(TaskItem taskItem) {

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the field
        // instead of showing a blank line.
        if (!TextUtils.isEmpty(taskItem.details.fromName)) {
            fromName.setText(taskItem.details.fromName);
            fromName.setVisibility(VISIBLE);
        } else {
            fromName.setVisibility(GONE);
        }

        // Accounts are shown exactly as stored, with no spaces inserted.
        if (!TextUtils.isEmpty(taskItem.details.fromAccount)) {
            fromAccount.setText(taskItem.details.fromAccount);
            fromAccount.setVisibility(VISIBLE);
        } else {
            fromAccount.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(taskItem.details.toAccount)) {
            toAccount.setText(taskItem.details.toAccount);
            toAccount.setVisibility(VISIBLE);
        } else {
            toAccount.setVisibility(GONE);
        }

        // The amount only needs a null check and goes through AmountFormatter for display.
        if (taskItem.details.amount != null) {
            fromAmount.setText(AmountFormatter.format(taskItem.details.amount));
            fromAmount.setVisibility(VISIBLE);
        } else {
            fromAmount.setVisibility(GONE);
        }
    }
}
