package util.mortgageoverview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import util.parameters.ParametersHolder
import util.qualifier.Qualifier
import util.viewmodelresolver.ViewModelResolver
import util.viewmodel.BaseViewModel

/**
 * Resolves the view model for [owner] with the given [qualifier] and [parameters].
 */
internal class ViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier,
    private val parameters: () -> ParametersHolder,
) : () -> ViewModel {

    override fun invoke(): ViewModel = createViewModel()

    private fun createViewModel(): ViewModel {
        // Lookup is by the BaseViewModel type plus the qualifier, so the qualifier picks the
        // concrete model; parameters are passed unevaluated.
        return ViewModelResolver.resolveViewModel(owner, BaseViewModel::class, qualifier, parameters)
    }
}
