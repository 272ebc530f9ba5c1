/*
 * Fulfils the HttpRequestExecutor contract by handing each request straight to the ResponseLoader
 * given at construction, adding no logic of its own.
 */
package com.calrinor.nl.mobile.payments.core.network.data.manager.impl

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpRequestExecutor
import com.eldevex.framework.error.exception.ServerDataException
import util.loader3.ResponseLoader
import util.httprequest.HttpRequestData
import util.response2.ResponseData

/**
 * The default executor implementation. It will simply invoke the http client bridge.
 */
class DefaultHttpRequestExecutor(private val httpClientBridge: ResponseLoader) : HttpRequestExecutor {

    /**
     * Nothing is caught here, so any exception raised by load, including ServerDataException,
     * reaches the caller unchanged.
     */
    @Throws(ServerDataException::class)
    override fun execute(requestData: HttpRequestData): ResponseData = httpClientBridge.load(requestData)
}
