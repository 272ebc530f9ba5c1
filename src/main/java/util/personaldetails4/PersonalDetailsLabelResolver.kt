/*
 * Maps a personal details type to a label: the TAX type gets a string from the current-language
 * translations, and every other type gets null, with no lookup at all.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PersonalDetailsType
import util.text2.Translations

public class PersonalDetailsLabelResolver(
    private val remoteFunctionalities: Translations
) {

    fun getPersonalDetailsLabel(personalDetailsType: PersonalDetailsType): String? =
        when (personalDetailsType) {
            PersonalDetailsType.TAX -> resolveRemoteLabel("")
            else -> null
        }

    private fun resolveRemoteLabel(key: String): String {
        return remoteFunctionalities.getCurrentLanguageString(key)
    }

    companion object
}
