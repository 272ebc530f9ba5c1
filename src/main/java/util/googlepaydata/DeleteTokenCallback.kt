/*
 * Turns the Unit that a finished token deletion yields into Success(null), because the delete call
 * returns no server result to carry. Failures become Error with the ServerDataException, in the
 * same LiveData.
 */
package util.googlepaydata

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.reload.Resource

internal class DeleteTokenCallback(
    private val liveData: MutableLiveData<Resource<BaseAbnServerResult?>>,
) : StandardResultHandler<Unit> {

    override fun onResult(result: Unit) {
        liveData.setValue(Resource.Success(null))
    }

    override fun onError(exception: ServerDataException) {
        liveData.setValue(Resource.Error(exception))
    }

}
