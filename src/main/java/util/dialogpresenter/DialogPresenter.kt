package util.dialogpresenter

import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment

/**
 * Shows a preset dialog inside parent; the button results go to target.
 */
interface DialogPresenter {
    fun <T> showDialog(parent: Fragment, target: T) where T : Fragment, T : ButtonDialogFragment.DialogCallback
}
