/*
 * Posts the mapped GooglePayToken as Success, or the ServerDataException as Error, into the
 * LiveData returned by getTokenDetails, replacing its initial Loading value; setValue must run on
 * the main thread.
 */
package util.googlepaydata

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePayToken
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.reload.Resource

class TokenDetailsCallback(
    private val liveData: MutableLiveData<Resource<GooglePayToken>>,
) : StandardResultHandler<GooglePayToken> {

    override fun onResult(result: GooglePayToken) {
        liveData.setValue(Resource.Success(result))
    }

    override fun onError(exception: ServerDataException) {
        liveData.setValue(Resource.Error(exception))
    }

}
