/*
 * Routes the secondary login entry: each view model state is mapped to a Route and sent to the
 * router, and the route the router emits has its intent handed to launchAndFinishCurrent.
 * Meanwhile the fragment itself shows only a loading layout.
 */
package util.secondarylogin2

import android.os.Bundle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.SecondaryLoginEntryUiState
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.binding7.ErrorViewModelBinding
import util.extensions.launchAndFinishCurrent
import util.routing.IntentRouter.Route
import util.secondarylogin.api.SecondaryLoginEntryViewModelApi

/**
 * Entry of the secondary login: it shows an empty loading page, opens the login or the matching
 * error screen and closes.
 */
class SecondaryLoginEntryFragment : BaseFragment() {

    object Factory {
        /**
         * Reuses the caller's Bundle when one is given, so that bundle gains EXTRA_DATA; null data
         * is stored as null.
         */
        fun createArguments(args: Bundle?, data: SecondaryLoginEntryData?): Bundle =
            (args ?: Bundle()).apply { putParcelable(EXTRA_DATA, data) }

        fun create(args: Bundle?, data: SecondaryLoginEntryData?): SecondaryLoginEntryFragment =
            SecondaryLoginEntryFragment().apply { arguments = createArguments(args, data) }
    }

    /**
     * Both values are resolved lazily through Koin on first use in onCreate; the router takes the
     * activity, which is attached by then.
     */
    private val viewModel: SecondaryLoginEntryViewModelApi by inject { parametersOf(this) }
    private val router: ErrorViewModelBinding by inject { parametersOf(requireActivity()) }

    override fun isActive() = false

    override fun getLayoutId() = R.layout.content_state_loading

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.state.observe(this) { route -> launchAndFinishCurrent { route.intent } }
        viewModel.uiState.observe(this) { state -> router.sendAction(state.toRoute()) }
        // A null savedInstanceState marks the first creation; after a recreation start is not
        // called again.
        if (savedInstanceState == null) viewModel.start(arguments?.getParcelable(EXTRA_DATA))
    }

    /**
     * With no else branch the compiler requires every state to be covered, so a new state needs a
     * route here.
     */
    private fun SecondaryLoginEntryUiState.toRoute(): Route = when (this) {
        is SecondaryLoginEntryUiState.Login -> Route.Login(data)
        is SecondaryLoginEntryUiState.Error -> Route.GeneralErrorRoute
        is SecondaryLoginEntryUiState.ErrorNoProfiles -> Route.NoProfilesRoute
        is SecondaryLoginEntryUiState.ErrorProfileNotValid -> Route.ProfileNotValidRoute
        is SecondaryLoginEntryUiState.ErrorNotBound -> Route.NotBoundRoute
        is SecondaryLoginEntryUiState.ErrorWrongProfile -> Route.WrongProfileRoute
    }

    private companion object {
        const val EXTRA_DATA = "EXTRA_DATA"
    }
}
