/*
 * Resource ids and optional intents that describe one confirmation screen; ConfirmationView reads
 * the four ids and treats a string id of -1 as empty text.
 */
package com.calrinor.nl.mobile.precious.confirmationview

import android.content.Intent
import androidx.annotation.RawRes
import androidx.annotation.StringRes

interface ConfirmationViewModel {
    @get:RawRes val animationRes: Int
    @get:StringRes val textRes: Int
    @get:StringRes val secondaryTextRes: Int
    @get:StringRes val buttonTextRes: Int
    val primaryIntent: Intent?
    val secondaryIntent: Intent?
}
