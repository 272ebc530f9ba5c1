/*
 * Posts the formatted terms text, which may be null, as Success, or the ServerDataException as
 * Error, into the LiveData that getTermsAndConditions returns.
 */
package util.googlepaydata

import androidx.lifecycle.MutableLiveData
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.reload.Resource

class TermsCallback(
    private val liveData: MutableLiveData<Resource<String?>>,
) : StandardResultHandler<String?> {

    override fun onResult(result: String?) {
        liveData.setValue(Resource.Success(result))
    }

    override fun onError(exception: ServerDataException) {
        liveData.setValue(Resource.Error(exception))
    }

}
