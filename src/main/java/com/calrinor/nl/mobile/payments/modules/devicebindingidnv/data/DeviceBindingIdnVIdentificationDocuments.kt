/*
 * Maps each kind of identification document to the Android resource IDs a screen needs to present
 * it: an image, a title and its accessibility text, a description, an optional accessibility
 * description and two button labels. Every field holds an R id rather than text, so callers
 * resolve them through resources.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data

import com.calrinor.nl.mobile.payments.R

enum class DeviceBindingIdnVIdentificationDocuments(
    val image: Int,
    val title: Int,
    val titleVoiceOver: Int,
    val description: Int,
    val descriptionVoiceOver: Int? = null,
    val primaryButton: Int,
    val secondaryButton: Int
) {
    /**
     * PASSPORT alone uses the yes button label; the other two entries share the try label, and all
     * three share the same no label.
     */
    PASSPORT(
        image = com.calrinor.nl.mobile.payments.R.drawable.devicebinding_view_nfcpassport,
        title = R.string.deviceBinding_NFCPopup_passport_title,
        titleVoiceOver = R.string.deviceBinding_NFCPopup_passport_title_acc,
        description = R.string.deviceBinding_NFCPopup_passport_description,
        descriptionVoiceOver = R.string.deviceBinding_NFCPopup_passport_description_acc,
        primaryButton = R.string.deviceBinding_NFCPopup_button_yes,
        secondaryButton = R.string.deviceBinding_NFCPopup_button_no
    ),
    /**
     * No descriptionVoiceOver is given here or in ID, so it stays null and callers must handle the
     * null case.
     */
    DRIVERS_LICENSE(
        image = R.drawable.il_information_driver,
        title = R.string.deviceBinding_NFCPopup_drivers_title,
        titleVoiceOver = R.string.deviceBinding_NFCPopup_drivers_title_acc,
        description = R.string.deviceBinding_NFCPopup_drivers_description,
        primaryButton = R.string.deviceBinding_NFCPopup_button_try,
        secondaryButton = R.string.deviceBinding_NFCPopup_button_no
    ),
    ID(
        image = R.drawable.il_information_id,
        title = R.string.deviceBinding_NFCPopup_id_title,
        titleVoiceOver = R.string.deviceBinding_NFCPopup_id_title_acc,
        description = R.string.deviceBinding_NFCPopup_id_description,
        primaryButton = R.string.deviceBinding_NFCPopup_button_try,
        secondaryButton = R.string.deviceBinding_NFCPopup_button_no
    )
}
