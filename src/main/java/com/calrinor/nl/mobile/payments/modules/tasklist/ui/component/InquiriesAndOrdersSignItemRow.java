/*
 * Renders a signing task for an inquiry or order with a title taken from the task type, the
 * profile name of the current signing basket, a sign icon and an expired label. inflateContent
 * inflates the layout into the parent and caches the views, and setContentData fills them
 * afterwards. The profile name comes from the signing basket held by the SaldoManager singleton,
 * not from the task item, so rows filled against the same basket show the same name.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.session.model.SigningBasket;
import com.calrinor.nl.mobile.payments.modules.saldo.manager.SaldoManager;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.text.TaskTitleFormatter;

/**
 * UI Component for the representation of a InquiriesAndOrdersItem Sign TaskItem, which lists the title of the task,
 * the profile name, the sign icon and whether the task has expired.
 */
public class InquiriesAndOrdersSignItemRow extends TaskRowBase {

    protected TextView title;

    private TextView profileName;

    private ImageView signIcon;

    private TextView expiredText;

    public InquiriesAndOrdersSignItemRow(Context context) {
        super(context);
    }

    public InquiriesAndOrdersSignItemRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InquiriesAndOrdersSignItemRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getLayoutResId() {
        return R.layout.sign_item_inquiries_and_orders;
    }

    @Override
    public void inflateContent(ViewGroup parent) {
        // Inflates into the ViewGroup in which this view is contained, so the layout params of that ViewGroup apply
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), parent);

        title = (TextView) view.findViewById(R.id.sign_card_title);
        profileName = (TextView) view.findViewById(R.id.sign_card_profile_name);
        signIcon = (ImageView) view.findViewById(R.id.tasklist_item_from_sign_icon);
        expiredText = (TextView) view.findViewById(R.id.tasklist_item_expired_text);

        // This first setting reflects only whether signing is enabled. setContentData overrides it
        // for each item.
        if (isSigningEnabled()) {
            signIcon.setVisibility(View.VISIBLE);
        } else {
            signIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentData(TaskItem taskItem) {
        title.setText(TaskTitleFormatter.getTitle(taskItem.type));

        // The basket is read again on every bind, so a changed basket shows up the next time the
        // row is filled.
        SigningBasket signingBasket = SaldoManager.getInstance().getSigningBasket();
        // A null or empty profile name hides the field rather than leaving a blank line.
        if (!TextUtils.isEmpty(signingBasket.profileName)) {
            profileName.setText(signingBasket.profileName);
            profileName.setVisibility(VISIBLE);
        } else {
            profileName.setVisibility(GONE);
        }

        // An item that can be signed still shows no icon in a row where signing is disabled.
        if (taskItem.canBeSigned() && isSigningEnabled()) {
            signIcon.setVisibility(VISIBLE);
        } else {
            signIcon.setVisibility(GONE);
        }

        if (taskItem.expired) {
            expiredText.setVisibility(VISIBLE);
        } else {
            expiredText.setVisibility(GONE);
        }
    }
}
