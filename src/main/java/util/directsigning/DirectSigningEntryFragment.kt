/*
 * Acts as a fragment with no view that turns the entry view model's UI state into navigation
 * routes and launches the intents the navigator returns. In onCreate it attaches observers to both
 * view models and then passes its arguments to loadState. Each emitted state becomes exactly one
 * route sent to the navigator. The navigator answers with RouteInfo objects whose intent is
 * started, and it is started for a result when a request code is present.
 */
package util.directsigning

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.DirectSigningEntryFragmentUiState
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.directsigning2.DirectSigningNavigator
import util.directsigning2.DirectSigningNavigator.DirectSigningRoute
import util.directsigning2.DirectSigningNavigator.RouteInfo
import util.enrollment.SigningMetadata
import util.extensions.launch
import util.extensions.launchForResult
import util.signing7.DirectSigningEntryViewModel

class DirectSigningEntryFragment : BaseFragment() {

    /**
     * The entry view model is resolved with this fragment as its parameter, while the navigator
     * below receives the host activity.
     */
    private val entryViewModel by inject<DirectSigningEntryViewModel> { parametersOf(this) }

    private val actionViewModel by inject<DirectSigningNavigator> { parametersOf(activity) }

    companion object {

        fun newInstance(bundle: Bundle?, uri: Uri?, signingData: SigningMetadata?): DirectSigningEntryFragment {
            // Both the URI and the signing data may be null, in which case putParcelable stores a
            // null value under their keys.
            val fragment = DirectSigningEntryFragment()
            fragment.arguments = createArguments(bundle, uri, signingData)
            return fragment
        }

        // Reuses the given bundle when present, otherwise starts a new one
        fun createArguments(bundle: Bundle?, uri: Uri?, signingData: SigningMetadata?): Bundle {
            // A supplied bundle is changed in place and becomes the fragment's arguments, so the
            // caller's extras are kept next to the two new entries.
            val arguments = bundle ?: Bundle()
            arguments.putParcelable("EXTRA_URI_DATA", uri)
            arguments.putParcelable("EXTRA_DIRECT_SIGNING_DATA", signingData)
            return arguments
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModels()
        // The arguments may be null when the fragment was created without newInstance, and
        // loadState receives them as they are.
        entryViewModel.loadState(arguments)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Close the host activity when the flow started with request code 666 was cancelled
        if (requestCode == 666) {
            // Any other result code for 666, or any other request code, leaves the host activity
            // running.
            if (resultCode == Activity.RESULT_CANCELED) {
                requireActivity().finish()
            }
        }
    }

    private fun dispatchCancel() {
        actionViewModel.navigate(DirectSigningRoute.Entry)
    }

    private fun dispatchSigningData(signingData: SigningMetadata?) {
        actionViewModel.navigate(DirectSigningRoute.Overview(signingData))
    }

    private fun cancelEntry(state: DirectSigningEntryFragmentUiState.Error) {
        // A missing error type falls back to GENERAL, so Error(data, null) becomes the route
        // Error(data, GENERAL).
        actionViewModel.navigate(DirectSigningRoute.Error(state.data, state.type ?: DirectSigningEntryFragmentUiState.ErrorType.GENERAL))
    }

    private fun observeViewModels() {
        entryViewModel.state.observe(this, Observer { state ->
            when (state) {
                is DirectSigningEntryFragmentUiState.Empty -> dispatchCancel()
                is DirectSigningEntryFragmentUiState.Overview -> dispatchSigningData(state.data)
                is DirectSigningEntryFragmentUiState.Error -> cancelEntry(state)
                is DirectSigningEntryFragmentUiState.NewLogin -> actionViewModel.navigate(DirectSigningRoute.NewLogin(state.data))
            }
        })
        // The fragment itself is the lifecycle owner because it never creates a view, so there is
        // no view lifecycle to observe with.
        actionViewModel.getRoutes().observe(this, Observer { routeInfo: RouteInfo ->
            val requestCode = routeInfo.requestCode
            if (requestCode != null) {
                // A non-null request code sends the result back to onActivityResult; for example,
                // a cancelled launch with code 666 finishes the activity.
                launchForResult(requestCode = requestCode) {
                    routeInfo.intent
                }
            } else {
                launch {
                    routeInfo.intent
                }
            }
        })
    }

    override fun getLayoutId(): Int
        = -1

    /**
     * Returning null means the fragment shows no UI, which is why its only role is to dispatch
     * state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
