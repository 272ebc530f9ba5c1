/*
 * Picks NL when the locale settings report a customized language, otherwise EN; its key selects
 * the campaign entry.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import util.locale.LocaleSettings

class GetLocale(private val languageManager: LocaleSettings) {

    operator fun invoke(): Locale {
        return if (languageManager.isCustomized()) {
            Locale.NL
        } else {
            Locale.EN
        }
    }
}
