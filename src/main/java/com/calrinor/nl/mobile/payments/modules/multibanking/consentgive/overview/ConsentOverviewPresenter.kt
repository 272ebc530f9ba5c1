/*
 * Drives a consent overview screen: it loads consent data for an id, reports the screen type to
 * analytics, and signs the consent through one of two flows, chosen by a feature toggle for the
 * stored consent type. Results reach the caller as ConsentOverviewResult streams, while navigation
 * happens as a side effect through the router. loadConsentData must run before signConsent, since
 * it sets the consent id that signing reads. Errors are sorted the same way throughout: a 401
 * ServerDataException dismisses the flow, and other errors become error pages or error results.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import util.consent.ConsentOverviewInteractor
import util.consent.NoAccountsException
import util.extensions.exhaustive
import util.psd2.ConsentNavigator
import util.psd2.Content
import util.psd2.Psd2Result
import util.consentrepository.ConsentRepository
import util.session.SessionLogoutHandler
import util.text2.StringProvider

/**
 * A ServerDataException with this code ends either flow with Psd2Result.Dismiss instead of an
 * error page.
 */
private const val UNAUTHORIZED_STATUS_CODE = 401
/**
 * With 403, the error page is tagged as fraud when the message equals FRAUD_ERROR_MESSAGE_KEY, and
 * as unauthorized access otherwise.
 */
private const val FORBIDDEN_STATUS_CODE = 403
private const val FRAUD_ERROR_MESSAGE_KEY = "MESSAGE_BAI625_0030"

