/*
 * Picks the animated drawable resource to show during an NFC document scan, based on the scan
 * stage, the document type, a chip location and an antenna location. getAnimationResId gets both
 * locations from two library helpers, then dispatches first by stage and then by document type to
 * one of the private lookups. Passport lookups use both locations, while eID and EU driving
 * licence lookups use only the antenna position. A return of 0 means no animation matched, for
 * example the FAILURE stage, an unmatched document type, or an UNAVAILABLE antenna outside the
 * passport searching lookup.
 */
package com.calrinor.nl.mobile.payments.modules.scannfc

import android.content.Context
import com.calrinor.nl.mobile.payments.R
import com.lanlazo.nfc.science.NfcDeviceAntennaLocation
import com.lanlazo.nfc.science.NfcDeviceAntennaLocation.BOTTOM
import com.lanlazo.nfc.science.NfcDeviceAntennaLocation.MIDDLE
import com.lanlazo.nfc.science.NfcDeviceAntennaLocation.TOP
import com.lanlazo.nfc.science.NfcDeviceAntennaLocation.UNAVAILABLE
import com.lanlazo.nfc.science.NfcDeviceAntennaLocation.UNKNOWN
import com.lanlazo.nfc.science.NfcDocumentChipLocation
import com.lanlazo.nfc.science.api.models.MrzRecord

@Suppress("MagicNumber")
internal object NfcAnimationResolver {

    /**
     * Held for the object's lifetime and shared by every call; getAnimationResId queries both on
     * each call rather than caching their results.
     */
    private val chipLocator = com.lanlazo.nfc.science.b()
    private val antennaLocator = com.lanlazo.nfc.science.a()

    fun getAnimationResId(
        context: Context,
        docType: com.lanlazo.nfc.science.api.DocTypeMatcher,
        mrz: MrzRecord,
        stage: NfcAnimationStage
    ): Int {
        // Both values are computed up front, even for stages that end in 0, and location is only
        // consulted for passports.
        val location = chipLocator.b(context, mrz)
        val position = antennaLocator.a(context)
        // FAILURE has no branch of its own and falls to the final else, returning 0.
        return when (stage) {
            NfcAnimationStage.SEARCHING -> {
                // The checks run in order, so when isPassport() is true the passport branch wins even if
                // isEId() or isEuDrivingLicence() is also true.
                when {
                    docType.isPassport() -> getSearchingPassportResId(location, position)
                    docType.isEId() -> getSearchingIdResId(position)
                    docType.isEuDrivingLicence() -> getSearchingDlResId(position)
                    else -> 0
                }
            }
            NfcAnimationStage.READING -> {
                when {
                    docType.isPassport() -> getReadingPassportResId(location, position)
                    docType.isEId() -> getReadingIdResId(position)
                    docType.isEuDrivingLicence() -> getReadingDlResId(position)
                    else -> 0
                }
            }
            // SUCCESS reuses the reading drawables, so a finished scan keeps showing the reading
            // animation for that document and antenna position.
            NfcAnimationStage.SUCCESS -> {
                when {
                    docType.isPassport() -> getReadingPassportResId(location, position)
                    docType.isEId() -> getReadingIdResId(position)
                    docType.isEuDrivingLicence() -> getReadingDlResId(position)
                    else -> 0
                }
            }
            else -> 0
        }
    }

    // SEARCHING
    private fun getSearchingPassportResId(location: NfcDocumentChipLocation, position: NfcDeviceAntennaLocation): Int {
        // Fallback when no branch matches. For example, location FRONT with position UNAVAILABLE
        // matches none of the cases below and keeps this biopage-unknown drawable, whereas
        // getReadingPassportResId returns 0 for the same input.
        var resId = R.drawable.il_nfc_workflow_animated_searching_passport_biopage_device_unknown
        // An UNKNOWN chip location is treated like FRONT, so only BACK selects the back-cover
        // drawables.
        val isChipOnIdPage = location == NfcDocumentChipLocation.FRONT || location == NfcDocumentChipLocation.UNKNOWN
        when {
            isChipOnIdPage && position == NfcDeviceAntennaLocation.TOP -> {
                resId = R.drawable.il_nfc_workflow_animated_searching_passport_biopage_device_top
            }
            isChipOnIdPage && position == NfcDeviceAntennaLocation.MIDDLE -> {
                resId = R.drawable.il_nfc_workflow_animated_searching_passport_biopage_device_middle
            }
            isChipOnIdPage && position == NfcDeviceAntennaLocation.BOTTOM -> {
                resId = R.drawable.il_nfc_workflow_animated_searching_passport_biopage_device_bottom
            }
            isChipOnIdPage && position == NfcDeviceAntennaLocation.UNKNOWN -> {
                resId = R.drawable.il_nfc_workflow_animated_searching_passport_biopage_device_unknown
            }
            location == NfcDocumentChipLocation.BACK && position == NfcDeviceAntennaLocation.TOP -> {
                resId = R.drawable.il_nfc_workflow_animated_searching_passport_back_cover_device_top
            }
            location == NfcDocumentChipLocation.BACK && position == NfcDeviceAntennaLocation.MIDDLE -> {
                resId = R.drawable.il_nfc_workflow_animated_searching_passport_back_cover_device_middle
            }
            location == NfcDocumentChipLocation.BACK && position == NfcDeviceAntennaLocation.BOTTOM -> {
                resId = R.drawable.il_nfc_workflow_animated_searching_passport_back_cover_device_bottom
            }
            location == NfcDocumentChipLocation.BACK && position == NfcDeviceAntennaLocation.UNKNOWN -> {
                resId = R.drawable.il_nfc_workflow_animated_searching_passport_back_cover_device_unknown
            }
        }
        return resId
    }

