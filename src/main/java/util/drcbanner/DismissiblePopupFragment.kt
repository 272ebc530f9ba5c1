package util.drcbanner

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.extensions.withArguments

/**
 * Relevant content popup that the user may also cancel; cancelling is tracked as a dismissal.
 */
class DismissiblePopupFragment : PopupFragment() {

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, popup: DigitalRelevanceContent.Popup) {
            DismissiblePopupFragment().withArguments(ARG_POPUP to popup).show(fragmentManager, POPUP_TAG)
        }
    }

    override val dismissible = true

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onDismiss()
    }
}
