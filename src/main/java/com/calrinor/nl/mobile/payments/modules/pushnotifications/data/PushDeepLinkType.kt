/*
 * Lists the destinations a push notification can open; the constants carry no data of their own.
 */
package com.calrinor.nl.mobile.payments.modules.pushnotifications.data

enum class PushDeepLinkType {
    GENERAL,
    REJECTED_SCT_TRANSACTION,
    REJECTED_SDD_TRANSACTION,
    WAITING_SCT_TRANSACTION,
    WAITING_SDD_TRANSACTION,
    RETURNED_SCT_TRANSACTION,
    CHAT
}
