/*
 * Groups order-status items into sections keyed by each item's statusPartialOrder value.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OrderStatusResult2;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StatusOrder;
import com.eldevex.icelibs.ui.adapter.section.SectionGrouper;

public class StatusOrderSection extends SectionGrouper<StatusOrder, OrderStatusResult2.OrderStatus> {

    @Override
    protected StatusOrder getSection(OrderStatusResult2.OrderStatus orderStatus) {
        // A null item falls into the null section.
        if (orderStatus == null) {
            return null;
        }
        return orderStatus.statusPartialOrder;
    }

    @Override
    protected boolean isSameSection(OrderStatusResult2.OrderStatus a, OrderStatusResult2.OrderStatus b) {
        // Two null items share a section, and a null item never matches a non-null one. Otherwise
        // equals on statusPartialOrder decides, which needs a's value to be non-null.
        if (a == null) {
            return b == null;
        }

        if (b == null) {
            return false;
        }

        return a.statusPartialOrder.equals(b.statusPartialOrder);
    }
}
