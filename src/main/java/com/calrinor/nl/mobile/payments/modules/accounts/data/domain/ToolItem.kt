/*
 * Tool apps, each identified by its Android package name.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain

enum class ToolItem(val packageName: String) {
    WALLET_APP("com.calrinor.nl.mobile.wallet"),
    TIKKIE_APP("com.calrinor.nl.tikkie"),
    GRIP_APP("com.calrinor.grip")
}
