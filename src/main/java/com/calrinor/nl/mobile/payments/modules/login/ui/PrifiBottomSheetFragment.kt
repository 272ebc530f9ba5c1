/*
 * Shows a promotional bottom sheet built on SecondarySheet. The content layout is inflated into
 * the sheet, the close button dismisses it, and a formatted subtitle fills the promo text view. In
 * landscape the sheet is fully expanded once the dialog is shown.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import util.binding4.PrifiPromoBinding
import util.sheet.SecondarySheet

class PrifiBottomSheetFragment : SecondarySheet() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        inflateContent(R.layout.login_prifi_bottom_sheet_fragment)
        closeButton.contentDescription = getString(R.string.login_prifi_badge_bottomSheet_close_button_acc)
        closeButton.setOnClickListener { dismiss() }

        // Binds against the fragment root view and relies on inflateContent having already added
        // the promo views.
        val contentBinding = PrifiPromoBinding.bind(view)
        // The string resource takes one format argument, which is filled with a fixed label.
        contentBinding.promoCode.text = getString(R.string.login_prifi_badge_bottomSheet_subtitle, "Example Private Banking")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val configuration = resources.configuration

        if (configuration != null) {
            when (configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    // The sheet view is looked up only once the dialog is shown, so expansion
                    // waits for this listener. Other orientations keep the default sheet state.
                    dialog.setOnShowListener { _ ->
                        val dialogView = dialog.findViewById<View>(R.id.design_bottom_sheet)
                        if (dialogView != null) {
                            BottomSheetBehavior.from(dialogView).state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
            }
        }
        return dialog
    }

    companion object
}