    // READING
    private fun getReadingPassportResId(location: NfcDocumentChipLocation, position: NfcDeviceAntennaLocation): Int {
        // Unlike the searching variant, this has no fallback: an UNAVAILABLE antenna, or any chip
        // location other than FRONT, UNKNOWN or BACK, yields 0.
        val resId: Int
        val isChipOnIdPage = location == NfcDocumentChipLocation.FRONT || location == NfcDocumentChipLocation.UNKNOWN
        // Phone is on ID-page
        resId = when {
            isChipOnIdPage && position == NfcDeviceAntennaLocation.TOP -> {
                R.drawable.il_nfc_workflow_animated_reading_passport_biopage_device_top
            }
            isChipOnIdPage && position == NfcDeviceAntennaLocation.MIDDLE -> {
                R.drawable.il_nfc_workflow_animated_reading_passport_biopage_device_middle
            }
            isChipOnIdPage && position == NfcDeviceAntennaLocation.BOTTOM -> {
                R.drawable.il_nfc_workflow_animated_reading_passport_biopage_device_bottom
            }
            isChipOnIdPage && position == NfcDeviceAntennaLocation.UNKNOWN -> {
                R.drawable.il_nfc_workflow_animated_reading_passport_biopage_device_unknown
            }
            // Phone is on cover
            location == NfcDocumentChipLocation.BACK && position == NfcDeviceAntennaLocation.TOP -> {
                R.drawable.il_nfc_workflow_animated_reading_passport_back_cover_device_top
            }
            location == NfcDocumentChipLocation.BACK && position == NfcDeviceAntennaLocation.MIDDLE -> {
                R.drawable.il_nfc_workflow_animated_reading_passport_back_cover_device_middle
            }
            location == NfcDocumentChipLocation.BACK && position == NfcDeviceAntennaLocation.BOTTOM -> {
                R.drawable.il_nfc_workflow_animated_reading_passport_back_cover_device_bottom
            }
            location == NfcDocumentChipLocation.BACK && position == NfcDeviceAntennaLocation.UNKNOWN -> {
                R.drawable.il_nfc_workflow_animated_reading_passport_back_cover_device_unknown
            }
            else -> 0
        }
        return resId
    }

    /**
     * An exhaustive when over the antenna enum with no else, so adding a constant to
     * NfcDeviceAntennaLocation stops compilation until each of these four lookups handles it;
     * UNAVAILABLE maps to 0.
     */
    private fun getSearchingIdResId(position: NfcDeviceAntennaLocation): Int = when (position) {
        TOP -> R.drawable.il_nfc_workflow_animated_searching_id_device_top
        MIDDLE -> R.drawable.il_nfc_workflow_animated_searching_id_device_middle
        BOTTOM -> R.drawable.il_nfc_workflow_animated_searching_id_device_bottom
        UNKNOWN -> R.drawable.il_nfc_workflow_animated_searching_id_device_unknown
        UNAVAILABLE -> 0
    }

    private fun getReadingIdResId(position: NfcDeviceAntennaLocation): Int = when (position) {
        TOP -> R.drawable.il_nfc_workflow_animated_reading_id_device_top
        MIDDLE -> R.drawable.il_nfc_workflow_animated_reading_id_device_middle
        BOTTOM -> R.drawable.il_nfc_workflow_animated_reading_id_device_bottom
        UNKNOWN -> R.drawable.il_nfc_workflow_animated_reading_id_device_unknown
        UNAVAILABLE -> 0
    }

    /**
     * Driving licence animations cover the same four antenna positions as the ID ones; only the
     * drawable family differs.
     */
    private fun getSearchingDlResId(position: NfcDeviceAntennaLocation): Int = when (position) {
        TOP -> R.drawable.il_nfc_workflow_animated_searching_dl_device_top
        MIDDLE -> R.drawable.il_nfc_workflow_animated_searching_dl_device_middle
        BOTTOM -> R.drawable.il_nfc_workflow_animated_searching_dl_device_bottom
        UNKNOWN -> R.drawable.il_nfc_workflow_animated_searching_dl_device_unknown
        UNAVAILABLE -> 0
    }

    @Suppress("ComplexMethod")
    private fun getReadingDlResId(position: NfcDeviceAntennaLocation): Int = when (position) {
        TOP -> R.drawable.il_nfc_workflow_animated_reading_dl_device_top
        MIDDLE -> R.drawable.il_nfc_workflow_animated_reading_dl_device_middle
        BOTTOM -> R.drawable.il_nfc_workflow_animated_reading_dl_device_bottom
        UNKNOWN -> R.drawable.il_nfc_workflow_animated_reading_dl_device_unknown
        UNAVAILABLE -> 0
    }
}
