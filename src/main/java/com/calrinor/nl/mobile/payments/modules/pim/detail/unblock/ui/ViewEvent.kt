/*
 * Inputs the view model handles: load signing items, or close screen.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.unblock.ui

sealed class ViewEvent {
    object Load : ViewEvent()
    object Close : ViewEvent()
}
