/*
 * Checks the parsed relevance response on behalf of the HTTP manager. A status other than 200, or
 * any result whose isValid returns false, ends in ServerDataException, and the server-error check
 * does nothing.
 */
package util.relevanceapi

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.api.data.DigitalRelevanceContentResult
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.log.Logger
import util.response2.ValueHolder

class DigitalRelevanceResultValidator : HttpValidator<Any> {

    override fun validateData(data: Any?) {
        @Suppress("UNCHECKED_CAST")
        validateResults(data as List<DigitalRelevanceContentResult>?)
    }

    override fun validateAll(cafResult: ValueHolder<Any>) {
        validateStatusCode(cafResult)

        @Suppress("UNCHECKED_CAST")
        validateResults(cafResult.value as List<DigitalRelevanceContentResult>?)
    }

    override fun validateStatusCode(cafResult: ValueHolder<Any>) {
        // The status is read from the holder's position field, and any value other than 200 is
        // treated as a server fault.
        if (cafResult.position != 200) {
            throw ServerDataException(IceException.IceExceptionType.SERVER)
        }
    }

    override fun validateServerError(cafResult: ValueHolder<Any>) = Unit

    /**
     * A null or empty list passes. The first invalid entry is logged and stops validation with a
     * client-type error.
     */
    fun validateResults(list: List<DigitalRelevanceContentResult>?) {
        list?.forEach { result ->
            if (result.isValid().not()) {
                Logger.error(toString(), "Failed to validate result after parsing")
                throw ServerDataException(IceException.IceExceptionType.CLIENT, "Failed to validate parsed data")
            }
        }
    }
}
