package com.calrinor.nl.mobile.payments.modules.googlepay.shared.router

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the result of a Google Pay overview action.
 * This enum class is used to indicate the outcome of a token deletion or of the tokenization flow.
 *
 * @property TOKEN_DELETION_SUCCESS Indicates that the token deletion was successful.
 * @property TOKEN_DELETION_ERROR Indicates that there was an error during token deletion.
 * @property TOKENIZE_FLOW_CANCELED Indicates that the tokenization flow was canceled.
 */
enum class GooglePayOverviewResult : Parcelable {
    TOKEN_DELETION_SUCCESS,
    TOKEN_DELETION_ERROR,
    TOKENIZE_FLOW_CANCELED;

    override fun describeContents(): Int = 0
    /**
     * Constants are parceled by name, not ordinal, so reordering them is harmless, but renaming
     * one breaks reading any parcel written under the old name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePayOverviewResult> = object :
            Parcelable.Creator<GooglePayOverviewResult> {
            override fun createFromParcel(source: Parcel): GooglePayOverviewResult {
                // A missing string throws NullPointerException here, and an unknown name throws
                // IllegalArgumentException.
                return GooglePayOverviewResult.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<GooglePayOverviewResult?> = arrayOfNulls(size)
        }
    }
}
