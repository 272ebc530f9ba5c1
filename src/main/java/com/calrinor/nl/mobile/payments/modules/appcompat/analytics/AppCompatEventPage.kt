/*
 * Page strings that name which login or registration screen raised a compatibility event.
 */
package com.calrinor.nl.mobile.payments.modules.appcompat.analytics

enum class AppCompatEventPage(val value: String) {
    MAIN_LOGIN("main_login"),
    SECONDARY_LOGIN("secondary_login"),
    IDEAL_LOGIN("ideal"),
    IDIN_LOGIN("idin"),
    EDENTIFIER_REGISTRATION("edentifier_registration")
}
