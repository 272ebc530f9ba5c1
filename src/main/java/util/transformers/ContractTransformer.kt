package util.transformers

import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.AvailableCardsResult
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.GooglePayContract
import util.converter.Converter

/**
 * Unwraps the contracts of the available cards answer, in the order given.
 */
class ContractTransformer : Converter<AvailableCardsResult, List<GooglePayContract>> {
    override fun convert(result: AvailableCardsResult): List<GooglePayContract> = result.contracts.map { it.contract }
}
