/*
 * Shows a direct debit refund task with from and to names, from and to accounts with spaces added
 * for display, the amount, and a sign icon whose image depends on cosigning. The views are bound
 * in onFinishInflate, so the row must be inflated from XML before setContent runs. Each text field
 * is shown only when its value is present. The sign icon ignores any signing setting and follows
 * the item alone.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.format.IbanDisplayFormatter;
import util.accountcard.AmountFormatter;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;

/**
 * UI Component for the representation of a Direct Debt Refund, which lists the from name, the to name,
 * the from account, the to account, the amount and the sign icon.
 */
public class RefundDirectDebtRow extends LinearLayout {

    TextView fromName;

    TextView fromAccount;

    TextView toAccount;

    TextView toName;

    TextView fromAmount;

    ImageView signIcon;

    public RefundDirectDebtRow(Context context) {
        this(context, null);
    }

    public RefundDirectDebtRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundDirectDebtRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        fromName = (TextView) findViewById(R.id.tasklist_item_from_name);
        fromAccount = (TextView) findViewById(R.id.tasklist_item_from_account);
        toAccount = (TextView) findViewById(R.id.tasklist_item_to_account);
        toName = (TextView) findViewById(R.id.tasklist_item_to_name);
        fromAmount = (TextView) findViewById(R.id.tasklist_item_from_amount);
        // The sign icon lives in the same inflated layout as the text fields, so all six lookups
        // need the XML children to exist.
        signIcon = (ImageView) findViewById(R.id.tasklist_item_from_sign_icon);
    }

    public void setContent(TaskItem taskItem) {

        // TextUtils.isEmpty covers both null and empty, so a missing name hides its line.
        if (!TextUtils.isEmpty(taskItem.details.fromName)) {
            fromName.setText(taskItem.details.fromName);
            fromName.setVisibility(VISIBLE);
        } else {
            fromName.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(taskItem.details.toName)) {
            toName.setText(taskItem.details.toName);
            toName.setVisibility(VISIBLE);
        } else {
            toName.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(taskItem.details.fromAccount)) {
            // Account numbers here go through IbanDisplayFormatter.addSpaces before display. The
            // emptiness check above keeps null and empty values from reaching it.
            String fromAccountWithBlank = IbanDisplayFormatter.addSpaces(taskItem.details.fromAccount);
            fromAccount.setText(fromAccountWithBlank);
            fromAccount.setVisibility(VISIBLE);
        } else {
            fromAccount.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(taskItem.details.toAccount)) {
            String toAccountWithBlank = IbanDisplayFormatter.addSpaces(taskItem.details.toAccount);
            toAccount.setText(toAccountWithBlank);
            toAccount.setVisibility(VISIBLE);
        } else {
            toAccount.setVisibility(GONE);
        }

        // A null amount hides the amount field. Any non-null amount, zero included, is formatted
        // and shown.
        if (taskItem.details.amount != null) {
            fromAmount.setText(AmountFormatter.format(taskItem.details.amount));
            fromAmount.setVisibility(VISIBLE);
        } else {
            fromAmount.setVisibility(GONE);
        }

        // Signable items show the cosigning image when cosigning is required and the plain signing
        // image otherwise. Other items hide the icon, whose previous image stays set but is not
        // seen.
        if(taskItem.canBeSigned()) {
            signIcon.setVisibility(VISIBLE);
            if(taskItem.requiresCosigning()){
                signIcon.setImageResource(R.drawable.payment_icon_cosigning);
            } else {
                signIcon.setImageResource(R.drawable.tasklist_icon_signing);
            }
        } else {
            signIcon.setVisibility(GONE);
        }
    }
}
