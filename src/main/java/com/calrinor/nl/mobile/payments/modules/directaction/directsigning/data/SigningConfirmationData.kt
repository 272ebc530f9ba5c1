/*
 * Describes the confirmation step after signing as a SigningItem whose single entry is the signing
 * result. A non-empty description in signingData selects the redirect variant: the
 * back-to-overview button, the reject intent, the to-web action, and a cancellable screen. Without
 * one, the item shows done, uses the confirm intent, reports the to-app action, and cannot be
 * cancelled. Secondary and tertiary intents map to cancel and timeout. The three fields are
 * written to and read from the parcel in the same order.
 */
package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningConfirmationMessage
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.enrollment.SigningMetadata
import org.koin.java.KoinJavaComponent
import util.text2.ItemTextSource

class SigningConfirmationData(
    private val signingData: SigningMetadata?,
    private val signingResult: SigningConfirmationMessage?,
    private val confirmationActions: SigningIntents?
) : SigningItem {

    /**
     * Always one element, which may be null.
     */
    override fun getEntries(): List<SigningConfirmationMessage?>
        = listOf(signingResult)

    /**
     * Resolves the name through the ItemTextSource from the Koin container; a null result passes
     * null text.
     */
    override fun getTitle(): String?
        = KoinJavaComponent.get(ItemTextSource::class.java).getName(signingResult?.text)

    /**
     * For example, description "x" gives back-to-overview, while null or "" gives done.
     */
    override fun getPrimaryButtonText(): Int = if (hasRedirectUrl()) R.string.inappsigning_button_backToOverview else R.string.inappsigning_button_done

    /**
     * The redirect path uses the reject intent, not the confirm intent.
     */
    override fun getPrimaryIntent(): Intent? = if (hasRedirectUrl()) confirmationActions?.rejectIntent else confirmationActions?.confirmIntent

    override fun getActionCase(): AnalyticsActionCase? =
        if (hasRedirectUrl())
            AnalyticsActionCase.INAPPSIGNING_CONFIRMATION_TO_WEB
        else
            AnalyticsActionCase.INAPPSIGNING_CONFIRMATION_TO_APP

    override fun getStateCase(): AnalyticsStateCase? = AnalyticsStateCase.CONFIRMATION_SCREEN

    override fun getAnalyticsEvent(): AnalyticsEvent
            = AnalyticsEvents.SigningEvents.ConfirmationEvents.ConfirmationEvent()

    override fun getFailureAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvents.SigningEvents.ConfirmationFailureEvents.ConfirmationFailureEvent()

    override fun getSecondaryIntent(): Intent? = confirmationActions?.cancelIntent

    override fun getTertiaryIntent(): Intent? = confirmationActions?.timeoutIntent

    /**
     * The request code is fixed at 0.
     */
    override fun getRequestCode(): Int = 0

    override fun isCancellable(): Boolean = hasRedirectUrl()

    /**
     * The argument is ignored and the result is always true.
     */
    override fun isEligible(eligible: Boolean) = true

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(signingData, flags)
        parcel.writeParcelable(signingResult, flags)
        parcel.writeParcelable(confirmationActions, flags)
    }

    /**
     * TextUtils.isEmpty treats null and "" as empty, so a null signingData also means no redirect.
     */
    private fun hasRedirectUrl(): Boolean = !TextUtils.isEmpty(signingData?.description)

    companion object CREATOR : Parcelable.Creator<SigningConfirmationData> {

        // Reads signing data, result and actions in write order, with this class's loader for all
        // three.
        override fun createFromParcel(parcel: Parcel) = SigningConfirmationData(
            parcel.readParcelable(SigningConfirmationData::class.java.classLoader),
            parcel.readParcelable(SigningConfirmationData::class.java.classLoader),
            parcel.readParcelable(SigningConfirmationData::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<SigningConfirmationData?>(size)
    }
}