internal class ConsentOverviewPresenter(
    private val analytics: ConsentAnalytics,
    private val messagesBundleDbManager: StringProvider,
    private val router: ConsentNavigator,
    private val getConsentDataUseCase: ConsentOverviewInteractor,
    private val consentSigningUseCase: ConsentDataLoader,
    private val logoutUseCase: SessionLogoutHandler,
    private val getPSD2AllowSingleAuthenticationUseCase: ConsentFeatureToggles,
    private val consentRepository: ConsentRepository
) {

    /**
     * Set only by loadConsentData; reading it in signConsent before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var consentId: String

    fun loadConsentData(id: String): Observable<ConsentOverviewResult> {
        this.consentId = id
        // Each emitted consent is tracked by its psd2Type before being wrapped in Data, so
        // analytics fires once per item.
        return getConsentDataUseCase.loadConsentOverview(id)
            .map<ConsentOverviewResult> { consentData ->
                when (consentData.psd2Type) {
                    is ConsentOverviewState.FundsConfirmation -> analytics.trackCafState()
                    is ConsentOverviewState.AccountInformation -> analytics.trackAisState()
                    is ConsentOverviewState.PaymentInitiation -> analytics.trackPisState()
                }.exhaustive
                ConsentOverviewResult.Data(consentData)
            }
            .onErrorResumeNext(Function<Throwable, ObservableSource<out ConsentOverviewResult>> { throwable ->
                val title = R.string.multiBanking_title_thirdPartyConsentDetails

                // The error text is, in order, the no-accounts text, the server message passed to
                // messagesBundleDbManager.getString, or the generic server error text.
                val content = when {
                    throwable is NoAccountsException -> {
                        Content(
                            subtitleRes = R.string.multiBanking_subtitle_thirdPartyConsentDetails,
                            titleRes = title,
                            labelRes = R.string.multiBanking_label_consentError,
                            contentRes = R.string.multiBanking_content_overviewNoAccountError
                        )
                    }
                    throwable is ServerDataException -> {
                        Content(
                            subtitleRes = R.string.multiBanking_subtitle_thirdPartyConsentDetails,
                            titleRes = title,
                            labelRes = R.string.multiBanking_label_consentError,
                            contentText = messagesBundleDbManager.getString(throwable.message)
                        )
                    }
                    else -> {
                        Content(
                            subtitleRes = R.string.multiBanking_subtitle_thirdPartyConsentDetails,
                            titleRes = title,
                            labelRes = R.string.multiBanking_label_consentError,
                            contentRes = R.string.core_dialog_errorServerText
                        )
                    }
                }

                logoutUseCase.logout().andThen(
                    Completable.fromAction {
                        // A 401 ignores the content built above and dismisses instead of showing
                        // an error page.
                        if (isUnauthorized(throwable)) {
                            analytics.trackUnauthorizedError()
                            router.navigate(Psd2Result.Dismiss)
                        } else {
                            // Page state and analytics event come from the same ordered checks, so
                            // a 403 with message FRAUD_ERROR_MESSAGE_KEY yields both the fraud
                            // state and the fraud view event.
                            router.navigate(
                                Psd2Result.ErrorResult(
                                    content = content,
                                    pageState = mapErrorStateKey(throwable),
                                    analyticsEvent = mapErrorAnalyticsEvent(throwable)
                                )
                            )
                        }
                    }
                ).toObservable()
            })
    }

    /**
     * Like the two methods below, this does nothing until the returned Completable is subscribed;
     * here it navigates with Psd2Result.Loading.
     */
    fun showExitDialog(): Completable {
        return Completable.fromAction {
            router.navigate(Psd2Result.Loading)
        }
    }

    fun openInfoPage(): Completable {
        return Completable.fromAction {
            analytics.trackMoreInfo()
            router.navigate(Psd2Result.Redirect)
        }
    }

    fun navigateToAccounts(): Completable {
        return Completable.fromAction {
            analytics.trackSwitchAccount()
            router.navigate(Psd2Result.Close)
        }
    }

    fun signConsent(): Observable<ConsentOverviewResult> {
        // Tracked when signConsent is called, not when the stream is subscribed, so building the
        // stream without subscribing still counts it.
        analytics.trackNext()

        // Shared error mapping for both signing flows; unauthorized errors dismiss the flow.
        fun onErrorObservable(throwable: Throwable): Observable<out ConsentOverviewResult> = when {
            isUnauthorized(throwable) -> {
                analytics.trackUnauthorizedError()
                router.navigate(Psd2Result.Dismiss)
                // Completes the stream with no error result once the flow is dismissed.
                Observable.empty()
            }
            // The toggle is read again when the error arrives. It picks ConsentError when the
            // toggle is on and SigningError when it is off.
            getPSD2AllowSingleAuthenticationUseCase
                .isFeatureEnabled(consentRepository.getConsentType()) -> Observable.just(ConsentOverviewResult.ConsentError(toCafException(throwable)))
            else -> Observable.just(ConsentOverviewResult.SigningError(toCafException(throwable)))
        }

        // With the toggle on, the stream is SigningLoading, then SigningCompleted or ConsentError.
        // With it off, it is ConsentLoading, then ConsentCompleted or SigningError. A 401 in
        // either flow emits only the loading item.
        return if (getPSD2AllowSingleAuthenticationUseCase.isFeatureEnabled(consentRepository.getConsentType())) {
            consentSigningUseCase
                .submitConsentRequest(consentId)
                .toObservable()
                .map<ConsentOverviewResult> {
                    // Navigation runs inside map, before SigningCompleted is emitted.
                    router.navigate(Psd2Result.SuccessResult(consentRepository.getConsentType()))
                    ConsentOverviewResult.SigningCompleted
                }
                .startWith(ConsentOverviewResult.SigningLoading)
                .onErrorResumeNext(::onErrorObservable)
        } else {
            consentSigningUseCase
                .fetchConsentSigningData(consentId)
                .toObservable()
                .map<ConsentOverviewResult> {
                    // Hands the fetched signing data to the router; ConsentCompleted follows once
                    // that call returns.
                    router.navigate(Psd2Result.Signing(it))
                    ConsentOverviewResult.ConsentCompleted
                }
                .startWith(ConsentOverviewResult.ConsentLoading)
                .onErrorResumeNext(::onErrorObservable)
        }
    }

    /**
     * Only a ServerDataException with code 401 counts; any other type, or a 403, does not.
     */
    private fun isUnauthorized(throwable: Throwable): Boolean {
        return throwable is ServerDataException && throwable.code == UNAUTHORIZED_STATUS_CODE
    }

    /**
     * Keeps a ServerDataException as it is. Any other throwable is replaced by a client-type
     * ServerDataException, so error results always carry a ServerDataException and the original
     * throwable is dropped.
     */
    private fun toCafException(throwable: Throwable) =
        throwable as? ServerDataException
            ?: ServerDataException(ServerDataException(IceException.IceExceptionType.CLIENT))

    /**
     * Branch order matters: the fraud check must precede the plain 403 check, or a 403 with the
     * fraud key would be reported as unauthorized. A 401 would fall to the generic key, but the
     * load flow dismisses 401 before calling this.
     */
    private fun mapErrorStateKey(throwable: Throwable) = when {
        throwable is NoAccountsException -> AnalyticsStateCase.PSD2_COMPLIANCE_DETAILS_STATE_ERROR_NO_ACCOUNTS.key
        throwable is ServerDataException && throwable.code == FORBIDDEN_STATUS_CODE && throwable.message == FRAUD_ERROR_MESSAGE_KEY -> AnalyticsStateCase.PSD2_COMPLIANCE_DETAILS_STATE_ERROR_FRAUD.key
        throwable is ServerDataException && throwable.code == FORBIDDEN_STATUS_CODE -> AnalyticsStateCase.PSD2_COMPLIANCE_DETAILS_STATE_ERROR_UNAUTHORIZED.key
        else -> AnalyticsStateCase.PSD2_COMPLIANCE_DETAILS_STATE_ERROR_GENERIC.key
    }

    /**
     * Uses the same conditions in the same order as mapErrorStateKey, so the view event always
     * matches the page state key.
     */
    private fun mapErrorAnalyticsEvent(throwable: Throwable): AnalyticsEvent = when {
        throwable is NoAccountsException -> AnalyticsEvents.MulbEvents.MulbViews.Psd2ComplianceDetailsZeroAccountsView()
        throwable is ServerDataException && throwable.code == FORBIDDEN_STATUS_CODE && throwable.message == FRAUD_ERROR_MESSAGE_KEY -> AnalyticsEvents.MulbEvents.MulbViews.Psd2ComplianceDetailsFraudView()
        throwable is ServerDataException && throwable.code == FORBIDDEN_STATUS_CODE -> AnalyticsEvents.MulbEvents.MulbViews.Psd2ComplianceDetailsUnauthorizedAccessView()
        else -> AnalyticsEvents.MulbEvents.MulbViews.Psd2ComplianceDetailsErrorView()
    }
}
