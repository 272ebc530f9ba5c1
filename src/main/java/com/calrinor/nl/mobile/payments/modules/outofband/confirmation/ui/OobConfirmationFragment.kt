/*
 * Shows the out-of-band confirmation screen and turns its input into view-model calls. On view
 * creation it hides the header button, wires the confirm button, starts observing the view model's
 * OobNavigation state and then sends Init with the fragment's arguments. Each emitted navigation
 * state carries an Event whose NavigationIntent is run from this fragment. Both the confirm button
 * and isActive send Resume to the view model.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.confirmation.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import util.event.Event
import util.extensions.exhaustive
import util.navigation6.NavigationIntent
import util.oobstate.OobNavigation
import util.oobstate.OobUiEvent
import util.oobviewmodel.OobConfirmationViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class OobConfirmationFragment : BaseFragment(), View.OnClickListener {

    /**
     * Resolved through Koin on first use; LazyThreadSafetyMode.NONE means it must only be touched
     * from the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(OobConfirmationViewModel::class, null, null)
    }

    companion object {
        fun create(args: Bundle): OobConfirmationFragment {
            val fragment = OobConfirmationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.oob_confirmation_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val headerBarBehaviour = view.findViewById<ImageView>(R.id.header_bar_detailed_primary_button)
        headerBarBehaviour.visibility = View.GONE
        val okButton = requireView().findViewById<TextView>(R.id.oob_confirmation_next)
        okButton.setOnClickListener(this)
        // Observing first means the state that Init produces already has a listener when it is
        // emitted.
        observeViewModel()
        viewModel.onEvent(OobUiEvent.Init(arguments))
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner, Observer<OobNavigation> { navigation ->
            when (navigation) {
                is OobNavigation.DefaultSigningOobFlow ->
                    showEvent(navigation.navigationIntent)
                is OobNavigation.SigningQrLoggedInInOobFlow ->
                    showEvent(navigation.navigationIntent)
            }.exhaustive
        })
    }

    private fun showEvent(event: Event<NavigationIntent<*>>) {
        // The lambda given to consume navigates with this fragment as the starting point.
        event.consume { model -> model.navigateFrom(this) }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.oob_confirmation_next) {
            viewModel.onEvent(
                OobUiEvent.Resume
            )
            trackEvent(
                AnalyticsEvents.SigningEvents.SigningActionEvents.MobileConfirmationSigningSuccessCloseAction()
            )
        }
    }

    /**
     * Sends Resume each time it is queried, then lets the base class give the answer.
     */
    override fun isActive(): Boolean {
        viewModel.onEvent(OobUiEvent.Resume)
        return super.isActive()
    }

    override fun onResumed() {
        reportEvent(AnalyticsEvents.SigningEvents.SigningViewEvents.MobileConfirmationSigningSuccessView())
    }
}
