/*
 * Extends the default HTTP validation for the consent patch call. An unauthorized position fails
 * it with a SERVER-type ServerDataException that carries that position. A null holder, or any
 * other position, goes straight to the default checks.
 */
package util.consentsource

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.DefaultHttpValidator
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import java.net.HttpURLConnection
import util.response2.ValueHolder

object ConsentResultValidator : DefaultHttpValidator<BaseAbnServerResult?>() {
    @Throws(ServerDataException::class)
    override fun validateServerError(result: ValueHolder<BaseAbnServerResult?>?) {
        // An unauthorized response is reported as a server error before the default checks run
        if (result != null && result.position == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw ServerDataException(
                IceException.IceExceptionType.SERVER, result.position
            )
        }
        super.validateServerError(result)
    }
}
