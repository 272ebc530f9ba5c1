/*
 * Bottom sheet that shows a title and a body, each given as a string resource id.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import util.extensions.withArguments
import util.sheet.SecondarySheet

internal class InformationBottomSheetFragment(): SecondarySheet() {

    /**
     * Bundle.getInt gives 0 for a missing key, so this is null only when the fragment has no
     * arguments at all.
     */
    private val titleRes: Int? by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt(TITLE_RES_KEY) }
    private val bodyRes: Int? by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt(BODY_RES_KEY) }

    companion object {
        /**
         * Stores both ids under the private keys below, and the lazy fields read them back. The
         * same ids are therefore restored when the system recreates the fragment.
         */
        fun newInstance(@StringRes titleRes: Int, @StringRes bodyRes: Int) = InformationBottomSheetFragment()
                .withArguments(TITLE_RES_KEY to titleRes, BODY_RES_KEY to bodyRes)
        const val BOTTOM_SHEET_TAG = "InformationBottomSheetFragment"
        private const val TITLE_RES_KEY = "TITLE_RES"
        private const val BODY_RES_KEY = "BODY_RES"
    }

    /**
     * The sheet's content must be inflated before the close button and text views are looked up.
     * Each text is set only when its id could be read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflateContent(R.layout.personal_details_overview_information_bottom_sheet_dialog)

        closeButton.setOnClickListener { dismiss() }

        titleRes?.let { requireView().findViewById<TextView>(R.id.personal_details_overview_information_title).setText(it) }
        bodyRes?.let { requireView().findViewById<TextView>(R.id.personal_details_overview_information_body).setText(it) }
    }

}
