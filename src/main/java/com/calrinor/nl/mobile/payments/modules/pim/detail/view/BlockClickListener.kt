/*
 * Adapts a no-argument callback to a view click listener and ignores the clicked view.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.view

import android.view.View

internal class BlockClickListener(private val onBlockClicked: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onBlockClicked()
    }
}
