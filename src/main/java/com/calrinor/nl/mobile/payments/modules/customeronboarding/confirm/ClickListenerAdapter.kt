/*
 * Adapts a Kotlin lambda into a View.OnClickListener, passing the clicked view through.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import android.view.View

internal class ClickListenerAdapter(private val onClickAction: (View) -> Unit) :
    View.OnClickListener {

    override fun onClick(v: View) = onClickAction.invoke(v)
}
