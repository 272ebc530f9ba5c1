package util.onboarding5

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsMessageResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.eldevex.framework.error.exception.ServerDataException
import util.apicall.HttpStatusCheckHandler
import util.apicall.ResultHandler
import util.result.CommonApiResult

/**
 * Handles errors at the server.
 * Apart from the [T] object, can receive an [OnboardingRequestsResponse] or an [OnboardingRequestsMessageResponse] object.
 * A 500 result without such a payload is checked by [HttpStatusCheckHandler]; any other result goes to the delegate.
 *
 * @param delegate [ResultHandler] to be used when handling the object.
 */
internal class ServerErrorCallback<T>(
    val delegate: ResultHandler<T>? = null
) : ResultHandler<T> {
    @Throws(ServerDataException::class)
    override fun handle(apiResult: CommonApiResult<T>) {
        val payload = apiResult.payload
        // A 500 that carries an onboarding response payload skips the generic status check, so the
        // delegate still sees its details.
        if (apiResult.httpStatusCode == 500 && payload !is OnboardingRequestsResponse && payload !is OnboardingRequestsMessageResponse) {
            HttpStatusCheckHandler(delegate).handle(apiResult)
        } else {
            // With a null delegate, every result except a bare 500 is dropped here.
            delegate?.handle(apiResult)
        }
    }
}
