package util.googlepaydata

import androidx.lifecycle.MutableLiveData
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.reload.Resource

class TermsCallback(
    private val liveData: MutableLiveData<Resource<String?>>,
) : StandardResultHandler<String?> {

    override fun onResult(result: String?) {
        liveData.b(Resource.Success(result))
    }

    override fun onError(exception: ServerDataException) {
        liveData.b(Resource.Error(exception))
    }

}
