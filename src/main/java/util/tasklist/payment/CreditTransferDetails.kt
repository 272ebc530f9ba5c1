/*
 * Marks a payment task as a credit transfer, taking all its payment fields from PaymentDetails2.
 */
package util.tasklist.payment

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType

class CreditTransferDetails : PaymentDetails2() {

    override fun getType(): TaskListObjectBodyType = TaskListObjectBodyType.CREDIT_TRASNFER_TYPE_KEY
}
