package util.transformers

import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.PreDigitizationResult
import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.PredigitizationToken
import com.eldevex.framework.error.exception.IceException.IceExceptionType
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter

/**
 * The first pre-digitization token of the answer; an answer without one cannot be converted.
 */
class PreDigitizationResultTransformer : Converter<PreDigitizationResult, PredigitizationToken> {
    override fun convert(result: PreDigitizationResult): PredigitizationToken =
        result.predigitizationTokens.firstOrNull() ?: throw ServerDataException(IceExceptionType.SERVER)
}
