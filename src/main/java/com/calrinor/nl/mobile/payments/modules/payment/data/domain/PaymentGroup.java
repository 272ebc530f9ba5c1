/*
 * Holds a list of payments together with an expanded flag.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import java.util.ArrayList;
import java.util.List;

public class PaymentGroup {

    public List<Payment> items;

    public boolean expanded;

    public PaymentGroup() {
    }

    /**
     * The new ArrayList keeps list changes apart from the source, though the Payment objects stay
     * shared. A null list stays null.
     */
    public PaymentGroup(PaymentGroup paymentGroup) {
        if (paymentGroup.items != null) {
            this.items = new ArrayList<>(paymentGroup.items);
        }
        this.expanded = paymentGroup.expanded;
    }
}
