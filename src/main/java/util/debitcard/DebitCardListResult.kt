/*
 * Models the nested shape of a server reply that lists debit cards. The result wraps a list, each
 * list entry wraps one card, and each card carries its ids, status, ATM and POS limits, geo
 * profile with current and future values, and validation bounds. The outer result and each card
 * entry extend BaseAbnServerResult, while the nested sections extend ValidatedObjectKt; no methods
 * are declared here.
 */
package util.debitcard

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import java.math.BigDecimal

/**
 * DebitCardListResult data class that holds returned data from server call.
 */
data class DebitCardListResult(val debitcardList: DebitCardList) : BaseAbnServerResult() {
    /**
     * totalNumberOfElements is held as a String and is not parsed here; debitcards holds one
     * DebitCardObject per card.
     */
    data class DebitCardList(val debitcards: List<DebitCardObject>, val totalNumberOfElements: String) : ValidatedObjectKt()
    /**
     * Each list entry wraps its card in a further debitcard field, so card data sits two levels
     * below the list.
     */
    data class DebitCardObject(val debitcard: SectionDebitCard) : BaseAbnServerResult()
    /**
     * Current ATM limit, POS limit and geo profile each sit beside a future value, and every one
     * of them may be null. cardStatus is a var, so it can be reassigned after construction.
     * lastReissueDate and lastBlockDate are non-null Longs, while lastMutationDate is a nullable
     * String.
     */
    data class SectionDebitCard(val id: SectionDebitCardId,
                                var cardStatus: DebitCard.CardStatus?,
                                val productCode: String?,
                                val cardOwnerName: String?,
                                val isATMLimitChangeAllowed: Boolean,
                                val isPOSLimitChangeAllowed: Boolean,
                                val isGeoProfileChangeAllowed: Boolean,
                                val isManageLimitAuthorised: Boolean,
                                val isManageGeoProfileAuthorised: Boolean,
                                val atmLimit: SectionLimit?,
                                val futureAtmLimit: SectionLimit?,
                                val posLimit: SectionLimit?,
                                val futurePosLimit: SectionLimit?,
                                val geoProfile: SectionGeoProfile?,
                                val futureGeoProfile: SectionGeoProfile?,
                                val lastMutationDate: String?,
                                val validationData: SectionValidationData?,
                                val productName: String?,
                                val lastReissueDate: Long,
                                val lastBlockDate: Long) : ValidatedObjectKt()
    /**
     * All three identifiers are nullable vars, so any of them may be absent and each can be
     * changed after construction.
     */
    data class SectionDebitCardId(var accountNumber: String?,  var cardNumber: String?, var ibanNumber: String?) : ValidatedObjectKt()
    data class SectionLimit(val duration: SectionDuration?, val limit: LimitObject?) : ValidatedObjectKt()
    data class SectionGeoProfile(val geoProfile: DebitCard.GeoProfileType?, val duration: SectionDuration?) : ValidatedObjectKt()
    /**
     * Both dates stay unparsed Strings, and either may be null.
     */
    data class SectionDuration(val startDate: String?, val endDate: String?, val type: DebitCard.DurationType?) : ValidatedObjectKt()
    /**
     * Holds the minimum and maximum amounts for ATM and POS limits and the geo profile types
     * allowed; each of these may be null.
     */
    data class SectionValidationData(val maximumATMLimit: LimitObject?,
                                     val maximumPOSLimit: LimitObject?,
                                     val minimumATMLimit: LimitObject?,
                                     val minimumPOSLimit: LimitObject?,
                                     val validGeoProfileTypes: List<DebitCard.GeoProfileType>?) : ValidatedObjectKt()
    /**
     * BigDecimal keeps the amount's exact decimal value; amount and currency code may each be null
     * on their own.
     */
    data class LimitObject(val amount: BigDecimal?, val currencyCode: String?) : ValidatedObjectKt()



}
