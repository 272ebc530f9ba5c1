/*
 * Publishes the outcome of a provisioning request into its LiveData. It posts Success with the
 * signing instructions, which may be null, or Error with the ServerDataException. Either value
 * replaces the Loading value set by provisionCards, and setValue must run on the main thread.
 */
package util.googlepaydata

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePaySigningBasketItemsInstructions
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.reload.Resource

class ProvisionCallback(
    private val liveData: MutableLiveData<Resource<GooglePaySigningBasketItemsInstructions?>>,
) : StandardResultHandler<GooglePaySigningBasketItemsInstructions?> {

    override fun onResult(result: GooglePaySigningBasketItemsInstructions?) {
        liveData.setValue(Resource.Success(result))
    }

    override fun onError(exception: ServerDataException) {
        liveData.setValue(Resource.Error(exception))
    }

}
