/*
 * When posted, shows the logout toast on the login fragment, using the view model's logout reason
 * and message resource.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.view.View
import com.calrinor.nl.mobile.payments.R

internal class ShowLogoutToastRunnable(private val loginViewModel: LoginViewModel, private val fragment: LoginFragment, private val anchor: View) : Runnable {
    override fun run() {
        // Skips everything when the fragment is detached or its activity is gone, because the
        // message string needs a Context.
        if (fragment.isAdded) {
            fragment.activity?.let {
                val view = fragment.view?.findViewById<LoginHeaderBarView>(R.id.loginHeaderBarView)
                // The header bar's y is preferred; if the fragment has no view or no header bar,
                // the anchor's y is used instead.
                val viewPosition = view?.y ?: anchor.y
                fragment.showToast(viewPosition, loginViewModel.getLogoutReason(), it.getString(loginViewModel.getLogoutMessageResId()))
            }
        }
    }
}
