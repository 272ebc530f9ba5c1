package com.calrinor.nl.mobile.payments.modules.scannfc

import android.os.Bundle
import androidx.core.os.bundleOf
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcDocumentType
import com.lanlazo.nfc.science.api.models.MrzRecord

/**
 * Arguments from consumer to the NFC fragment
 */
internal class NfcFragmentArgs(private val arguments: Bundle?) {
    /**
     * Provides mrz record from the fragment arguments
     */
    val mrz: MrzRecord
        get() = arguments?.getParcelable<MrzRecord>(MAR_RESULT_DATA) ?: throw IllegalArgumentException("No Mrz provided. Make sure you create this fragment by calling the static `instance` method")

    /**
     * Provides document type from the fragment arguments
     */
    val documentType: String
        get() = arguments?.getString(DOCUMENT_TYPE)
            ?: throw IllegalArgumentException("No SelectedIdDocument provided. Make sure you create this fragment by calling the static `instance` method")

    /**
     * Builder for the fragment arguments
     */
    internal companion object {
        // The getters read these keys on every access. They throw IllegalArgumentException when
        // the bundle or the value is missing, so createArguments must write the same keys.
        private const val MAR_RESULT_DATA = "MRZ_DATA"
        private const val DOCUMENT_TYPE = "DOCUMENT_TYPE"

        /**
         * Puts [mrz] and the document type of [selectedIdDocument] into the fragment arguments
         */
        fun createArguments(mrz: MrzRecord, selectedIdDocument: NfcDocumentType): Bundle {
            // This when has no else, so a new NfcDocumentType will not compile until it is mapped
            // here.
            val docTypeName = when (selectedIdDocument) {
                NfcDocumentType.PASSPORT -> {
                    "PASSPORT"
                }
                NfcDocumentType.DRIVERS_LICENSE -> {
                    "PARAMETER_DOCTYPE_E_DL_EU"
                }
                // Residence permits and ID cards share one document type string.
                NfcDocumentType.RESIDENCE_PERMIT, NfcDocumentType.ID -> {
                    "PARAMETER_DOCTYPE_E_ID"
                }
            }

            return bundleOf(
                MAR_RESULT_DATA to mrz,
                DOCUMENT_TYPE to docTypeName
            )
        }
    }
}
