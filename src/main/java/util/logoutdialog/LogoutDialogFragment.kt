/*
 * Builds a yes/no alert asking the user to leave customer onboarding. Yes clears the onboarding
 * scope and starts the launcher through its clear-task start intent, while no just closes the
 * dialog.
 */
package util.logoutdialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import org.koin.android.ext.android.get
import util.onboardingscope.OnboardingScopeManager

/**
 * Fragment dialog shown on back press to confirm leaving customer onboarding.
 */
class LogoutDialogFragment : DialogFragment() {

    companion object {

        /**
         * Returns a new instance of the [LogoutDialogFragment].
         */
        fun newInstance(): LogoutDialogFragment = LogoutDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireActivity throws if the fragment is not attached, and onCreateDialog runs while it
        // is attached.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.customeronboarding_dialog_onBackPressedTitle)

        builder.setMessage(R.string.customeronboarding_dialog_onBackPressedBody)
            .setPositiveButton(R.string.customeronboarding_label_onBackPressedYes) { _, _ ->
                get<OnboardingScopeManager>().clear()

                // The scope is cleared before the launcher starts, so onboarding-scoped objects
                // are released first. get resolves the manager from Koin at click time, not when
                // the dialog is built.
                val intent =
                    SaldoLauncherActivity.getStartIntentClearTask(requireActivity(), null)
                startActivity(intent)
            }
            .setNegativeButton(R.string.customeronboarding_label_onBackPressedNo) { _, _ ->
                dismiss()
            }

        return builder.create()
    }
}
