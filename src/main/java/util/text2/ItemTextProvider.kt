/*
 * Serves item names and confirmation texts for the current language. It adds _NAME or
 * _CONFIRMATION to an item key and reads through a per-language cache, which falls back to the
 * bundle store. isAvailable and refreshAll both only run the base class's clearNotifications.
 */
package util.text2

import util.bundle2.BundleFetcher
import util.bundle2.BundleStore
import util.cache2.LanguageCache
import util.locale.LocaleSettings

/**
 * Item text provider.
 */
class ItemTextProvider (bundleFetcher: BundleFetcher?, bundleStore: BundleStore?,
                                                              localeSettings: LocaleSettings?): LanguageCache(bundleFetcher, bundleStore, localeSettings), ItemTextSource {
    companion object {
        const val NAME_SUFFIX = "_NAME"
        const val CONFIRMATION_SUFFIX = "_CONFIRMATION"
    }

    override fun isAvailable() {
        clearNotifications()
    }

    override fun refreshAll() {
        clearNotifications()
    }

    override fun hasName(key: String?) : Boolean {
        val cached = cacheFor(currentLanguage())
        // A null key turns into the text null before the suffix is added, giving null_NAME.
        val lookup = key + NAME_SUFFIX
        // Unlike getName, this method does not put a store hit into the cache.
        return cached.get(lookup) != null || getStore().getString(currentLanguage(), lookup) != null
    }

    override fun getName(key: String?): String? {
        return lookupCached(key + NAME_SUFFIX)
    }

    override fun getConfirmation(key: String?): String? {
        // HTML stripping runs only on a non-null result. A missing text stays null.
        return lookupCached(key + CONFIRMATION_SUFFIX)?.let { stripHtml(it) }
    }

    private fun lookupCached(key: String) : String? {
        var result: String? = null
        cacheFor(currentLanguage())?.also {text ->
            result = text.get(key) ?: run {
                getStore().getString(currentLanguage(), key)?.also { newText -> text.put(key, newText) }
            }
        }
        return result
    }

}
