package util.dialogpresenter

import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import util.dialog.DialogDefaults

/**
 * Builds the dialog from the given defaults; their tag is the request code of the result.
 */
class DialogPresenterDelegate(private val setup: DialogDefaults) : DialogPresenter {
    override fun <T> showDialog(parent: Fragment, target: T) where T : Fragment, T : ButtonDialogFragment.DialogCallback {
        MessageBoxBuilder()
            .setButtons(setup.btnType)
            .setTitle(setup.titleResId)
            .setMessage(setup.messageResId)
            .setCancelable(setup.isCancel)
            .show(parent, setup.tag, target)
    }
}
