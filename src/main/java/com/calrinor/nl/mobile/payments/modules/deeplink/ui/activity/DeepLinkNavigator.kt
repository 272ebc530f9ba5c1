/*
 * Callbacks DeepLinkHandler uses to route a resolved link and close the screen.
 */
package com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity

import util.deeplink3.DeepLinkAction

interface DeepLinkNavigator {
    fun navigateTo(route: DeepLinkAction)

    fun finish()
}
