/*
 * Shows an investment task as fund name, type, quantity and amount, hiding each part whose value
 * is missing. The views are bound in onFinishInflate, so the row must be inflated from XML before
 * setContent is called. Quantity and amount switch their wrapper views on and off, which hides the
 * whole wrapper and not just the value text.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import util.accountcard.AmountFormatter;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;
import com.eldevex.icelibs.text.TextFormatter;

/**
 * UI Component for the representation of a Investment, which displays the Fund Name, the Type,
 * the Amount and the number of shares.
 */
public class InvestmentTasksRow extends LinearLayout {

    private TextView fundName;

    private TextView typeName;

    private TextView quantity;

    private TextView amount;

    /**
     * The wrappers are toggled instead of the text views, so the whole quantity or amount block
     * disappears together.
     */
    private View quantityWrapper;

    private View amountWrapper;

    public InvestmentTasksRow(Context context) {
        this(context, null);
    }

    public InvestmentTasksRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvestmentTasksRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        fundName = (TextView) findViewById(R.id.tasklist_item_investment_fund_name);
        typeName = (TextView) findViewById(R.id.tasklist_item_investment_type_name);
        quantity = (TextView) findViewById(R.id.tasklist_item_investment_quantity);
        amount = (TextView) findViewById(R.id.tasklist_item_investment_amount);
        quantityWrapper = findViewById(R.id.tasklist_item_investment_quantity_wrapper);
        amountWrapper = findViewById(R.id.tasklist_item_investment_amount_wrapper);
    }

    public void setContent(TaskItem taskItem) {

        // The fund name is passed through TextFormatter before display. A null or empty name hides
        // it.
        if (!TextUtils.isEmpty(taskItem.details.fundName)) {
            fundName.setVisibility(VISIBLE);
            fundName.setText(TextFormatter.format(taskItem.details.fundName));
        } else {
            fundName.setVisibility(GONE);
        }

        // typeResId holds a string resource id. Zero or a negative value means there is no type; a
        // valid id is resolved and inserted into the type format string.
        if (taskItem.details.typeResId > 0) {
            typeName.setVisibility(VISIBLE);
            typeName.setText(getResources().getString(R.string.tasklist_label_type_format, getResources().getString(taskItem.details.typeResId)));
        } else {
            typeName.setVisibility(GONE);
        }

        // quantity is a string and is shown as it is, with no number formatting.
        if (!TextUtils.isEmpty(taskItem.details.quantity)) {
            quantityWrapper.setVisibility(VISIBLE);
            quantity.setText(taskItem.details.quantity);
        } else {
            quantityWrapper.setVisibility(GONE);
        }

        // Only null hides the amount. A zero amount is still formatted and shown.
        if (taskItem.details.amount != null) {
            amountWrapper.setVisibility(VISIBLE);
            amount.setText(AmountFormatter.format(taskItem.details.amount));
        } else {
            amountWrapper.setVisibility(GONE);
        }
    }
}
