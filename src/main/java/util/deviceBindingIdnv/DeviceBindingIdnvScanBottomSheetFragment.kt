/*
 * Shows a bottom sheet built on PrimarySheet with the scan layout as its content, using the
 * Emerald bottom sheet dialog theme. The OK primary button and the close button both dismiss it,
 * and the secondary button is hidden.
 */
package util.deviceBindingIdnv

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.calrinor.nl.mobile.payments.R
import util.sheet.PrimarySheet

/**
 * Scan bottom sheet with content.
 */
internal class DeviceBindingIdnvScanBottomSheetFragment : PrimarySheet() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        inflateContent(R.layout.devicebindingidnv_scan_bottom_sheet_dialog_fragment)

        primaryButton.apply {
            text = getString(R.string.core_button_ok)
            setOnClickListener { dismiss() }
        }

        closeButton.setOnClickListener { dismiss() }
        secondaryButton.isVisible = false
    }

    override fun getTheme(): Int = R.style.Theme_Emerald_DayNight_Dialog_BottomSheetDialog

    companion object
}
