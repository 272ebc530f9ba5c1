/*
 * Lists each instruction screen shown during identification as a bundle of resource IDs: a toolbar
 * title, a Lottie animation from raw resources, a heading, a body text and a primary button label.
 * The entries fall into three groups: scanning document sides (passport, ID front and back,
 * driving licence front and back), reading a document over NFC, and taking a selfie. All five
 * fields are required, with no defaults, so adding an entry means supplying every resource. The
 * enum holds no logic; a screen picks one entry and reads its fields.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data

import com.calrinor.nl.mobile.payments.R

enum class DeviceBindingIdnVInstructions(
    val toolbarTitle: Int,
    val lottieAnimation: Int,
    val title: Int,
    val description: Int,
    val primaryButton: Int
) {
    /**
     * Scan entries take their toolbar title from the deviceBinding strings but their heading, body
     * and button from the customeronboarding strings.
     */
    PASSPORT_MRZ(
        toolbarTitle = R.string.deviceBinding_passportMRZ_pageTitle,
        lottieAnimation = R.raw.feedback_registration_passport,
        title = R.string.customeronboarding_label_scanPassportAnimationTitle,
        description = R.string.customeronboarding_label_scanPassportAnimationText,
        primaryButton = R.string.customeronboarding_label_scanPassportAnimationContinueButton
    ),
    ID_FRONT(
        toolbarTitle = R.string.deviceBinding_idFrontMRZ_pageTitle,
        lottieAnimation = R.raw.feedback_registration_idcard_front,
        title = R.string.customeronboarding_label_scanIdCardFrontAnimationTitle,
        description = R.string.customeronboarding_label_scanIdCardFrontAnimationText,
        primaryButton = R.string.customeronboarding_label_scanIdCardFrontAnimationContinueButton
    ),
    /**
     * The back side reuses the front side's body text plus a shared ID card header and next button
     * instead of back-specific strings; DRIVERS_LICENSE_BACK follows the same pattern with the
     * licence front text.
     */
    ID_BACK(
        toolbarTitle = R.string.deviceBinding_idBackMRZ_pageTitle,
        lottieAnimation = R.raw.feedback_registration_idcard_back,
        title = R.string.customeronboarding_label_IDCardHeader,
        description = R.string.customeronboarding_label_scanIdCardFrontAnimationText,
        primaryButton = R.string.customeronboarding_label_IDCardNextButton
    ),
    DRIVERS_LICENSE_FRONT(
        toolbarTitle = R.string.deviceBinding_driverFrontMRZ_pageTitle,
        lottieAnimation = R.raw.feedback_registration_driverslicense_front,
        title = R.string.customeronboarding_label_scanDrivinglicenseFrontAnimationTitle,
        description = R.string.customeronboarding_label_scanDrivinglicenseFrontAnimationText,
        primaryButton = R.string.customeronboarding_label_scanDrivingLicenseFrontAnimationContinueButton
    ),
    DRIVERS_LICENSE_BACK(
        toolbarTitle = R.string.deviceBinding_driverBackMRZ_pageTitle,
        lottieAnimation = R.raw.feedback_registration_driverslicense_back,
        title = R.string.customeronboarding_label_IDCardHeader,
        description = R.string.customeronboarding_label_scanDrivinglicenseFrontAnimationText,
        primaryButton = R.string.customeronboarding_label_IDCardNextButton
    ),
    /**
     * NFC entries take all their text from the deviceBinding instructionsNFC strings, one set per
     * document type.
     */
    PASSPORT_NFC(
        toolbarTitle = R.string.deviceBinding_instructionsNFC_Passport_pageTitle,
        lottieAnimation = R.raw.feedback_nfc_passport,
        title = R.string.deviceBinding_instructionsNFC_Passport_title,
        description = R.string.deviceBinding_instructionsNFC_Passport_subTitle,
        primaryButton = R.string.deviceBinding_instructionsNFC_Passport_button
    ),
    ID_NFC(
        toolbarTitle = R.string.deviceBinding_instructionsNFC_idCard_pageTitle,
        lottieAnimation = R.raw.feedback_nfc_idcard,
        title = R.string.deviceBinding_instructionsNFC_idCard_title,
        description = R.string.deviceBinding_instructionsNFC_idCard_subTitle,
        primaryButton = R.string.deviceBinding_instructionsNFC_idCard_button
    ),
    DRIVERS_LICENSE_NFC(
        toolbarTitle = R.string.deviceBinding_instructionsNFC_driver_pageTitle,
        lottieAnimation = R.raw.feedback_nfc_driver,
        title = R.string.deviceBinding_instructionsNFC_driver_title,
        description = R.string.deviceBinding_instructionsNFC_driver_subTitle,
        primaryButton = R.string.deviceBinding_instructionsNFC_driver_button
    ),
    /**
     * SELFIE pairs the customeronboarding selfie strings with a deviceBinding toolbar title.
     */
    SELFIE(
        toolbarTitle = R.string.deviceBinding_selfie_pageTitle,
        lottieAnimation = R.raw.feedback_registration_selfie_intro,
        title = R.string.customeronboarding_label_selfie_header,
        description = R.string.customeronboarding_label_selfie_subheader,
        primaryButton = R.string.customeronboarding_label_selfie_button
    ),
}
