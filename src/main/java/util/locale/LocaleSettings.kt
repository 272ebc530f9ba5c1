package util.locale

import com.calrinor.nl.mobile.payments.core.language.domain.Language
import java.util.Locale

/**
 * The app's language setting (LanguageManager keeps it in the default preferences).
 */
interface LocaleSettings {
    val locale: Locale
    val language: Language
    val languages: Array<Language>

    /** Seeds the setting from the device language when none is stored. */
    fun reload()

    fun setLanguage(localeEnum: Language)

    /** True when a language is stored. */
    fun isEnabled(): Boolean

    /** True when the device language is Dutch. */
    fun isCustomized(): Boolean

    /** Clears the stored setting. */
    fun save()
}
