/*
 * Answers two availability questions for a payment summary screen, both driven by the injected
 * PaymentServiceApi's isAvailable flag; hasPaymentTasks also scans a TaskList's summary entries.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter;

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListSummaryInfoObject;

import util.paymentservice2.PaymentServiceApi;

public class PaymentSummaryPresenter
{

    private final PaymentServiceApi paymentServiceApi;


    public PaymentSummaryPresenter( PaymentServiceApi paymentServiceApi )
    {
        this.paymentServiceApi = paymentServiceApi;
    }


    public boolean hasPaymentTasks( TaskList taskList )
    {
        // When the service reports itself available, the task list is not inspected and the answer
        // is false.
        if (paymentServiceApi.isAvailable())
        {
            return false;
        }

        // Returns on the first entry of payment or cancel type; an empty summary falls through to
        // false.
        for (TaskListSummaryInfoObject taskListSummaryInfoObject : taskList.getTaskListSummary())
        {
            if (taskListSummaryInfoObject.getSummaryInfoType() == TaskListSummaryInfoObject.SummaryInfoType.SUMMARY_TYPE_PAYMENT || taskListSummaryInfoObject.getSummaryInfoType() == TaskListSummaryInfoObject.SummaryInfoType.SUMMARY_TYPE_CANCEL)
            {
                return true;
            }
        }

        return false;

    }

    public boolean isNotAvailable()
    {
        return !paymentServiceApi.isAvailable();
    }

}
