/*
 * Parcelable factory holding one bank mail message: createFragment stores it in the fragment's
 * arguments, and the dialog reads it back from there to fill its title and body.
 */
package util.alertargs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import kotlinx.android.parcel.Parcelize
import util.alertfragment.AlertFragmentFactory
import util.dialog.EmeraldDialogBuilder

/**
 * In-app alert for one unread bank mail message. Going to the bank mail ends the alert screen
 * with RESULT_OK; done ends it without.
 */
@Parcelize
class AlertFragmentArgs(private val message: BankMailMessage) : AlertFragmentFactory {
    /**
     * The extras are copied into a new Bundle, so the caller's bundle is not changed; null extras
     * give an empty one, and the message replaces any value under the same key.
     */
    override fun createFragment(extras: Bundle?): Fragment =
        BankMailAlertFragment().apply { arguments = Bundle(extras ?: Bundle()).apply { putParcelable(KEY_MESSAGE, message) } }

    /** Shown as a dialog although InAppAlertActivity adds it to its container. */
    class BankMailAlertFragment : DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Set in onCreate so the fragment builds its dialog in onCreateDialog.
            showsDialog = true
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Null when the arguments lack the message; the dialog is then built with a null title
            // and message.
            val message = requireArguments().getParcelable<BankMailMessage>(KEY_MESSAGE)
            return EmeraldDialogBuilder(requireContext())
                .setTitle(message?.subject)
                .setMessage(message?.body)
                .setPositiveButton(R.string.alerts_button_goToBankmail) { _, _ ->
                    requireActivity().run { setResult(Activity.RESULT_OK); finish() }
                }
                .setNegativeButton(R.string.core_button_done) { _, _ -> requireActivity().finish() }
                .create()
        }
    }

    private companion object {
        const val KEY_MESSAGE = "KEY_BANK_MAIL_ALERT_MESSAGE"
    }
}
