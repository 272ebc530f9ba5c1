/*
 * Adapts a no-argument unblock callback to a view click listener and ignores the clicked view.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.view

import android.view.View

internal class UnblockClickListener(private val onUnblockClicked: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onUnblockClicked()
    }
}
