/*
 * Defines the Idin backend operations callers depend on: accepting or rejecting an issuing
 * request, fetching a request or its info by a path parameter, and posting an opt-in.
 * IdinHttpRepository implements them over HTTP.
 */
package util.idinrepository

import com.calrinor.nl.mobile.payments.modules.idin.data.dao.request.IdinOptInRequest
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.request.IssuingRequest
import util.idinresult.IssuingRequestInfoResult
import util.idinresult.IssuingRequestResult
import util.idinresult.OptInResult

interface IdinRepository {

    fun acceptRequest(requestId: String?, request: IssuingRequest)

    fun rejectRequest(rejectAll: Boolean, requestId: String?)

    fun fetchRequest(requestInfoParams: String): IssuingRequestResult

    fun fetchRequestInfo(requestInfoParams: String): IssuingRequestInfoResult

    fun postOptIn(idinOptInRequest: IdinOptInRequest): OptInResult

}
