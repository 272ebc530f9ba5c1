package util.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Hands out the given view model instance for every requested model class.
class ViewModelFactory<V : ViewModel>(private val mViewModel: V) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked: the same instance is returned whatever model class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = mViewModel as T
}
