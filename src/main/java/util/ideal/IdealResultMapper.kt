/*
 * Extracts the idealTransaction from an entry-data result and converts it through
 * IdealTransactionMapper, giving null when the input or its transaction is null.
 */
package util.ideal

import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealEntryDataResult
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction
import util.converter.Converter

class IdealResultMapper : Converter<IdealEntryDataResult, IdealTransaction> {
    override fun convert(input: IdealEntryDataResult?): IdealTransaction? {
        if (null == input) {
            return null
        }

        val t = input.idealTransaction
        return IdealTransactionMapper().convert(t)
    }
}
