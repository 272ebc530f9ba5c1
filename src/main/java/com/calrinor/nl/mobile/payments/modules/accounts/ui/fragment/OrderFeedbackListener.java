package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

/**
 * Feedback shown once an investment order was placed or deleted.
 */
public interface OrderFeedbackListener {
    void onOrderPlaced();

    void onOrderDeleted();
}
