/*
 * Builds a YES/NO message box whose title and message come from the result handler's reference and
 * summary for the given data. It is shown for the target fragment, which also acts as its dialog
 * callback. submitIdinRequest passes the answer to handleConsent and dismisses through the handler
 * whether the call succeeds or fails.
 */
package util.idin.messagebox

import android.view.View
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.eldevex.framework.error.exception.ServerDataException
import util.callback7.TaskCallback
import util.handler.FragmentTaskHandler
import util.idin2.IdinResultHandler

/**
 * Asks whether to stop the iDIN request. The target gets the answer under requestCode and, on
 * YES, calls submitIdinRequest, which sends the consent and then dismisses.
 */
class IdinWarningDialog<T>(
    private val target: T,
    private val presenter: IdinResultHandler,
    private val idinData: IdinData?,
) : View.OnClickListener where T : Fragment, T : ButtonDialogFragment.DialogCallback {

    /**
     * The same value is passed to show, so the target's callback can tell this dialog's answer
     * apart.
     */
    val requestCode = REQUEST_CODE

    override fun onClick(view: View?) = showWarningDialog()

    fun showWarningDialog() {
        MessageBoxBuilder()
            .setTitle(presenter.buildReference(idinData))
            .setMessage(presenter.buildSummary(idinData))
            .setButtons(DialogButtonType.YES_NO)
            .show(target, requestCode, target)
    }

    fun submitIdinRequest(isAgreed: Boolean) {
        presenter.handleConsent(isAgreed, FragmentTaskHandler(target, object : TaskCallback<Unit> {
            override fun onResult(result: Unit) = presenter.dismiss()

            // An error is not shown; it only dismisses, exactly as success does.
            override fun onError(error: ServerDataException) = presenter.dismiss()
        }))
    }

    private companion object {
        const val REQUEST_CODE = 1
    }
}
