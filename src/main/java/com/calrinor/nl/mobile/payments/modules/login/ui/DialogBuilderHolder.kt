package com.calrinor.nl.mobile.payments.modules.login.ui

import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder

/**
 * A convenience wrapper class for holding an instance of the [MessageBoxBuilder] class.
 */
internal class DialogBuilderHolder(val dialogBuilder: MessageBoxBuilder)
