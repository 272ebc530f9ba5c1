package com.calrinor.nl.mobile.payments.modules.pushnotifications.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import util.contract.ContractManager
import util.deeplink2.DeepLinkRouter
import org.koin.android.ext.android.get
import util.reload.Resource

/**
 * Page that routes to a deep linked page based on the Push Message data.
 */
class PushMessageDeepLinkRouterFragment : ContentStateFragment() {
    override fun getLayoutId() = R.layout.push_message_deep_link_router_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onFiltersSet()
    }

    /**
     * Initializes the page from the push message data in the arguments.
     */
    private fun onFiltersSet() {
        // Without push data in the arguments, no view model is created and the page never
        // navigates.
        val pushMessageData = requireArguments().getParcelable<PushDeepLinkData>(EXTRA_PUSH_MESSAGE_DATA)
        if (pushMessageData != null) {
            // deepLinkType decides which view model is resolved. Unknown types arrive as GENERAL.
            val viewModel = DeepLinkRouter(
                    requireActivity(),
                    pushMessageData.deepLinkType,
                    get<ContractManager>()
            ).resolveViewModel()

            // The view model receives the full arguments bundle, including the extras supplied by
            // the launching code.
            viewModel.initialize(arguments)
            viewModel.load()

            // Observation is tied to the fragment's lifecycle. Null events are ignored.
            viewModel.navigationEvent.observe(this, Observer {
                if (it != null) {
                    forwardResult(it)
                }
            })
        }
    }

    /**
     * Handles the navigation result: opens the next page or the error, or hides the progress indicator.
     *
     * @param result The navigation result.
     */
    private fun forwardResult(result: Resource<Intent?>) {
        // A Loading event that is still in progress does nothing. Only the end of loading hides
        // the indicator.
        when (result) {
            is Resource.Success -> startAndFinish(result.data)
            is Resource.Error -> showError(ErrorData(requireActivity(), result.exception))
            is Resource.Loading -> if (!result.isLoading) hideLoading()
        }
    }

    /**
     * Redirect to the next page.
     *
     * @param intent The page to redirect to.
     */
    private fun startAndFinish(intent: Intent?) {
        // A null intent leaves the router page open.
        if (intent != null) {
            startActivity(intent)
            // Finishing takes the router page off the back stack, so Back does not return to it.
            requireActivity().finish()
        }
    }

    companion object {
        private const val EXTRA_PUSH_MESSAGE_DATA = "EXTRA_PUSH_MESSAGE_DATA"

        fun newInstance(extras: Bundle?): PushMessageDeepLinkRouterFragment {
            val fragment = PushMessageDeepLinkRouterFragment()
            fragment.arguments = extras
            return fragment
        }

        fun putPushDataIntoBundle(extras: Bundle?, data: PushDeepLinkData): Bundle {
            // When extras are supplied, that same bundle is modified and returned.
            val bundle = extras ?: Bundle()
            bundle.putParcelable(EXTRA_PUSH_MESSAGE_DATA, data)
            return bundle
        }
    }
}
