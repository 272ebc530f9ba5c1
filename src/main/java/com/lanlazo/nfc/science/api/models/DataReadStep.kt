/*
 * Names the two chip-reading stages: holder details and holder photo.
 */
package com.lanlazo.nfc.science.api.models

enum class DataReadStep {
    CARD_HOLDER_DETAILS,
    CARD_HOLDER_PHOTO,
    ;
}
