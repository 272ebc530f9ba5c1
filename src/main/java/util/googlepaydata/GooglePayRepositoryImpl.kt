/*
 * Runs the Google Pay wallet calls against PaymentTokenService and reports each of them through
 * LiveData. Every public method creates its own MutableLiveData and sets Loading(true) before
 * returning it. It wraps the service work in an ExceptionlessTask and passes that, with a matching
 * callback, to fetchInstructionAsync from ThreadManager; the callback later replaces Loading with
 * Success or Error. Provisioning chains signItems, SignItemMapper and
 * DeviceRegistryService.buildRequest. The card list makes one token-detail call per token and
 * drops each token that fails to resolve or that TokenEligibility rejects.
 */
package util.googlepaydata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePaySigningBasketItemsInstructions
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePayToken
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.calrinor.nl.mobile.payments.shared.registration.ColorTextFormatter
import com.eldevex.framework.error.exception.ServerDataException
import util.api.PaymentTokenService
import util.googlepay.GooglePayRepository
import util.app.TokenEligibility
import util.sessionmapper.SignItemMapper
import util.threading.ThreadManager
import util.task2.ExceptionlessTask
import util.handler.StandardResultHandler
import util.mapping3.CardMapper
import util.mapping3.TokenMapper
import util.mapping3.TokenReferenceMapper
import util.network.DeviceRegistryService
import util.service2.TranslationService
import util.digitization.model.GooglePayConfirmation
import util.digitization.model.GooglePayDeleteToken
import util.digitization.model.GooglePaySignItemsParams
import util.contract.ContractManager
import util.reload.Resource

