/*
 * Shows a bottom-sheet fragment over an otherwise empty activity: createIntent stores the id as an
 * extra, onCreate shows the sheet, and cancelling the sheet finishes the activity.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class MoccaBottomSheetActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {
        const val IVR_ID = "ivrID"

        fun createIntent(context: Context, ivrId: String): Intent {
            return Intent(context, MoccaBottomSheetActivity::class.java).apply {
                putExtra(IVR_ID, ivrId)
            }
        }
    }

    /**
     * Throws if the intent lacks the extra, so start this activity through createIntent.
     */
    val ivrId: String
        get() = requireNotNull(intent.getStringExtra(IVR_ID))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the sheet already
        // shown, and showing it again would add a second one.
        if (savedInstanceState == null) {
            showBottomSheet()
        }
    }

    private fun showBottomSheet() {
        MoccaBottomSheetFragment.newInstanceWithIvrId(ivrId).apply {
            setCancelCallback(::onDialogDismissed)
        }
                .show(supportFragmentManager, "")
    }

    private fun onDialogDismissed() {
        finish()
    }

    override fun getFragment(args: Bundle?): Nothing? {
        return null
    }
}
