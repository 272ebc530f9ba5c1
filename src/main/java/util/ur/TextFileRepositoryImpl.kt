/*
 * Publishes the text for a key by relaying the LiveData from AppWebBridge.observeValue through a
 * MediatorLiveData that starts at Loading. Each source emission replaces the mediator's value, so
 * Loading lasts only until the source first emits. The mediator observes the source only while it
 * has active observers.
 */
package util.ur

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import util.network.AppWebBridge
import util.threading.ThreadManager
import util.reload.Resource
import util.uq.TextFileRepository

class TextFileRepositoryImpl(private val mAppToWebManager: AppWebBridge) : ThreadManager(), TextFileRepository {

    override fun loadText(key: String): LiveData<Resource<String?>> {
        val result = MediatorLiveData<Resource<String?>>()
        result.value = Resource.Loading(true)
        val source = mAppToWebManager.observeValue(key)
        result.addSource(source, ResultForwarder(result))
        return result
    }

    // Passes every value of the source on to the mediator
    private class ResultForwarder(private val result: MediatorLiveData<Resource<String?>>) : Observer<Resource<String?>> {
        override fun onChanged(t: Resource<String?>?) {
            // A null from the source is passed on unchanged.
            result.value = t
        }
    }
}
