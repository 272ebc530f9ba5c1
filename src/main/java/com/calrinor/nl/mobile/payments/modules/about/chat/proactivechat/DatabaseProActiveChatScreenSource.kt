/*
 * Loads a pro-active chat screen definition by reading JSON text for a key from TextLookup and
 * parsing it with Moshi.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat

import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.data.result.ProActiveChatScreenJson
import com.squareup.moshi.Moshi
import util.text2.TextLookup

class DatabaseProActiveChatScreenSource(
    private val dbManager: TextLookup,
    private val moshiParser: Moshi
) : ProActiveChatScreenSource {

    override fun loadScreenJson(screenKey: String): ProActiveChatScreenJson? {

        // Any lookup or parse exception gives null, the same result as JSON whose value is null.
        return try {
            val json = dbManager.lookup(screenKey)
            val adapter = moshiParser.adapter(ProActiveChatScreenJson::class.java)
            adapter.fromJson(json)
        } catch (e: Exception) {
            null
        }
    }
}
