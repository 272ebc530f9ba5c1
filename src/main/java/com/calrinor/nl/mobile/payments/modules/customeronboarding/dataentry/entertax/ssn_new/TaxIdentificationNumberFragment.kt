/*
 * Asks for the tax identification number of one country. The onboarding data and the country data
 * are both required arguments and are given to the view model in that order. The view model and
 * the NavigationDispatcher come from the onboarding flow scope. The view model's state sets the
 * toolbar title or clears the input. Its events become dispatcher calls, and the navigation events
 * the dispatcher emits navigate from this fragment. loadInitialState is called last, once all
 * observers are in place.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.binding4.TaxIdentificationNumberBinding
import util.onboardingscope.OnboardingScopeManager

/**
 * Asks the tax identification number for one country and routes each event the view model
 * publishes through the navigation dispatcher.
 */
class TaxIdentificationNumberFragment : Fragment() {

    private val binding by viewBinding { TaxIdentificationNumberBinding.inflate(layoutInflater) }

    private lateinit var viewModel: TaxIdentificationNumberViewModel
    private lateinit var dispatcher: NavigationDispatcher

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // A missing argument throws IllegalArgumentException before anything is wired up.
        val onboardingData = requireNotNull(arguments.getParcelable<OnboardingDataDomain>(ARG_ONBOARDING_DATA))
        val countryData = requireNotNull(arguments.getParcelable<CountryDomain>(ARG_COUNTRY_DATA))
        val flow = get<OnboardingScopeManager>().flow
        viewModel = flow.get { parametersOf(onboardingData, countryData) }
        dispatcher = flow.get()
        // Dispatcher events are handled only while the view is active.
        dispatcher.events.asLiveData().observe(viewLifecycleOwner) { it.navigateFrom(this) }

        with(binding) {
            // The text is passed on exactly as typed, with no trimming here.
            continueButton.setOnClickListener { viewModel.submitTin(tinEditText.text.toString()) }
            // The more information button calls onNextClicked, and the view model picks the
            // navigation event that follows.
            moreInfoButton.setOnClickListener { viewModel.onNextClicked() }
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
            // Cancel goes through the view model rather than straight to the dispatcher.
            toolbarCancelButton.setOnClickListener { viewModel.onCancelClicked() }
        }

        // SelectCountry puts the country name in the toolbar title, Cleared and Closed empty the
        // input, and Dismissed leaves the screen as it is.
        viewModel.getState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is CountrySelection.SelectCountry -> binding.toolbarTitle.text = state.country.country
                // An invalid number is not kept in the input.
                CountrySelection.Cleared, CountrySelection.Closed -> binding.tinEditText.text?.clear()
                CountrySelection.Dismissed -> Unit
            }
        }

        // Each event maps to one dispatcher call. NavigateCancel and NavigateBack both end in
        // navigateBack, and NavigateNewTIN also passes the country data.
        viewModel.getEvents().observe(viewLifecycleOwner) { event ->
            when (event) {
                is NavigationEvent.NavigateMoreInfo -> dispatcher.navigateToMoreInfo(event.onboardingData)
                is NavigationEvent.NavigatePlaceOfBirth -> dispatcher.navigateToPlaceOfBirth(event.onboardingData)
                is NavigationEvent.NavigateNewTIN -> dispatcher.navigateToNewTin(event.onboardingData, event.countryData)
                is NavigationEvent.NavigateAMLQuestions -> dispatcher.navigateToPurposeAndNature(event.onboardingData)
                is NavigationEvent.NavigateCancel, NavigationEvent.NavigateBack -> dispatcher.navigateBack()
            }
        }

        viewModel.loadInitialState()
    }

    companion object {
        private const val ARG_ONBOARDING_DATA = "ONBOARDING_DATA_DOMAIN"
        private const val ARG_COUNTRY_DATA = "COUNTRY_DOMAIN"

        /**
         * The arguments come from TaxIdentificationNumberActivity.createArguments, so that bundle
         * has to use the "ONBOARDING_DATA_DOMAIN" and "COUNTRY_DOMAIN" keys read in onViewCreated.
         */
        fun newInstance(onboardingData: OnboardingDataDomain, countryData: CountryDomain) = TaxIdentificationNumberFragment().apply {
            arguments = TaxIdentificationNumberActivity.createArguments(onboardingData, countryData)
        }
    }
}
