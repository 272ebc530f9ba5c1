package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import util.timer.TimerListener

/**
 * Interface for clients that are interested in being notified when a timer has expired
 */
interface TimerExpiryListener : TimerListener {

    /**
     * Default timer expiry handling; not implemented yet and throws [NotImplementedError].
     */
    override fun onTimerExpired() {
        TODO("Not yet implemented")
    }
}
