/*
 * Resolves a view model through Koin's getViewModel for a given store owner, picking the
 * definition by qualifier and passing parameters that Koin evaluates when it builds the instance.
 * The fragment calls invoke once from its lazy property and casts the result to its typed
 * BaseViewModel.
 */
package util.mortgageoverview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import util.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Resolves the view model for [owner] with the given [qualifier] and [parameters].
 */
internal class ViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier,
    private val parameters: () -> DefinitionParameters,
) : () -> ViewModel {

    override fun invoke(): ViewModel = createViewModel()

    private fun createViewModel(): ViewModel {
        // Goes through the owner's ViewModelStore, so repeated calls for the same owner return the
        // stored instance instead of a new one.
        return owner.getViewModel(BaseViewModel::class, qualifier, parameters)
    }
}
