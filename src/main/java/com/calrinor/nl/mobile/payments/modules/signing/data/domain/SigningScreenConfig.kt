/*
 * Describes a signing screen as parcelable string and icon resource ids, plus a required primary
 * intent and optional secondary and close intents.
 */
package com.calrinor.nl.mobile.payments.modules.signing.data.domain

import android.content.Intent
import android.os.Parcelable

interface SigningScreenConfig : Parcelable {
  val titleResId: Int
  val subtitleResId: Int
  val buttonResId: Int
  val primaryIconResId: Int
  val secondaryIconResId: Int
  val primaryIntent: Intent
  val secondaryIntent: Intent?
  val closeIntent: Intent?
}
