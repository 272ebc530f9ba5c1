package com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding

import android.os.Bundle

/**
 * The events for showing the secondary login screen.
 */
sealed class ScreenEvent {
    abstract class ScreenEvents {
        /**
         * Show screen event.
         */
        data class ShowScreen(val args: Bundle?) : ScreenEvent()
    }
}
