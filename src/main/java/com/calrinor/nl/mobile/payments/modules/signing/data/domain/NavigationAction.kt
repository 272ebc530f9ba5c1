/*
 * Lists the navigation targets that QrLoginErrorData stores for its button and close actions.
 */
package com.calrinor.nl.mobile.payments.modules.signing.data.domain

enum class NavigationAction(){
    TO_LAUNCHER_SCREEN,
    TO_ADD_PROFILE_SCREEN,
    TO_QR_SCANNING_SCREEN,
    FINISH_CURRENT
}
