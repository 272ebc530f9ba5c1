/*
 * Renders an overdraft request task with a title taken from the task type, the profile name,
 * account number and card number of an account, the amount, and sign, cosigner and expired
 * indicators. inflateContent inflates the layout into the parent and caches every view.
 * setContentData then fills those views, so it may only run after inflateContent. Account details
 * are fetched from the AccountsManager singleton, using the task's toAccount as the key.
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
import com.calrinor.nl.mobile.payments.modules.accounts.data.model.AccountDetails;
import com.calrinor.nl.mobile.payments.modules.accounts.data.util.display.AccountDisplayFormatter;
import com.calrinor.nl.mobile.payments.modules.accounts.manager.AccountsManager;
import util.accountcard.AmountFormatter;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.text.TaskTitleFormatter;

/**
 * UI Component for the representation of a InquiriesAndOrdersItem Overdraft TaskItem, which lists the title of the task,
 * the profile name, the account, the number and the amount.
 */
public class InquiriesAndOrdersOverdraftItemRow extends TaskRowBase {

    /**
     * The title is protected, so subclasses can see it as well as code in this package.
     */
    protected TextView title;

    private TextView profileName;

    private TextView account;

    private TextView number;

    private ImageView signIcon;

    private ImageView cosignersIcon;

    private TextView amount;

    private TextView expiredText;

    public InquiriesAndOrdersOverdraftItemRow(Context context) {
        super(context);
    }

    public InquiriesAndOrdersOverdraftItemRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InquiriesAndOrdersOverdraftItemRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getLayoutResId() {
        return R.layout.overdraft_item_inquiries_and_orders;
    }

    @Override
    public void inflateContent(ViewGroup parent) {
        // Inflates into the ViewGroup in which this view is contained, so the layout params of that ViewGroup apply
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), parent);

        title = (TextView) view.findViewById(R.id.sign_card_title);
        profileName = (TextView) view.findViewById(R.id.sign_card_profile_name);
        account = (TextView) view.findViewById(R.id.sign_card_account);
        number = (TextView) view.findViewById(R.id.sign_card_number);

        signIcon = (ImageView) view.findViewById(R.id.tasklist_item_from_sign_icon);
        cosignersIcon = (ImageView) view.findViewById(R.id.tasklist_item_cosigners_icon);

        amount = (TextView) view.findViewById(R.id.tasklist_item_from_amount);
        expiredText = (TextView) view.findViewById(R.id.tasklist_item_expired_text);

        // This first visibility follows only the signing setting. setContentData narrows it
        // further for each item.
        if (isSigningEnabled()) {
            signIcon.setVisibility(View.VISIBLE);
        } else {
            signIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentData(TaskItem taskItem) {
        title.setText(TaskTitleFormatter.getTitle(taskItem.type));
        // The sign icon needs both conditions. An item that can be signed, shown in a row where
        // signing is disabled, gets no icon.
        signIcon.setVisibility(taskItem.canBeSigned() && isSigningEnabled() ? VISIBLE : GONE);
        // The cosigners icon ignores the signing setting and depends only on the item.
        cosignersIcon.setVisibility(taskItem.hasCosigners() ? VISIBLE : GONE);

        expiredText.setVisibility(taskItem.expired ? VISIBLE : GONE);

        // The lookup is keyed on toAccount, so the profile, account number and card number shown
        // below describe the receiving account, not the from account.
        AccountDetails accountDetails = AccountsManager.getInstance().getAccount(taskItem.details.toAccount);

        // Account Details
        profileName.setText(AccountDisplayFormatter.getProfileName(accountDetails));
        // accountNumber is shown unformatted, while the profile name and the card number go
        // through AccountDisplayFormatter.
        account.setText(accountDetails.accountNumber);
        number.setText(AccountDisplayFormatter.getCardNumber(accountDetails));

        // Amount
        amount.setText(AmountFormatter.format(taskItem.details.amount));
    }
}
