/*
 * Row kinds; the presenter sorts rows by this declaration order.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

enum class IdinAttributeDisplayType {
    DETAILS_HEADER,
    DETAILS_ROW,
    CONTACT_HEADER,
    CONTACT_ROW,
    DISCLAIMER_ROW,
    NO_SELECTION_TELEPHONE_ROW,
    NO_SELECTION_EMAIL_ROW
}
