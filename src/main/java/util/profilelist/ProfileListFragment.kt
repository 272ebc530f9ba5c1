package util.profilelist

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import androidx.lifecycle.Observer

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment

import kotlin.LazyThreadSafetyMode

import util.adapter4.ProfileOverviewAdapter
import util.extensions.finishWithResult
import util.manager.LogoManager
import util.profileselectionmodel.ProfileEvent
import util.profileselectionmodel.ProfileState
import util.profileselection.ProfileSelectionHandler
import util.routeimpl.DefaultRouteHandler.RouteInfo
import util.routeimpl.DefaultRouteHandler.RouteProfileSelected
import util.route.RouteHandler
import org.koin.android.ext.android.get

/**
 * Fragment that displays the list of available profiles for signing and lets the user pick one.
 *
 * The fragment works with two handlers:
 * - [ProfileSelectionHandler] receives [ProfileEvent]s (screen start, profile selection)
 *   and emits [ProfileState]s (loaded profiles, selected profile)
 * - [RouteHandler] receives the selected profile and emits the route info
 *   with which the screen is finished.
 */
class ProfileListFragment : BaseFragment(), AdapterView.OnItemClickListener {

    /** Adapter for displaying profile list items */
    private lateinit var profileListAdapter: ProfileOverviewAdapter

    /** Lazily resolved handler that routes the selected profile and reports the result */
    private val overviewViewModel: RouteHandler by lazy(LazyThreadSafetyMode.NONE) {
        // NONE does no locking; both handlers are first touched in onViewCreated on the main
        // thread.
        get<RouteHandler>()
    }

    /** Lazily resolved handler for profile events and states, created with this fragment as parameter */
    private val profileViewModel: ProfileSelectionHandler by lazy(LazyThreadSafetyMode.NONE) {
        // The factory block passes this fragment to the handler as its creation parameter.
        get<ProfileSelectionHandler>() {
            org.koin.core.parameter.parametersOf(this@ProfileListFragment)
        }
    }

    /** Layout resource ID for the fragment */
    override fun getLayoutId(): Int {
        return R.layout.direct_signing_profiles_overview_fragment
    }

    /**
     * Initialize the fragment after the view is created.
     *
     * Sets up the profile list adapter and its click listener, observes
     * state changes and signals the start of the screen.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The adapter is set before observing, so a ProfilesLoaded state never reaches an
        // uninitialized lateinit adapter.
        setupProfileList()
        observeViewModels()
        // Sent last, so any state emitted in response already finds the observers attached.
        profileViewModel.onProfileEvent(ProfileEvent.ScreenStartEvent)
    }

    /**
     * Observes state changes and routing info.
     *
     * Handles two types of changes:
     * 1. Profile state changes -> fills the list or passes the selected profile on
     * 2. Route info changes -> finishes with the reported result code
     */
    private fun observeViewModels() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and a recreated
        // view registers fresh observers.
        profileViewModel.getProfileState().observe(viewLifecycleOwner, object : Observer<ProfileState?> {
            override fun onChanged(value: ProfileState?) {
                handleProfileState(value)
            }

            private fun handleProfileState(profileState: ProfileState?) {
                when (profileState) {
                    is ProfileState.OnScreenStart -> {
                        profileListAdapter.setItems2(profileState.profileList)
                    }
                    is ProfileState.OnProfileSelected -> {
                        // The selection is not finished here; it is handed to the route handler,
                        // whose route info ends the screen.
                        overviewViewModel.onRouteProfileSelected(RouteProfileSelected(profile = profileState.profile))
                    }
                    else -> Unit
                }
            }
        })

        overviewViewModel.observeRouteInfo().observe(viewLifecycleOwner, object : Observer<RouteInfo> {
            override fun onChanged(value: RouteInfo) {
                handleRouteInfo(value)
            }

            private fun handleRouteInfo(value: RouteInfo) {
                // Every route info finishes the screen; none is ignored.
                finishWithResult(resultCode = value.resultCode)
            }
        })
    }

    /**
     * Initializes the profile list UI component.
     *
     * Creates the adapter with the default logo manager and attaches it,
     * together with the click listener, to the list view.
     */
    private fun setupProfileList() {
        val logoManager: LogoManager = org.koin.java.KoinJavaComponent.get(LogoManager::class.java, org.koin.core.qualifier.named("DEFAULT_LOGO_MANAGER"))
        profileListAdapter = ProfileOverviewAdapter(logoManager)

        // view is already set here because onViewCreated runs after the view is created; if the
        // list is absent, no adapter or click listener is attached.
        view?.findViewById<ListView?>(R.id.profileList)?.apply {
            adapter = profileListAdapter
            setOnItemClickListener(this@ProfileListFragment)
        }
    }

    /**
     * Handles profile selection from the list.
     *
     * When user taps a profile, notifies the ViewModel to process the selection.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position indexes the items from the last ProfilesLoaded state.
        profileViewModel.onProfileEvent(ProfileEvent.SetSelectedProfile(profileListAdapter.getItem(position)))
    }

    companion object {
        /**
         * A null bundle leaves the fragment without arguments.
         */
        fun newInstance(bundle: Bundle?): ProfileListFragment {
            return ProfileListFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Never returns null: a missing bundle becomes an empty one, e.g. null gives a new Bundle
         * with no keys.
         */
        fun ensureArguments(bundle: Bundle?): Bundle {
            return bundle ?: Bundle()
        }
    }
}
