/*
 * Turns a client data response into its business contact. It fails with a ServerDataException when
 * the server sent any messages or no client.
 */
package util.mapper

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.ClientDataResponse
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter

/**
 * Converts [ClientDataResponse] to [BusinessContact]
 */
internal class ClientDataToBusinessContactMapper : Converter<ClientDataResponse, BusinessContact> {
    override fun convert(input: ClientDataResponse): BusinessContact {
        // A non-empty messages list wins even when a client is present, and only the first message
        // is wrapped in the error.
        input.messages?.takeIf { it.isNotEmpty() }?.let {
            throw ServerDataException(AbnServerError(it.first()))
        }
        // Reached only when messages is null or empty; a null client then becomes a CLIENT-type
        // error.
        return input.client ?: throw ServerDataException(IceException.IceExceptionType.CLIENT)
    }
}
