/*
 * Adapts a function of dialog and button id to DialogInterface.OnClickListener, forwarding each
 * click unchanged.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment

import android.content.DialogInterface

internal class ButtonClickAdapter(private val function: (DialogInterface, Int) -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, id: Int) =
        function(dialogInterface, id)
}
