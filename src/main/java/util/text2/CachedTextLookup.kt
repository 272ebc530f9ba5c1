/*
 * Looks up localized strings for the current language through a per-language cache. When the cache
 * has no entry, it falls back to the bundle store and fills the cache. isAvailable runs the base
 * class's clear step through this class's override, which swallows any exception.
 */
package util.text2

import util.bundle2.BundleFetcher
import util.bundle2.BundleStore
import util.cache2.LanguageCache
import util.extensions.doNothing
import util.locale.LocaleSettings

/**
 * Textual message cache, for localized text messages.
 */
class CachedTextLookup(bundleFetcher: BundleFetcher?, bundleStore: BundleStore?,
                            localeSettings: LocaleSettings?) : LanguageCache(bundleFetcher, bundleStore, localeSettings),
    TextLookup {
    override fun lookup(key: String?) : String? {
        return lookupCached(key)
    }

    override fun isAvailable() {
        clearNotifications()
    }

    private fun lookupCached(key: String?) : String? {
        var result: String? = null
        // If no cache exists for the language, the store is not consulted and null is returned. A
        // store miss is not cached either, so the same key goes back to the store on the next
        // call.
        cacheFor(currentLanguage())?.also {text ->
            result = text.get(key) ?: run {
                getStore().getString(currentLanguage(), key)?.also { newText -> text.put(key, newText) }
            }
        }
        return result
    }

    override fun clearNotifications() {
        try {
            super.clearNotifications()
        } catch (ignore: Exception) {
            // Failures while clearing are deliberately ignored.
            doNothing()
        }
    }
}
