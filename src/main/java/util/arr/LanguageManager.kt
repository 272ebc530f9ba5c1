/*
 * Keeps the chosen app language as a code string under the "language" key of the default
 * SharedPreferences and builds contexts whose locale matches it. The static wrapContext path reads
 * the key and, only when it exists, swaps in a configuration context for Dutch, English or the
 * default locale. Instance methods read and write the same key: reload seeds it from the device
 * language when it is absent, setLanguage writes it, and save clears the whole preference file.
 */
package util.arr

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.preference.PreferenceManager
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import util.locale.LocaleSettings
import java.util.Locale

/**
 * Stores the app language in the default SharedPreferences and applies it to contexts.
 */
class LanguageManager(private val context: Context): LocaleSettings {

    companion object {
        private val defaultLanguage: Language = Language.ENGLISH

        /**
         * Wraps a context with the stored language, if one is set.
         */
        @JvmStatic
        fun wrapContext(context: Context): Context {
            return applyStoredLanguage(context)
        }

        private fun applyStoredLanguage(context: Context): Context {
            // Without a stored key the context is returned unchanged, so the device locale
            // applies.
            return if (hasLanguagePreference(context)) {
                val storedLanguageCode = getStoredLanguage(context).toCodeValue()
                createLocalizedContext(context, storedLanguageCode)
            } else {
                context
            }
        }

        private fun createLocalizedContext(context: Context, languageCode: String): Context {
            // Example: a stored Dutch code yields nl-NL and English yields Locale.UK; any other
            // code falls back to the current default locale.
            val locale = when (languageCode) {
                Language.DUTCH.toCodeValue() -> Locale("nl", "NL")
                Language.ENGLISH.toCodeValue() -> Locale.UK
                else -> Locale.getDefault()
            }

            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From P on, the resources' own configuration is changed in place and the
                // process-wide LocaleList default is set too; the older branch works on a copy.
                val configuration = context.resources.configuration
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                ContextWrapper(context.createConfigurationContext(configuration))
            } else {
                val configuration = Configuration(context.resources.configuration).apply {
                    setLocale(locale)
                }
                context.createConfigurationContext(configuration)
            }
        }

        /**
         * A missing key reads as the English code, and a code that fromCodeValue cannot match also
         * falls back to English.
         */
        private fun getStoredLanguage(context: Context): Language =
            Language.fromCodeValue(
                PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("language", Language.ENGLISH.toCodeValue())
            ) ?: defaultLanguage

        private fun hasLanguagePreference(context: Context): Boolean =
            PreferenceManager
                .getDefaultSharedPreferences(context)
                .contains("language")
    }

    /**
     * Captured once at construction, so later changes to the default locale are not seen by
     * reload.
     */
    private val deviceLocale: Locale = Locale.getDefault()

    override fun reload() {
        if(!isEnabled()) {
            // Only Dutch or English device languages are stored; any other leaves the key unset,
            // so isEnabled stays false.
            val storedLanguage = Language.fromCodeValue(deviceLocale.language.lowercase(deviceLocale))
            if(storedLanguage == Language.DUTCH) {
                setLanguage(Language.DUTCH)
            } else if(storedLanguage == Language.ENGLISH) {
                setLanguage(Language.ENGLISH)
            }
        }
    }

    override fun setLanguage(localeEnum: Language) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // low level preference update - However commit is being used instead of apply()
        preferences.edit().putString("language", localeEnum.toCodeValue()).commit()
    }

    override fun isEnabled(): Boolean {
        return hasLanguagePreference(context)
    }

    // Returns a Locale#type corresponding to the active language
    override val locale: Locale
        get() = Locale(language.toCodeValue())

    // Returns a Language#type enum corresponding to the active language
    override val language: Language
        get() = getStoredLanguage(context)

    override fun isCustomized(): Boolean {
        val locale = Locale.getDefault()
        return Language.DUTCH.toCodeValue() == locale.language.lowercase(locale)
    }

    override fun save() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit()
    }

    override val languages: Array<Language>
        get() = arrayOf(Language.DUTCH, Language.ENGLISH)
}
