/*
 * Supplies an AssetBundleLoader with asset paths for sign item type content. Each override puts
 * sign_items_bundle/ in front of a file name chosen by language, so ENGLISH gives
 * sign_items_bundle/[EN]signitemtypes.json and sign_items_bundle/[EN]signitemtypes_date.txt.
 */
package util.signitems

import android.content.Context
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import util.bundleload.AssetBundleLoader

/**
 *  Maps a [Language] to the paths of its sign item types bundle files.
 */
class SignItemsBundlePaths(context: Context) : AssetBundleLoader(context) {

    override fun getBundlePath(language: Language?) : String {
        return "sign_items_bundle/${chatBundleFile(language)}"
    }

    override fun getDatePath(language: Language?) : String {
        return "sign_items_bundle/${dateBundleFile(language)}"
    }

    private fun chatBundleFile(language: Language?) : String {
        // Only DUTCH and ENGLISH map to files. Other languages and null reach else and throw
        // UnsupportedOperationException, so callers must pass one of these two.
        return when (language) {
            Language.DUTCH -> "[NL]signitemtypes.json"
            Language.ENGLISH -> "[EN]signitemtypes.json"
            else -> throw UnsupportedOperationException("Content bundle not defined for language ${language?.toCodeValue()}")
        }
    }

    private fun dateBundleFile(language: Language?) : String {
        return when (language) {
            Language.DUTCH -> "[NL]signitemtypes_date.txt"
            Language.ENGLISH -> "[EN]signitemtypes_date.txt"
            else -> throw UnsupportedOperationException("Content bundle not defined for language ${language?.toCodeValue()}")
        }
    }

    companion object
}
