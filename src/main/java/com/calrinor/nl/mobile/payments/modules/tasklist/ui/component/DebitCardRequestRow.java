/*
 * Renders a debit card request task as three text lines plus a sign icon and an expired label.
 * inflateContent must run before setContentData, because it inflates the layout and caches the
 * views that setContentData then fills from the item's debitCardRequest details. The sign icon is
 * shown only when the task can be signed and signing is enabled for this row.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.format.IbanDisplayFormatter;
import com.calrinor.nl.mobile.payments.core.util.IbanFormatter;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;

/**
 * UI Component for the representation of a Request Debit Card TaskItem, which finely list the type of the request, which debit card and if it also supports sign. 
 *
 */
public class DebitCardRequestRow extends TaskRowBase {

    private TextView topLine;

    private TextView middleLine;

    private TextView bottomLine;

    private ImageView signIcon;

    private TextView expiredText;

    public DebitCardRequestRow(Context context) {
        this(context, null);
    }

    public DebitCardRequestRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebitCardRequestRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getLayoutResId() {
        return R.layout.sign_item_debitcard_request;
    }

    @Override
    public void inflateContent(ViewGroup parent) {

        // Inflates into the ViewGroup in which this view is contained, so the layout params of that ViewGroup apply
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), parent);

        topLine = (TextView) findViewById(R.id.card_request_top_line);
        middleLine = (TextView) findViewById(R.id.card_request_middle_line);
        bottomLine = (TextView) findViewById(R.id.card_request_bottom_line);

        expiredText = (TextView) view.findViewById(R.id.tasklist_item_expired_text);

        signIcon = (ImageView) view.findViewById(R.id.tasklist_item_from_sign_icon);

        // This first visibility depends on the row's signing setting alone. setContentData later
        // limits it to items that can be signed.
        if (isSigningEnabled()) {
            signIcon.setVisibility(View.VISIBLE);
        } else {
            signIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentData(TaskItem taskItem) {

        // Only REISSUE and UNBLOCK set the top line. For any other request type, the top line
        // keeps whatever text it already had.
        switch (taskItem.details.debitCardRequest.requestType) {
            case REISSUE:
                topLine.setText(getResources().getString(R.string.inappsigning_label_reissueDebitCard));
                break;
            case UNBLOCK:
                topLine.setText(getResources().getString(R.string.inappsigning_label_unblockDebitCard));
                break;
            default:
                break;
        }

        // The account is first stripped of spaces and then re-spaced for display, so input with or
        // without spacing ends up in the same spaced form.
        String fromAccountWithNoBlank = IbanFormatter.removeSpaces(taskItem.details.debitCardRequest.account);
        middleLine.setText(IbanDisplayFormatter.addSpaces(fromAccountWithNoBlank));

        // The card number is inserted into a format string resource rather than shown on its own.
        bottomLine.setText(getResources().getString(R.string.inappsigning_label_cardNumber_format,taskItem.details.debitCardRequest.cardNumber));

        if (taskItem.canBeSigned() && isSigningEnabled()) {
            signIcon.setVisibility(VISIBLE);
        } else {
            signIcon.setVisibility(GONE);
        }

        // Both branches set the visibility explicitly, so calling setContentData again with
        // another item resets the label.
        if (taskItem.expired) {
            expiredText.setVisibility(VISIBLE);
        } else {
            expiredText.setVisibility(GONE);
        }
    }
}
