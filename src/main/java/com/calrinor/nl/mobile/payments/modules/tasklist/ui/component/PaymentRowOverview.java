/*
 * Extends the base payment row with a sign icon whose image shows whether signing needs cosigners.
 * It binds the icon after the base class has inflated, and it lets the base class fill the shared
 * fields before setting the icon.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;

/**
 * UI Component for the representation of a Payment within an overview list, which adds the sign icon to the base payment row.
 */
public class PaymentRowOverview extends PaymentRowBase {

    ImageView signIcon;

    public PaymentRowOverview(Context context) {
        this(context, null);
    }

    public PaymentRowOverview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentRowOverview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        signIcon = (ImageView) findViewById(R.id.tasklist_item_from_sign_icon);
    }

    @Override
    public void setContent(TaskItem taskItem) {
        // The base row fills its own fields first; this override only adds the icon handling.
        super.setContent(taskItem);

        if(taskItem.canBeSigned()) {
            signIcon.setVisibility(VISIBLE);
            // A signable item that requires cosigning gets the cosigning image, and any other
            // signable item gets the plain signing image. Items that cannot be signed hide the
            // icon.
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
