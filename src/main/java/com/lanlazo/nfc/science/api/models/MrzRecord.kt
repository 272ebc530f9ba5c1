/*
 * Common Parcelable type shared by the raw single-string and parsed-field MRZ forms.
 */
package com.lanlazo.nfc.science.api.models

import android.os.Parcelable

interface MrzRecord : Parcelable
