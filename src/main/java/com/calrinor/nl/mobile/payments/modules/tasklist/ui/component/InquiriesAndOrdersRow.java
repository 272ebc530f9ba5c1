/*
 * Shows an inquiry or order task as a type name, an optional amount and a sign icon. The views are
 * bound in onFinishInflate, so the row must be inflated from XML before setContent fills them from
 * the task item.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import util.accountcard.AmountFormatter;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.util.InquiryTypeNames;

/**
 * UI Component for the representation of a InquiriesAndOrders TaskItem, which lists its type, the amount and the sign icon.
 *
 */
public class InquiriesAndOrdersRow extends LinearLayout {

    TextView typeName;

    TextView amount;

    ImageView signIcon;

    public InquiriesAndOrdersRow(Context context) {
        this(context, null);
    }

    public InquiriesAndOrdersRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InquiriesAndOrdersRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        typeName = (TextView) findViewById(R.id.tasklist_item_inquiriy_type_name);
        amount = (TextView) findViewById(R.id.tasklist_item_inquiry_amount);
        signIcon = (ImageView) findViewById(R.id.tasklist_item_from_sign_icon);
    }

    public void setContent(TaskItem taskItem) {
        // The label comes from InquiryTypeNames using both type and subType, so two tasks of the
        // same type can have different labels.
        typeName.setText(InquiryTypeNames.getName(getResources(), taskItem.type, taskItem.subType));

        // Unlike the other rows, this one allows details itself to be null. Either a null details
        // or a null amount hides the amount.
        if (taskItem.details != null && taskItem.details.amount != null) {
            amount.setVisibility(VISIBLE);
            amount.setText(AmountFormatter.format(taskItem.details.amount));
        } else {
            amount.setVisibility(GONE);
        }

        // No signing setting is checked here, so the icon depends on the item alone.
        if(taskItem.canBeSigned()){
            signIcon.setVisibility(VISIBLE);
        } else {
            signIcon.setVisibility(GONE);
        }
    }
}
