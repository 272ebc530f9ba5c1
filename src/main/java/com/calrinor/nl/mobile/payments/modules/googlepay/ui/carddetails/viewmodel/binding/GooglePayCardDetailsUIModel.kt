/*
 * Wraps one CardModel for the Google Pay card details screen, deriving display values (masked PAN,
 * token number, embossing line, token list) and yes/no flags. The flags compare the integer from
 * tokenInfo's c() with fixed values, and a() and d() decide between removal and replacement.
 * Callers set state, mainError and toastError as the screen changes. setUrls must run before
 * either URL property is read.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import util.vm.CardModel
import util.event.Event
import util.extensions.maskDotted
import util.locale.LocaleSettings
import util.model3.ListItem
import util.converter.Converter

// Token states are compared by the numeric codes reported by the Tap and Pay token info.
class GooglePayCardDetailsUIModel(
    var card: CardModel,
    private val languageManager: LocaleSettings,
    private val tokenListTransformer: Converter<CardModel, List<ListItem>>,
    var isDefaultWallet: Boolean,
) {
    /**
     * The screen starts as LOADING with a GENERIC main error; callers update both, and isError
     * reads state.
     */
    var state: GooglePayCardDetailsState = GooglePayCardDetailsState.LOADING
    var mainError: GooglePayCardDetailsMainErrors = GooglePayCardDetailsMainErrors.GENERIC
    var toastError: Event<GooglePayCardDetailsToastErrors>? = null
        private set
    /**
     * Both URLs are lateinit, so reading one before setUrls throws; setUrls stores a null argument
     * as an empty string.
     */
    lateinit var googlePrivacyUrl: String
    lateinit var calriNorFaqUrl: String

    fun setUrls (googlePrivacyUrl: String?, calriNorFaqUrl: String?){
        this.googlePrivacyUrl = googlePrivacyUrl.orEmpty()
        this.calriNorFaqUrl = calriNorFaqUrl.orEmpty()
    }

    /**
     * Runs the converter again on each call; nothing is cached.
     */
    fun getTokenList(): List<ListItem> = tokenListTransformer.convert(card)

    /**
     * Unlike canRemoveCard, this ignores a() and d(), and it also requires the card not to be the
     * default wallet.
     */
    fun isRemovable() = !isDefaultWallet && card.tokenInfo?.c() == 5

    fun isTokenActive() = card.tokenInfo?.d() ?: false

    fun shouldShowTokenList() =
        getTokenList().isNotEmpty() && (card.tokenInfo?.c() == 4 || card.tokenInfo?.c() == 5)

    /**
     * When a() is non-null and c() is 5, exactly one of canRemoveCard and canReplaceCard is true,
     * chosen by isTokenActive. A null d() counts as inactive, so that case allows removal.
     */
    fun canRemoveCard(): Boolean = card.tokenInfo?.a() != null && card.tokenInfo?.c() == 5 && !isTokenActive()

    fun canReplaceCard(): Boolean = card.tokenInfo?.a() != null && card.tokenInfo?.c() == 5 && isTokenActive()

    fun getFormattedCardExpiry(): String {
        return CardNumberFormatter.groupInFours(card.accountNumber)
    }

    fun getCardNumber(): String = card.digitalDebitCard.tokenCardNumber

    fun getMaskedPan(): String = card.digitalDebitCard.pan.maskDotted()

    fun isActive(): Boolean = card.tokenInfo?.c() == 3
    fun isSuspended(): Boolean = card.tokenInfo?.c() == 4

    /**
     * True when tokenInfo is null, when c() returns null, or when it returns 3. For example, c()
     * returning 4 gives false.
     */
    fun isEligibleForWallet(): Boolean = card.tokenInfo?.c() in listOf(
        3, null
    )

    fun isEligibleForPayment(): Boolean = card.tokenInfo?.c() in listOf(
        3, null
    )

    fun getAddToGooglePayIcon(): Int {
        return if (languageManager.isCustomized())
            R.drawable.il_add_to_googlepay_button_content_nl
        else
            R.drawable.il_add_to_googlepay_button_content_en
    }

    fun getEmbossingLine() = card.digitalDebitCard.embossingLine1

    fun isError(): Boolean {
        return state == GooglePayCardDetailsState.ERROR;
    }

    fun setToastError(newError: GooglePayCardDetailsToastErrors) {
        toastError = Event(newError)
    }

    /**
     * Equality and hashCode use only the four constructor values. Models that differ only in
     * state, errors or URLs are equal, and reassigning card or isDefaultWallet changes the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is GooglePayCardDetailsUIModel) {
            return card == other.card &&
                    languageManager == other.languageManager &&
                    tokenListTransformer == other.tokenListTransformer &&
                    isDefaultWallet == other.isDefaultWallet
        }
        return false
    }

    override fun hashCode(): Int {
        var result = card.hashCode()
        result = 31 * result + languageManager.hashCode()
        result = 31 * result + tokenListTransformer.hashCode()
        result = 31 * result + (if (isDefaultWallet) 1 else 0)
        return result
    }

    override fun toString(): String =
        "GooglePayCardDetailsUIModel(card=$card, languageManager=$languageManager, tokenListTransformer=$tokenListTransformer, isDefaultWallet=$isDefaultWallet)"
}
