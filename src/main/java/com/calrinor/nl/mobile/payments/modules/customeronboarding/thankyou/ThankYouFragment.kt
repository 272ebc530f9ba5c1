/*
 * Thank-you screen of onboarding. It fetches ThankYouViewModel from the onboarding scope, turns
 * its navigation events into activity navigation and its URL events into browser intents. Tapping
 * close ends the scope. The view model is told the screen was viewed only after every observer and
 * the click listener are in place, so events it emits at that point are not missed.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.thankyou

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.UrlValidator
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import util.event.Event
import util.extensions.exhaustive
import org.koin.android.ext.android.get
import util.navigation6.NavigationIntent
import util.onboardingscope.OnboardingScopeManager
import org.koin.core.parameter.parametersOf
import util.thankyou.ThankYouEvent
import util.thankyou.ThankYouViewModel

class ThankYouFragment : BaseFragment() {
    private lateinit var viewModel: ThankYouViewModel

    override fun getLayoutId(): Int = R.layout.thank_you_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resolved from the onboarding scope, with the activity whose store keeps the view model as its parameter.
        viewModel =
            get<OnboardingScopeManager>().flow.get<ThankYouViewModel>(null, {
                    parametersOf(requireActivity())
                })
        viewModel.navigationEvents
            .observe(
                viewLifecycleOwner,
                Observer {
                    // Reading .exhaustive turns the when into an expression, which Kotlin requires
                    // to cover every case of its subject's type.
                    when (it) {
                        is ThankYouEvent.Navigate -> navigate(it.to)
                    }.exhaustive
                }
            )

        // Only trusted URLs are opened in the browser.
        viewModel.browserUrlEvents.observe(viewLifecycleOwner, Observer { url ->
            val uri = Uri.parse(url)
            if (UrlValidator.isBankUri(uri) || UrlValidator.isPaymentRequestUri(uri)) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Only the exact value "chrome" pins the intent to the Chrome package; any other
                // value lets the system pick the handler.
                if (viewModel.callbackBrowser == "chrome") {
                    intent.setPackage("com.android.chrome")
                }
                this.startActivity(intent)
            }
        })

        requireView().findViewById<TextView>(R.id.onboarding_close_button)
            .setOnClickListener {
                // The view model is notified before the scope is cleared, while it is still held
                // by that scope.
                viewModel.onContinueClicked()
                get<OnboardingScopeManager>().clear()
            }
        viewModel.onScreenViewed()
    }

    private fun navigate(intent: Event<NavigationIntent<*>>) {
        intent.handle { navigateIntent -> navigateIntent.navigateFrom(requireActivity()) }
    }
}
