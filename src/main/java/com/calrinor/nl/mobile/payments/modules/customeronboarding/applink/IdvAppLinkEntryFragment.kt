/*
 * Shows the app-link entry screen for identity verification. The URI from the arguments is passed
 * as a Koin parameter to AppLinkEntryViewModel, and that view model's state drives a single
 * ContentStateView. Loading shows a spinner, errors show a titled message whose button asks the
 * view model to go back, and navigation events run against the host activity. Loading is triggered
 * on every view creation, after the state observer is attached.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.applink

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat.getColor
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.eldevex.framework.error.exception.ServerDataException
import util.applinkentry.AppLinkEntryState
import util.applinkentry.AppLinkEntryViewModel
import util.event.Event
import util.extensions.exhaustive
import util.navigation6.NavigationIntent

class IdvAppLinkEntryFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.idv_applink_entry_fragment
    }

    /**
     * The lazy delegate has no synchronisation, so it must only be touched from one thread. The
     * argument bundle must exist by first access, or requireArguments throws.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(AppLinkEntryViewModel::class, null) {
            org.koin.core.parameter.parametersOf(requireArguments().getParcelable<Uri>(URI_BUNDLE))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getState().observe(viewLifecycleOwner) {
            when (it) {
                is AppLinkEntryState.Loading -> showLoadingState()
                is AppLinkEntryState.Error -> showError(it.e)
                is AppLinkEntryState.Navigate -> navigate(it.to)
            }.exhaustive
        }

        viewModel.loadTransaction()
    }

    private fun showLoadingState() {
        requireView()
            .findViewById<ContentStateView>(R.id.contentStateView)
            .showLoading(null, getColor(requireContext(), R.color.white))
    }

    private fun showError(error: ServerDataException) {
        // ErrorData uses the activity context to derive the title and message shown below from the
        // server exception.
        val data = ErrorData(requireActivity(), error)

        val contentStateView = requireView()
            .findViewById<ContentStateView>(R.id.contentStateView)

        contentStateView.showError(
            data.title,
            data.message,
            R.raw.feedback_error,
            null,
            context?.getString(R.string.idv_label_thankyou_button)
        )

        // The retry callback fires for the button labelled above and asks the view model to go
        // back rather than reload the transaction.
        contentStateView.setListener(object : ContentStateListener {
            override fun onRetry() {
                viewModel.goBack()
            }
        })
    }

    private fun navigate(event: Event<NavigationIntent<*>>) {
        // The navigation intent is executed against the host activity from inside Event.handle.
        event.handle {
            it.navigateFrom(requireActivity())
        }
    }

    /**
     * Factory to create a [IdvAppLinkEntryFragment]
     */
    companion object {
        private const val URI_BUNDLE = "URI_BUNDLE"

        /**
         * A null URI is stored as null, so the view model receives a null parameter.
         */
        fun newInstance(uriData: Uri?): IdvAppLinkEntryFragment {
            val bundle = Bundle()
            bundle.putParcelable(URI_BUNDLE, uriData)
            val fragment = IdvAppLinkEntryFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
