package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data

/**
 * This enumeration describes the different cosigner types. The supported types are cosigner types
 * that have already signed, and cosigner types that are allowed to sign
 */
enum class CosignerType {

    /**
     * Specifies a cosigner that has already signed
     */
    ALREADY_SIGNED,

    /**
     * Specifies a cosigner that is allowed to sign
     */
    CAN_SIGN
}
