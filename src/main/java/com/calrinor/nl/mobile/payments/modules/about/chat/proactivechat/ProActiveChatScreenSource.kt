/*
 * Contract for loading a parsed pro-active chat screen definition by key, returning null when none
 * is available.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat

import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.data.result.ProActiveChatScreenJson

interface ProActiveChatScreenSource {
    fun loadScreenJson(screenKey: String): ProActiveChatScreenJson?
}
