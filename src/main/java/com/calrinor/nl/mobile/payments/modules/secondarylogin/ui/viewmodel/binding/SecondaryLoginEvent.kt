/*
 * Defines the screen events for the secondary login flow. Both classes are sealed, so a `when`
 * over ScreenEvent can cover every case without an else branch.
 */
package com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding

import android.content.Context
import android.os.Bundle
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import util.password.SecureCharBuffer

sealed class SecondaryLoginEvent {

    sealed class ScreenEvent : SecondaryLoginEvent() {

        /**
         * The Bundle is nullable, so a screen started without arguments carries null here.
         */
        data class StartScreen(val args: Bundle?) : SecondaryLoginEvent.ScreenEvent()

        object Retry : SecondaryLoginEvent.ScreenEvent()

        /**
         * All three values are nullable, so whoever handles this event must deal with a missing
         * passcode, device type or context.
         */
        data class PerformLogin(
            val passcode: SecureCharBuffer?,
            val deviceType: DeviceType?,
            val context: Context?
        ) : SecondaryLoginEvent.ScreenEvent()

        object Cancel : SecondaryLoginEvent.ScreenEvent()
    }
}
