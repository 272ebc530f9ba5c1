package com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding

import android.content.Context
import android.os.Parcelable

import com.calrinor.nl.mobile.payments.R

import kotlinx.android.parcel.Parcelize

/**
 * The UIModel which contains data which needs to be render on the error screen.
 */
class GooglePayErrorUIModel(private val errorType: ErrorType) {
    /**
     * Reading url before updateUrl has been called throws UninitializedPropertyAccessException.
     */
    lateinit var url: String
        private set

    /**
     * Stores the given url, or an empty string when none is given.
     */
    fun updateUrl(url: String?) {
        this.url = url ?: ""
    }

    /**
     * Text is looked up on every call, so it follows the resources of the given context.
     */
    fun getTitle(context: Context): String = resolveTitle(context, errorType)

    fun getBody(context: Context): String = resolveBody(context, errorType)

    /**
     * Exhaustive when: a new ErrorType needs a branch here and in resolveBody, or compilation
     * fails.
     */
    private fun resolveTitle(context: Context, type: ErrorType): String =
        when (type) {
            ErrorType.NO_NFC -> context.resources.getString(R.string.googlePay_noNfc_title)
            ErrorType.NO_ELIGIBLE_CARDS -> context.resources.getString(R.string.googlePay_noEligibleCards_title)
        }

    private fun resolveBody(context: Context, type: ErrorType): String =
        when (type) {
            ErrorType.NO_NFC -> context.resources.getString(R.string.googlePay_noNfc_body)
            ErrorType.NO_ELIGIBLE_CARDS -> context.resources.getString(R.string.googlePay_noEligibleCards_body)
        }


    /**
     * The different types of error that be shown.
     */
    @Parcelize
    enum class ErrorType : Parcelable {
        /**
         * Parcelable, so an error type can be put into a Bundle or Intent extra.
         */
        NO_NFC,
        NO_ELIGIBLE_CARDS,
    }


}
