/*
 * Loads sign items and their total count from the signitems endpoint over HTTPS_PRIVATE. Each
 * method builds a GET request from ServiceArguments, sets a JSON content type and the V2 service
 * version, and then passes the request to execute together with a JsonStreamReader for its result
 * class. The two methods share only the endpoint constant and differ in their query parameters. No
 * state is kept between calls.
 */
package util.tasklist.signitems

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListResult
import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListTotalCountResult
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListFilter
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.json5.JsonStreamReader
import util.network.AbstractNetworkService
import util.service.ServiceArguments
import util.service.ServiceEndpoint
import util.tasklist.api.TaskListRepository

/**
 * TaskListSignItemsRepository is the implementation that handles the retrieving of the sign items overview and count.
 */

class TaskListSignItemsRepository(httpManager: HttpConnectionManager) : AbstractNetworkService(httpManager), TaskListRepository {
    /**
     * Every filter sends includeActions=EXTENDED. Only SIGN_BASKET also adds
     * signItemsFilter=SIGNINGBASKET, so any other filter sends no signItemsFilter parameter.
     */
    @Throws(ServerDataException::class)
    override fun getSignItems(filter: TaskListFilter): TaskListResult? {
        val serviceArguments = ServiceArguments.newGet()
        serviceArguments.addQueryParam("includeActions", "EXTENDED")
        if (filter == TaskListFilter.SIGN_BASKET) {
            serviceArguments.addQueryParam("signItemsFilter", "SIGNINGBASKET")
        }

        val request = AbnHttpRequest(signItemsEndpoint, serviceArguments)
        request.setContentType("application/json;charset=UTF-8")
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2)
        // The safe call makes the method return null when execute returns null.
        return execute(request, JsonStreamReader(TaskListResult::class.java))?.value
    }

    /**
     * The return type is non-null here, while the interface declares it nullable.
     */
    @Throws(ServerDataException::class)
    override fun getTotalCount(): TaskListTotalCountResult {
        val serviceArguments = ServiceArguments.newGet()
        // Asks only for the element total, limited to items of the DIGITALSIGNINGAUTHORISATION
        // filter.
        serviceArguments.addQueryParam("includeTotalNumberOfElementsOnly", "TRUE")
        serviceArguments.addQueryParam("signItemsFilter", "DIGITALSIGNINGAUTHORISATION")
        val request = AbnHttpRequest(signItemsEndpoint, serviceArguments)
        request.setContentType("application/json;charset=UTF-8")
        request.setServiceVersion(AbnHttpRequest.ApiVersion.V2)

        // Unlike getSignItems, this reads value without a safe call.
        return execute(request, JsonStreamReader(TaskListTotalCountResult::class.java)).value
    }

    companion object {
        /**
         * One endpoint instance is shared by both requests.
         */
        private val signItemsEndpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "signitems")
    }
}
