/*
 * Validates the typed number of people against the transaction passed in the arguments and turns
 * each result into an event for the fragment. restoreState must run before input arrives so the
 * validator sees the mutation. Each valid result stores its count, which onNextClicked later
 * copies into the Tikkie request together with the mutation's amount and collector name.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui

import android.os.Bundle
import android.text.SpannableString
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.converter.Converter
import util.livedata.SingleEvent
import util.tikkie.request.TikkieRequestInfo
import util.tikkie.request.TikkieSplitResult
import util.tikkie.split.TikkieSplitValidator
import util.tracker.StateTracker

internal class PrefillTikkieViewModel(
    private val analyticsManager: StateTracker,
    private val amountTransformer: Converter<String, SpannableString>,
    private val validator: TikkieSplitValidator,
    private val tealiumAnalytics: Analytics
) : ViewModel(), PrefillTikkieContract {

    override fun getEventsLiveData(): SingleEvent<PrefillTikkieEvent> = events

    private val events: SingleEvent<PrefillTikkieEvent> = SingleEvent()

    /**
     * Null until restoreState finds a mutation; a null mutation leaves the request's amount and
     * description null.
     */
    private var mutation: MutationItem? = null

    /**
     * Count from the last valid input, read by onNextClicked; it starts at 0 and only emitUpdate
     * changes it.
     */
    private var personCount = 0

    override fun restoreState(arguments: Bundle?) {
        mutation = arguments?.getParcelable(EXTRA_PARAM_MUTATION)
    }

    override fun trackScreenView() {
        analyticsManager.trackState(
            AnalyticsStateCase.PRE_FILL_TIKKIE_TRANSACTION_SCREEN.key,
            map = null
        )
        tealiumAnalytics.trackScreenView(
            AnalyticsEvents.ActionEvents.PaymentViews.EnterTikkieTransactionData()
        )
    }

    /**
     * The validator decides the outcome from the mutation and the raw text: a valid split becomes
     * an Update, an error its message, empty input a Reset.
     */
    override fun onRecipientsEntered(numberOfRecipients: String?) {
        when (val result =
            validator.fromInput(mutation = mutation, input = numberOfRecipients)) {
            is TikkieSplitResult.Valid ->
                emitUpdate(result.numberOfRecipients, result.amountPerRecipient)
            is TikkieSplitResult.ErrorResult -> emitError(result.errorResId)
            is TikkieSplitResult.EmptyResult -> emitReset()
        }
    }

    /**
     * Builds the request from the stored mutation and personCount rather than the current text, so
     * it reflects the last valid input.
     */
    override fun onNextClicked() {
        val requestInfo = TikkieRequestInfo(
            amount = mutation?.amount,
            numberOfRecipients = personCount,
            description = mutation?.nameCollector
        )

        events.setValue(PrefillTikkieEvent.NavigateToTikkieApp(requestInfo))
    }

    override fun formatAmount(input: String): SpannableString =
        amountTransformer.convert(input)

    private fun emitReset() {
        events.setValue(PrefillTikkieEvent.Reset(PreFillTikkieUIModel()))
    }

    /**
     * The amount is formatted with a comma delimiter before it reaches the UI model; the feedback
     * text keeps its default.
     */
    private fun emitUpdate(recipients: Int, amount: Amount) {
        personCount = recipients
        events.setValue(
            PrefillTikkieEvent.Update(
                PreFillTikkieUIModel(
                    numberOfRecipients = recipients,
                    amountWithSymbol = amount.formatWithSymbol(Amount.Delimiter.COMMA)
                )
            )
        )
    }

    private fun emitError(messageResId: Int) {
        events.setValue(PrefillTikkieEvent.Error(messageResId))
    }

    companion object {
        private const val EXTRA_PARAM_MUTATION = "EXTRA_PARAM_MUTATION"
    }
}
