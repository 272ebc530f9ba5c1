/*
 * Supplies an AssetBundleLoader with asset paths for proactive chat content. Each override puts
 * proactive_bundle/ in front of a file name chosen by language, so DUTCH gives
 * proactive_bundle/[NL]proactive_chat.json and proactive_bundle/[NL]proactive.txt.
 */
package util.proactive

import android.content.Context
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import util.bundleload.AssetBundleLoader

/**
 *  Maps a [Language] to the paths of its proactive chat bundle files.
 */
class ProactiveBundlePaths(context: Context) : AssetBundleLoader(context) {

    override fun getBundlePath(language: Language?) : String {
        return "proactive_bundle/${chatBundleFile(language)}"
    }

    override fun getDatePath(language: Language?) : String {
        return "proactive_bundle/${textBundleFile(language)}"
    }

    private fun chatBundleFile(language: Language?) : String {
        // Only DUTCH and ENGLISH have files. Any other language, or null, falls to else and throws
        // UnsupportedOperationException, and a null language shows as the text null in the
        // message.
        return when (language) {
            Language.DUTCH -> "[NL]proactive_chat.json"
            Language.ENGLISH -> "[EN]proactive_chat.json"
            else -> throw UnsupportedOperationException("Content bundle not defined for language ${language?.toCodeValue()}")
        }
    }

    private fun textBundleFile(language: Language?) : String {
        return when (language) {
            Language.DUTCH -> "[NL]proactive.txt"
            Language.ENGLISH -> "[EN]proactive.txt"
            else -> throw UnsupportedOperationException("Content bundle not defined for language ${language?.toCodeValue()}")
        }
    }

    companion object
}
