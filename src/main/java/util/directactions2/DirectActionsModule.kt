/*
 * Registers the direct actions screen with Koin. The navigator and items source are registered as
 * factories, and the view model is registered under a named qualifier and built from a contractId
 * parameter.
 */
package util.directactions2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.directactionsui.DirectActionEffect
import util.directactionsui.DirectActionsIntent
import util.directactions.DirectActionsState
import util.directactionsui.DirectActionsViewModel
import util.viewmodel.BaseViewModel

/**
 * Koin registration of Mortgage Direct Action module
 */
object DirectActionsModule {
  val definitions: List<Module> = listOf(
    module {
      // A factory makes a new instance on each resolution, so every view model gets its own
      // navigator and its own state.
      factory { DirectActionNavigator() }
      factory { DirectActionItemsSource() }
      // Callers must request exactly this BaseViewModel type with the same qualifier and pass the
      // contractId. The loader and mapper are built inline here and are not registered.
      viewModel<BaseViewModel<DirectActionsIntent, DirectActionsState, DirectActionEffect>>(
        named("NAME_MORTGAGE_DIRECT_ACTIONS_VIEW_MODEL")
      ) { (contractId: String) ->
        DirectActionsViewModel(
          itemsSource = get(),
          navigator = get(),
          contractId = contractId,
          loader = DirectActionsLoader(
            repository = get(),
            transformer = DirectActionMapper(
              appToWebManager = get(),
            ),
          ),
          appToWebManager = get(),
          analytics = get()
        )
      }
    }
  )
}
