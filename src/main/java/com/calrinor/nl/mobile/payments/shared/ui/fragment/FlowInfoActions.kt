/*
 * Contract the info fragment calls: load after views bind, onButtonClicked on taps or animation
 * end.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment

interface FlowInfoActions {

    fun load()

    fun onButtonClicked()
}
