package util.googlepay

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePaySigningBasketItemsInstructions
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePayToken
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import util.app.TokenEligibility
import util.digitization.model.GooglePayConfirmation
import util.digitization.model.GooglePaySignItemsParams
import util.reload.Resource

/**
 * Repository functions for google wallet push api.
 */
interface GooglePayRepository {

    /**
     * Gets the terms and conditions for Googlepay.
     */
    fun getTermsAndConditions(language: Language, fallbackToDefault: Boolean): LiveData<Resource<String?>>

    /**
     * Gets details for a Google Pay token.
     */
    fun getTokenDetails(digitizationRequestId: String): LiveData<Resource<GooglePayToken>>

    /**
     * Confirms a digitization request.
     */
    fun confirmPayment(digitizedTokenId: String, googlePayConfirmation: GooglePayConfirmation): LiveData<Resource<BaseAbnServerResult>>

    /**
     * Requests the signing instructions for pushing the given cards to Google Pay.
     */
    fun provisionCards(virtualCardList: List<GooglePaySignItemsParams.DigitalDebitCard>): LiveData<Resource<GooglePaySigningBasketItemsInstructions?>>

    /**
     * Gets the wallet cards, keeping only the tokens the Google Pay client accepts.
     */
    fun getTermsAndConditions(googlePayClient: TokenEligibility): LiveData<Resource<List<WalletCardItemData>>>

    /**
     * Deletes a Google Pay token.
     */
    fun deleteToken(digitizedTokenId: String): LiveData<Resource<BaseAbnServerResult?>>

}
