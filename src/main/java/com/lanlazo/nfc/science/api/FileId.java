package com.lanlazo.nfc.science.api;

// Logical files that can be read from a document chip.
public enum FileId
{
    /**
     * Every constant needs a case in both branches of FileIdMapper.getFileNumber, or the lookup
     * throws.
     */
    CARD_SECURITY_INFO_PACE,
    CARD_SECURITY_INFO_PACE_CAM,
    HOLDER_BASIC_INFO,
    HOLDER_BIO_IMAGE,
    HOLDER_FINGERPRINT_INFO,
    HOLDER_IRIS_INFO,
    HOLDER_PORTRAIT_IMAGE_INFO,
    HOLDER_SIGNATURE,
    HOLDER_ADDITIONAL_INFO,
    CARD_ADDITIONAL_INFO,
    HOLDER_OPTIONAL_INFO,
    CARD_ADDITIONAL_SECURITY_INFO,
    CARD_ACTIVE_AUTH_INFO,
    CARD_SECURITY_DATA_OBJECT,
    CARD_TAG_LIST,
    CARD_NON_MATCH_ALERT_INFO
}
