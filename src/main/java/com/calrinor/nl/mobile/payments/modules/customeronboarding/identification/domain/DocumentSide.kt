/*
 * Marks which side of an identity document an image shows; it is Parcelable, and each side's
 * toString gives a lowercase label.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DocumentSide : Parcelable {

    @Parcelize
    object Front : DocumentSide() {
        override fun toString(): String = "front"
    }

    @Parcelize
    object Back : DocumentSide() {
        override fun toString(): String = "back"
    }
}
