/*
 * Reads and changes the app's language and its locale, lists the languages to choose from, and
 * saves or reloads the setting.
 */
package util.locale

import com.calrinor.nl.mobile.payments.core.language.domain.Language
import java.util.Locale

/**
 * The app language setting.
 */
interface LocaleSettings {

    val locale: Locale

    val language: Language

    val languages: Array<Language>

    fun reload()

    fun setLanguage(localeEnum: Language)

    fun isEnabled(): Boolean

    fun isCustomized(): Boolean

    fun save()
}
