package com.calrinor.nl.mobile.payments.shared.ui.component.keyboard

/**
 * A Keyboard component.
 */
interface VirtualKeyboard {
    /**
     * Set an [OnKeyDownListener] to the view.
     */
    fun setOnKeyDownListener(listener: OnKeyDownListener)

    /**
     * Show the view.
     */
    fun show()

    /**
     * Hide the view.
     */
    fun hide()

    /**
     * Enable/Disable Custom key.
     */
    fun setCustomKeyAvailability(available: Boolean)
}
