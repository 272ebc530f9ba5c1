/*
 * Provisions one wallet card for Google Pay after the user accepts the terms. initialize reads the
 * card from the bundle and builds the digital card list, refresh starts provisioning through the
 * repository, and each emission is relayed into the mediator LiveData. On success the returned
 * digitizationRequestId is kept. buildGooglePayArguments later packs it with the card for the
 * Google Pay flow, so that intent should be created only after a successful result.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.termsandconditions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.modules.wallet.googlepay.GooglePayFlowActivity
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePaySigningBasketItemsInstructions
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.device6.DeviceRegistration
import util.digitization.model.GooglePaySignItemsParams
import util.googlepay.GooglePayRepository
import util.locale.LocaleSettings
import util.reload.Resource
import util.signing2.SigningFlowHeader
import util.signing2.SigningFlowStep

class TermsAndConditionsViewModel(
    private val languageManager: LocaleSettings,
    private val mWalletManager: GooglePayRepository
) : ViewModel(), TermsAndConditionsActions {

    /**
     * One mediator outlives every provisioning attempt, so observers stay attached while the
     * source behind it is swapped.
     */
    private val resultLiveData = MediatorLiveData<Resource<GooglePaySigningBasketItemsInstructions>>()
    override val results: MediatorLiveData<Resource<GooglePaySigningBasketItemsInstructions>>
        get() = resultLiveData

    /**
     * These lateinit fields are set only by initialize with a non-null bundle; reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var cards: List<WalletCardItemData>
    lateinit var digitalCards: MutableList<GooglePaySignItemsParams.DigitalDebitCard>
    lateinit var card: WalletCardItemData
    /**
     * Stays empty until a successful provisioning response arrives.
     */
    var digitizationRequestId = ""
    /**
     * Remembers the current repository source so the next load can detach it.
     */
    private var provisionSource: LiveData<*>? = null

    override fun initialize(arguments: Bundle?) {
        arguments?.let {
            // A missing parcel falls back to a default card instead of failing, so provisioning
            // still runs with empty card fields.
            card = it.getParcelable<WalletCardItemData>(EXTRA_CARD) ?: WalletCardItemData()
            cards = listOf(card)
            digitalCards = mutableListOf()
            addDigitalCards(cards)
        }
    }

    override fun refresh() {
        // Loads only when nothing has been loaded yet or the last attempt failed; a Loading or
        // Success value makes this a no-op, so repeated calls do not re-provision.
        if (resultLiveData.value == null || resultLiveData.value is Resource.Error){
            loadDigitalCards()
        }
    }

    override fun getNextActionCase(): AnalyticsActionCase = AnalyticsActionCase.WALLET_TERMSANDCONDITIONS_NEXT

    override fun getDownloadActionCase(): AnalyticsActionCase = AnalyticsActionCase.WALLET_TERMSANDCONDITIONS_DOWNLOAD

    override fun getStateCase(): AnalyticsStateCase? = AnalyticsStateCase.WALLET_TERMSANDCONDITIONS

    override fun createSigningIntent(context: Context, method: DeviceRegistration, data: SigningFlowHeader, action: SigningFlowStep): Intent =
        SigningBasketFlowActivity.getStartIntent(context, method, data, action)

    override fun getTermsText(): LiveData<Resource<String?>> =
        mWalletManager.getTermsAndConditions(languageManager.language, false)

    /**
     * Appends one DigitalDebitCard per card, built from its pan, card number and holder IBAN.
     * Repeated calls append again rather than replace.
     */
    fun addDigitalCards(cards: List<WalletCardItemData>) {
        cards.forEach { card ->
            digitalCards.add(
                GooglePaySignItemsParams.DigitalDebitCard(
                card.pan,
                    card.cardNumber,
                    GooglePaySignItemsParams.DigitalDebitCard.Contract(card.cardHolderIban)
            ))
        }
    }

    fun loadDigitalCards() {
        // Detaching the previous source stops a retried request's old stream from still writing
        // into results alongside the new one.
        provisionSource?.let { resultLiveData.removeSource(it) }
        val source = mWalletManager.provisionCards(digitalCards)
        provisionSource = source
        resultLiveData.addSource(source,
            object : Observer<Resource<GooglePaySigningBasketItemsInstructions?>> {
                override fun onChanged(result: Resource<GooglePaySigningBasketItemsInstructions?>) {
                    if (result is Resource.Success) {
                        val data = result.data
                        // A success without a body cannot provide a request id, so it is turned
                        // into a GENERIC ServerDataException error.
                        if (data != null) {
                            digitizationRequestId = data.digitizationRequestId
                            resultLiveData.setValue(Resource.Success(data))
                        } else {
                            resultLiveData.setValue(Resource.Error(ServerDataException(IceException.IceExceptionType.GENERIC)))
                        }
                    } else {
                        // Error and Loading values are forwarded unchanged.
                        resultLiveData.setValue(result as? Resource.Error ?: result as Resource.Loading)
                    }
                }
            })
    }

    /**
     * True only when the current value is an Error with NETWORK type; a null, Loading or Success
     * value gives false.
     */
    override fun isNetworkError(): Boolean =
        (resultLiveData.value as? Resource.Error)?.exception?.type == IceException.IceExceptionType.NETWORK

    override fun createGooglePayIntent(context: Context): Intent =
        GooglePayFlowActivity.createBundleIntent(context, buildGooglePayArguments())!!

    fun buildGooglePayArguments(): Bundle {
        val arguments = Bundle()
        // Uses the same EXTRA_CARD key that initialize reads, so the Google Pay flow can read the
        // card the same way.
        arguments.putParcelable(EXTRA_CARD, card)
        arguments.putString(EXTRA_REQUEST_ID, digitizationRequestId)
        return arguments
    }

    companion object {
        private const val EXTRA_CARD = "EXTRA_CARD"
        private const val EXTRA_REQUEST_ID = "digitizationRequestId"
    }
}
