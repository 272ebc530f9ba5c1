/*
 * Fetches a business contact's client data with all personal detail types on the IO dispatcher. It
 * converts the response with the injected converter and keeps the converted contact for later
 * reads.
 */
package util.repository

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.ClientDataResponse
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PersonalDetailsType
import kotlinx.coroutines.withContext
import util.converter.Converter
import util.api.client.ClientDataApi
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.reload.Result
import util.reload.map
import util.dispatchers.DispatcherProvider

/**
 * Fetches Business Contact information.
 */
class BusinessContactRepository constructor(
    private val api: ClientDataApi,
    private val clientDataResponseTransformer: Converter<ClientDataResponse, BusinessContact>
) {
    /**
     * Last fetched business contact.
     */
    var businessContact: BusinessContact? = null
        /**
         * Written only inside getRemoteBusinessContact, from the converter's output; it stays null
         * until a fetch reaches conversion.
         */
        private set

    /**
     * Fetches business contact information.
     *
     * @param[bcNumber] of the given business contact
     */
    suspend fun getRemoteBusinessContact(bcNumber: String): Result<BusinessContact> {
        // Both the request and the conversion run on DispatcherProvider.io rather than on the
        // caller's dispatcher.
        return withContext(DispatcherProvider.io) {
            // The bcNumber is sent as the path id. The converter runs inside map, so its
            // ServerDataException for server messages or a missing client is raised within this
            // chain.
            safeApiCall {
                api.fetchClientData(bcNumber, PersonalDetailsType.all())
            }.mapRequiredPayload().map { response ->
                clientDataResponseTransformer.convert(response).also {
                    // Cached through also, so the returned Result still carries the same contact
                    // that was stored.
                    businessContact = it
                }
            }
        }
    }
}