open class GooglePayRepositoryImpl(
    private val googlePayDao: PaymentTokenService,
    private val signingManager: DeviceRegistryService,
    private val accountManager: ContractManager,
    open val cmsTextDao: TranslationService,
) : ThreadManager(), GooglePayRepository {

    companion object {
        /**
         * The same CMS key is both requested from loadTexts and read back from its result, so the
         * two uses must match or the lookup finds nothing.
         */
        private const val KEY_TERMS = "GooglePayTermsAndConditionsShort"
        /**
         * Passed unchanged as the first argument of both getDigitizationStatus and
         * confirmDigitization.
         */
        private const val testValue = "500"
    }

    /**
     * Builds the signing instructions in three dependent steps. signItems returns both the sign
     * item and the predigitization token, the mapped sign item feeds buildRequest, and the result
     * pairs the token's digitizationRequestId with the mapped items and the built request.
     */
    open fun requestPredigitization(
        partyId: String,
        params: GooglePaySignItemsParams,
        handler: StandardResultHandler<GooglePaySigningBasketItemsInstructions?>,
    ) {

        fetchInstructionAsync(object : ExceptionlessTask<GooglePaySigningBasketItemsInstructions?> {
            override fun execute(): GooglePaySigningBasketItemsInstructions? = buildSigningInstructions()
            private fun buildSigningInstructions(): GooglePaySigningBasketItemsInstructions? {
                val result = googlePayDao.signItems(partyId, params)
                val mapped = SignItemMapper().convert(result.signItem)
                val signingItems = signingManager.buildRequest(mapped)
                return GooglePaySigningBasketItemsInstructions(result.predigitizationToken.digitizationRequestId,
                    SigningItems(
                        mapped,
                        signingItems
                    )
                )

            }
        }, handler)
    }

    /**
     * Loading is set before the request is started, so observers always see it before any Success
     * or Error.
     */
    override fun provisionCards(virtualCardList: List<GooglePaySignItemsParams.DigitalDebitCard>): LiveData<Resource<GooglePaySigningBasketItemsInstructions?>> {
        val liveData = MutableLiveData<Resource<GooglePaySigningBasketItemsInstructions?>>()
        liveData.setValue(Resource.Loading(true))
        val callback = ProvisionCallback(
            liveData = liveData
        )

        // Every provisioning request names the same involved-party literal and sends the caller's
        // cards unchanged.
        val params = GooglePaySignItemsParams(virtualCardList,
            GooglePaySignItemsParams.InvolvedParty("NATIVE_PUSH_METHOD_ANDROID_GOOGLE"))
        requestPredigitization(
            "",
            params, callback
        )
        return liveData
    }

    override fun getTermsAndConditions(language: Language, fallbackToDefault: Boolean): LiveData<Resource<String?>> {
        val liveData = MutableLiveData<Resource<String?>>()
        liveData.setValue(Resource.Loading(true))
        val callback = TermsCallback(
            liveData = liveData
        )
        // If loadTexts has no entry for the key, terms is null and is still passed to
        // ColorTextFormatter.
        fetchInstructionAsync(object : ExceptionlessTask<String?> {
            override fun execute(): String = loadTermsAndConditions()
            private fun loadTermsAndConditions(): String {
                val result = cmsTextDao.loadTexts(listOf(KEY_TERMS), language, fallbackToDefault)
                val terms = result[KEY_TERMS]
                return ColorTextFormatter().convert(terms)
            }
        }, callback)
        return liveData

    }

    override fun getTokenDetails(digitizationRequestId: String): LiveData<Resource<GooglePayToken>> {
        val liveData = MutableLiveData<Resource<GooglePayToken>>()
        liveData.setValue(Resource.Loading(true))
        val callback = TokenDetailsCallback(
            liveData = liveData
        )
        fetchInstructionAsync(object : ExceptionlessTask<GooglePayToken> {
            override fun execute(): GooglePayToken = loadTokenDetails()
            // The raw digitization status for the request id is mapped through TokenMapper before
            // it reaches TokenDetailsCallback.
            private fun loadTokenDetails(): GooglePayToken = TokenMapper().convert(googlePayDao.getDigitizationStatus(testValue,
                digitizationRequestId))
        },
            callback)
        return liveData

    }

    override fun confirmPayment(digitizedTokenId: String, googlePayConfirmation: GooglePayConfirmation): LiveData<Resource<BaseAbnServerResult>> {
        val liveData = MutableLiveData<Resource<BaseAbnServerResult>>()
        liveData.setValue(Resource.Loading(true))
        val callback = ServerResultCallback(
            liveData = liveData
        )
        // The server result is handed to ServerResultCallback as returned, with no mapping.
        fetchInstructionAsync(object : ExceptionlessTask<BaseAbnServerResult> {
            override fun execute() = loadConfirmation()
            private fun loadConfirmation(): BaseAbnServerResult {
                return googlePayDao.confirmDigitization(testValue, digitizedTokenId, googlePayConfirmation)
            }
        },
            callback)
        return liveData

    }

    /**
     * This overload loads the available PANs, maps them to wallet cards with CardMapper and prunes
     * their tokens through filterValidTokens before the list is posted.
     */
    override fun getTermsAndConditions(googlePayClient: TokenEligibility): LiveData<Resource<List<WalletCardItemData>>> {
        val liveData = MutableLiveData<Resource<List<WalletCardItemData>>>()
        liveData.setValue(Resource.Loading(true))
        val callback = CardListCallback(
            liveData = liveData
        )
        fetchInstructionAsync(object : ExceptionlessTask<List<WalletCardItemData>?> {
            override fun execute(): List<WalletCardItemData>? = loadCards()
            private fun loadCards(): List<WalletCardItemData>? {
                val available = googlePayDao.getAvailablePans()
                val cards = CardMapper().convert(available)
                return filterValidTokens(cards, googlePayClient)
            }
        },
            callback)
        return liveData

    }

    /**
     * Filters in place: the returned list is the same instance as cards, and each card's tokens
     * property is replaced by a pruned copy. Each token costs one getPaymentTokenDetails call.
     * Example: tokens [a, b, c], where b resolves to null and isTokenEligible rejects c, leave
     * [a]. A null cards returns null. An exception from resolveTokenId stops the loop, so earlier
     * cards stay pruned and later ones stay untouched.
     */
    @Throws(ServerDataException::class)
    fun filterValidTokens(cards: List<WalletCardItemData>?, googlePayClient: TokenEligibility): List<WalletCardItemData>? {
        val validated: List<WalletCardItemData>? = cards
        validated?.forEach { card ->
            val tokens = card.tokens.toMutableList() // Convert the tokens list to a mutable list.
            // Removing through the iterator allows deletion during the walk; calling tokens.remove
            // inside a for loop would throw ConcurrentModificationException.
            val iterator = tokens.iterator()
            while (iterator.hasNext()) {
                val tokenId = iterator.next()
                val refId = resolveTokenId(tokenId)
                // A token with no resolvable reference is dropped without asking the eligibility
                // client.
                if (refId == null) {
                    iterator.remove()
                } else if (!isTokenValid(googlePayClient, refId)) {
                    iterator.remove()
                }
            }
            card.tokens = tokens // Update card's tokens with the filtered list.
        }
        return validated
    }

    @Throws(ServerDataException::class)
    open fun resolveTokenId(tokenId: String): String? {
        val reference = googlePayDao.getPaymentTokenDetails(tokenId)
        val tokenReference = TokenReferenceMapper().convert(reference)
        return tokenReference ?: null
    }

    /**
     * Open hook for changing the eligibility rule; the client judges the resolved reference, not
     * the raw token id.
     */
    open fun isTokenValid(googlePayClient: TokenEligibility, tokenReference: String): Boolean {
        return googlePayClient.isTokenEligible(tokenReference)
    }

    override fun deleteToken(digitizedTokenId: String): LiveData<Resource<BaseAbnServerResult?>> {
        val instructions = GooglePayDeleteToken(GooglePayDeleteToken.PaymentToken(
            digitizedTokenId))
        val liveData = MutableLiveData<Resource<BaseAbnServerResult?>>()
        liveData.setValue(Resource.Loading(true))
        val callback = DeleteTokenCallback(
            liveData = liveData
        )
        // The task yields no value, and DeleteTokenCallback turns its completion into
        // Success(null).
        fetchInstructionAsync(object : ExceptionlessTask<Unit> {
            override fun execute() {
                return removeToken()
            }

            private fun removeToken() {
                googlePayDao.deletePaymentToken(instructions)
            }
        },
            callback)
        return liveData

    }


}
