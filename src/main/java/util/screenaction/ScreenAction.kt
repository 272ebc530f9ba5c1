/*
 * Commands for a screen: populate it from a scheduled-order details model, close it optionally
 * with a result, or reset.
 */
package util.screenaction

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel.ScheduledOrderDetailsUiModel

sealed class ScreenAction {
    data class PopulateUi(val uiModel: ScheduledOrderDetailsUiModel) : ScreenAction()
    data class CloseScreen(val shouldFinishWithResult: Boolean) : ScreenAction()
    object Reset : ScreenAction()
}
