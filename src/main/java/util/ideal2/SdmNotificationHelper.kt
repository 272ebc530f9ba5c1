/*
 * Swaps a placeholder view for a notification built from an SdmUiModel and reports clicks and
 * placement to the view model. It then gives the new view a bottom margin and turns off layout
 * transitions on its parent. A null model does nothing, and a null result from replacePlaceholder
 * skips the margin and parent steps.
 */
package util.ideal2

import android.view.View
import android.view.ViewGroup
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import util.notification.SdmNotificationBuilder
import util.theme.enableLayoutTransitions

class SdmNotificationHelper {
    companion object {
        @JvmStatic
        fun showSdmNotification(model: SdmUiModel?, placeHolder: View, sdmViewModel: SdmScreenViewModel) {
                model?.let { sdmUiModel ->
                    SdmNotificationBuilder(sdmUiModel)
                        .setOnClick { sdmViewModel.onMessageOpened() }
                        .setOnPlaced { sdmViewModel.onMessageShown() }
                        .replacePlaceholder(placeHolder)?.apply {

                            // getDimension returns pixels as a float, and setBottomMargin
                            // truncates it to an Int.
                            setBottomMargin(this, resources.getDimension(R.dimen.space_2))
                            (parent as? ViewGroup)?.let { parentGroup ->
                                parentGroup.enableLayoutTransitions(false)
                            }

                        }
                }
        }

        private fun setBottomMargin(view: View, number: Number) {
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    params.bottomMargin = number.toInt()
                    view.layoutParams = params
                }

        }
    }
}
