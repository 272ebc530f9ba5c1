/*
 * Feeds the confirmation result into its LiveData as Success, or the ServerDataException as Error,
 * replacing the Loading value that confirmPayment set; the server result itself is not inspected.
 */
package util.googlepaydata

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.reload.Resource

class ServerResultCallback(
    private val liveData: MutableLiveData<Resource<BaseAbnServerResult>>,
) : StandardResultHandler<BaseAbnServerResult> {

    override fun onResult(result: BaseAbnServerResult) {
        liveData.setValue(Resource.Success(result))
    }

    override fun onError(exception: ServerDataException) {
        liveData.setValue(Resource.Error(exception))
    }

}
