/*
 * Holds the MVI view model for the consent overview screen: each intention goes through the
 * processor to a presenter call, and every result emitted is folded by the reducer into the next
 * view state. The loaded consent data is carried from state to state. Loading results move
 * ReadyState into one of two waiting states, which return to ReadyState with Event flags that hide
 * a loader or carry an exception. Any result not listed for the current state throws through
 * rejectUnexpectedResult.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewIntention.*
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewResult.*
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewViewState.*
import com.calrinor.nl.mobile.payments.shared.ui.mvi.BaseMviViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import util.event.Event
import util.extensions.exhaustive

/**
 * Starts in IdleState, which only a Data result can leave; any other first result throws.
 */
internal class ConsentOverviewStore(private val interactor: ConsentOverviewPresenter) :
    BaseMviViewModel<ConsentOverviewIntention, ConsentOverviewResult, ConsentOverviewViewState>(
        IdleState
    ) {

    /**
     * Start and NextClicked use the presenter's streams as returned, while the other three
     * intentions are converted with toObservable before joining the result stream.
     */
    override fun createProcessor() =
        Function<ConsentOverviewIntention, Observable<out ConsentOverviewResult>> { intention ->
            when (intention) {
                is Start -> interactor.loadConsentData(intention.id)
                is PrimaryActionClicked -> interactor.showExitDialog().toObservable()
                is DataClicked -> interactor.openInfoPage().toObservable()
                is ContentClicked -> interactor.navigateToAccounts().toObservable()
                is NextClicked -> interactor.signConsent()
            }
        }

    /**
     * A Data result in ReadyState replaces the shown data, so a reload keeps the screen ready.
     * ConsentLoading leads to ConsentSuccess and SigningLoading to ConsentShown. From those
     * states, SigningCompleted sets hideSigningLoading, while ConsentCompleted, SigningError or
     * ConsentError set hideConsentLoading, and the two error cases also carry cafException.
     */
    override fun createReducer(): BiFunction<ConsentOverviewViewState, ConsentOverviewResult, ConsentOverviewViewState> {
        return BiFunction { viewstate, result ->
            when (viewstate) {
                is IdleState -> when (result) {
                    is Data -> ReadyState(result.consentData)
                    else -> rejectUnexpectedResult(viewstate, result)
                }
                is ReadyState -> when (result) {
                    is Data -> ReadyState(result.consentData)
                    is ConsentLoading -> ConsentSuccess(viewstate.consentData)
                    is SigningLoading -> ConsentShown(viewstate.consentData)
                    else -> rejectUnexpectedResult(viewstate, result)
                }.exhaustive
                is ConsentSuccess -> when (result) {
                    is ConsentCompleted -> ReadyState(viewstate.consentData, hideConsentLoading = Event(true))
                    is SigningError -> ReadyState(
                        viewstate.consentData,
                        hideConsentLoading = Event(true),
                        cafException = Event(result.cafException)
                    )
                    is SigningCompleted -> ReadyState(
                        viewstate.consentData,
                        hideSigningLoading = Event(true)
                    )
                    else -> rejectUnexpectedResult(viewstate, result)
                }
                is ConsentShown -> when (result) {
                    is SigningCompleted -> ReadyState(
                        viewstate.consentData,
                        hideSigningLoading = Event(true)
                    )
                    is ConsentError -> ReadyState(
                        viewstate.consentData,
                        hideConsentLoading = Event(true),
                        cafException = Event(result.cafException)
                    )

                    else -> rejectUnexpectedResult(viewstate, result)
                }
            }.exhaustive
        }
    }

    /**
     * Declared to return a view state so it can stand in any when branch, but it always throws.
     * For example, ConsentCompleted arriving in ReadyState gives "From the state ReadyState the
     * result ConsentCompleted is not allowed".
     */
    private fun rejectUnexpectedResult(
        viewstate: ConsentOverviewViewState,
        result: ConsentOverviewResult
    ): ConsentOverviewViewState =
        throw IllegalStateException("From the state ${viewstate::class.java.simpleName} the result ${result::class.java.simpleName} is not allowed")
}
