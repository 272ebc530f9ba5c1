/*
 * Screens that can request pro-active chat; only the dashboard exists.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat

enum class ProActiveChatScreenCode {
    DASHBOARD
}
