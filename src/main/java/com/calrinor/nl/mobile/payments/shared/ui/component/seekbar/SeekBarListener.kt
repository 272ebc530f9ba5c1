package com.calrinor.nl.mobile.payments.shared.ui.component.seekbar

interface SeekBarListener {
    /**
     * A value on the seek bar has changed
     *
     * @param value new value, not indication a saved change yet
     */
    fun onValueChanged(value: Int)

    /**
     * User has committed to a new value on the seek bar
     */
    fun onValueCommitted(value: Int)

    /**
     * x is the thumb's horizontal center, taken from its drawable bounds.
     */
    fun onThumbPositionChanged(x: Float)

}
