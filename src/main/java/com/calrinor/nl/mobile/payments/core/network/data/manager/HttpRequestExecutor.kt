package com.calrinor.nl.mobile.payments.core.network.data.manager

import com.eldevex.framework.error.exception.ServerDataException
import util.httprequest.HttpRequestData
import util.response2.ResponseData

/**
 * This interface is used to execute network requests.
 * It requires an HttpRequestData object and returns the ResponseData.
 */
interface HttpRequestExecutor {

    /**
     * Failures are signalled with ServerDataException, which callers must handle.
     */
    @Throws(ServerDataException::class)
    fun execute(requestData: HttpRequestData): ResponseData

}
