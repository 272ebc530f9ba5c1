package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import util.idin2.IdinResultHandler
import util.handler.StandardResultHandler

/**
 * Dedicated contract used for presenters to interact with their views.
 */
interface IdinView : IdinResultHandler {

    /**
     * Track when the screen has been completely shown to the screen
     */
    fun trackScreenShown()

    /**
     * The terms map comes back through the handler, not as a return value.
     */
    fun loadIdinData(handler: StandardResultHandler<Map<String, String>>)

    /**
     * doIdentify is passed through to the opt-in request, and the signing items come back through
     * the handler.
     */
    fun requestIdentification(handler: StandardResultHandler<SigningItems>, doIdentify: Boolean)

    /**
     * Track when the iDIN login button is clicked
     */
    fun trackLoginClicked()

    /**
     * Track when the iDIN cancel button is clicked
     */
    fun trackCancelClicked()

    /**
     * Track when the iDIN help button is clicked
     */
    fun trackHelpClicked()

    /**
     * Lets the view ask whether the back action may leave the screen.
     */
    fun isBackAllowed() : Boolean
}
