/*
 * Callbacks an adapter fires when the carousel reaches specific pages.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

interface CarouselEventListener {
    fun onFirstPageReached()
    fun onSecondPageReached()
    fun onThirdPageReached()
    fun onLastPageReached()
}
