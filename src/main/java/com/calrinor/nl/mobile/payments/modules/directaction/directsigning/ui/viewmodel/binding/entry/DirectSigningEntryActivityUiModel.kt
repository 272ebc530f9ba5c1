/*
 * Bundles an optional link, signing metadata, and the current and earlier intents into one value;
 * every field defaults to null.
 */
package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry

import android.content.Intent
import android.net.Uri
import util.enrollment.SigningMetadata

data class DirectSigningEntryActivityUiModel(
    val uri: Uri? = null,
    val inAppSigningData: SigningMetadata? = null,
    val newIntent: Intent? = null,
    val previousIntent: Intent? = null
)
