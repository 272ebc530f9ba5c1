/*
 * Turns detail-screen actions into DetailsState values. A null from the two nullable methods leads
 * the view model to publish nothing, while onIssuedPayment must always return a state.
 */
package util.tasklist.delegate

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton

interface TaskListDetailsActionDelegate {
    fun onDialogButton(dialogId: Int, button: DialogButton?): DetailsState?
    fun onIssuedPayment(contract: Contract, issuedPayment: PaymentSummary, item: TaskListObject?): DetailsState
    fun onSignItem(item: TaskListObject?): DetailsState?
}
