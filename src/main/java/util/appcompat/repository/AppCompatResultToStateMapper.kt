/*
 * Turns the server's compatibility result into a StatusContent, picking the variant from the
 * message alone and treating a missing message as accepted unless the status is rejected.
 */
package util.appcompat.repository

import com.calrinor.nl.mobile.payments.modules.appcompat.data.result.AppCompatResult
import com.calrinor.nl.mobile.payments.modules.appcompat.data.result.Message
import com.calrinor.nl.mobile.payments.modules.appcompat.data.result.Status
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.appcompat.state.StatusContent

internal class AppCompatResultToStateMapper : Converter<AppCompatResult, StatusContent> {
    override fun convert(result: AppCompatResult?): StatusContent {
        var state: StatusContent
        // The lambda runs only when result is null and throws ServerDataException itself, so
        // callers get that type instead of IllegalArgumentException.
        requireNotNull(result) {
            throw ServerDataException(IceException.IceExceptionType.CLIENT, "Response was null")
        }

        // A rejection must name what was rejected: status REJECTED with a null message throws,
        // while any other status with a null message falls to the else branch.
        if (result.appCompatibilityStatus.status == Status.REJECTED &&
            result.appCompatibilityStatus.message == null
        ) {
            throw ServerDataException(IceException.IceExceptionType.CLIENT, "Message was null")
        }

        // Status is not checked here, so an APP_REJECTED message yields RejectedApp whatever the
        // status field says.
        when (result.appCompatibilityStatus.message) {
            Message.APP_DEPRECATED -> state = StatusContent.Deprecated.DeprecatedApp()

            Message.DEVICE_DEPRECATED -> state = StatusContent.Deprecated.DeprecatedDevice()

            Message.APP_AND_DEVICE_DEPRECATED -> state = StatusContent.Deprecated.DeprecatedAppAndDevice()

            Message.APP_REJECTED -> state = StatusContent.Rejected.RejectedApp()

            Message.DEVICE_REJECTED -> state = StatusContent.Rejected.RejectedDevice()

            Message.APP_AND_DEVICE_REJECTED -> state = StatusContent.Rejected.RejectedAppAndDevice()

            else -> {
                state = StatusContent.Accepted()
            }
        }

        return state
    }
}
