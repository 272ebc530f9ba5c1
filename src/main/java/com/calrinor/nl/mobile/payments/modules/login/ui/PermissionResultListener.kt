/*
 * Reacts to a runtime permission answer for the login fragment: a grant launches the stored
 * intent, and a refusal shows the camera permission message.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.Intent
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import util.scroll.PermissionCallback
import util.snackbar.SnackbarHelper

internal class PermissionResultListener(private val intent: Intent, private val fragment: LoginFragment) : PermissionCallback {
    override fun onPermissionResult(code: PermissionCode, granted: Boolean) {
        if (granted) {
            fragment.startActivity(intent)
        } else {
            // requireActivity throws an IllegalStateException if the fragment is no longer
            // attached when the result arrives.
            SnackbarHelper.showSnackbar(fragment.requireActivity(), R.string.core_dialog_permissionsCamera)
        }
    }
}
