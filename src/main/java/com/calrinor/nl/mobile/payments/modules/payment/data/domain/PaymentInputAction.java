/*
 * Names the three purposes of payment input: creating a payment, editing an issued one, or editing
 * a task list item.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

public enum PaymentInputAction {

    CREATE_PAYMENT,
    EDIT_ISSUED_PAYMENT,
    EDIT_TASK_LIST_ITEM;

}
