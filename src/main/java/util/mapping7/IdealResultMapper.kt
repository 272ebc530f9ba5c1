/*
 * Copies the transaction id, as a string, and the randomized string from IdealEntryData into a
 * SignTrxResult. It returns null when the data or any link in the result, transaction or id chain
 * is null.
 */
package util.mapping7

import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealEntryData
import com.calrinor.nl.mobile.payments.shared.models.SignTrxResult
import util.converter.Converter

class IdealResultMapper : Converter<IdealEntryData, SignTrxResult> {
    override fun convert(idealData: IdealEntryData?): SignTrxResult? {
        idealData
            ?.idealEntryDataResult
            ?.idealTransaction
            ?.id?.let { idealTransactionId ->
                return SignTrxResult().apply {
                    this.trxId = idealTransactionId.transactionId.toString()
                    this.randomizedString = idealTransactionId.randomizedString
                }
            }

        return null
    }
}
