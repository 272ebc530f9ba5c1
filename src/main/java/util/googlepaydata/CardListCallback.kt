/*
 * Publishes the outcome of the wallet card lookup into the LiveData it was built with: onResult
 * posts Success with the card list and onError posts Error with the exception. LiveData.setValue
 * must be called on the main thread.
 */
package util.googlepaydata

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.reload.Resource

class CardListCallback(
    private val liveData: MutableLiveData<Resource<List<WalletCardItemData>>>,
) : StandardResultHandler<List<WalletCardItemData>> {

    override fun onResult(result: List<WalletCardItemData>) {
        liveData.setValue(Resource.Success(result))
    }

    override fun onError(exception: ServerDataException) {
        liveData.setValue(Resource.Error(exception))
    }

}
